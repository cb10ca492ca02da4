/*
 * Handles the server reply to a new post. The entry with the same UUID in the shared posting list
 * is replaced by the server's version, and a map flagging the finished post with its score is
 * posted on the default event bus.
 */
package com.selvono.android.common.ui.circle;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DynamicPostCallback implements ResultCallback<DynamicDetailWapper> {

	final PostClickListener postListener;
	DynamicPostCallback(PostClickListener postListener) {
		this.postListener = postListener;
	}
	
	@Override
	public void onSuccess(DynamicDetailWapper result) {
		List<DynamicDetail> dynamicList = DynamicPostActivity.getPostingDynamics();
		int position = 0;
		for(int i = 0 ;i<dynamicList.size();i++){
			if(dynamicList.get(i).getUUID().equals(result.getResponse().getUUID())){
				position = i;
				dynamicList.remove(i);
			}
		}
		// Index 0 also covers the no-match case, so an unmatched reply goes to the front. A match
		// at index 3 puts the reply at index 2.
		if(position == 0){
			dynamicList.add(0, result.getResponse());
		}else{
			dynamicList.add(position-1, result.getResponse());
		}			
		// "posting" carries the score and "trueposting" is set to true.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("posting", result.getResponse().getScore());
		map.put("trueposting", true);
		EventBus.getDefault().post(map);
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.showMessage("onFail:"+error);
	}
}
