/*
 * Hosts a circle dynamic feed by delegating nearly everything to a CircleDynamicController created
 * on the first resume. The fragment listens on the event bus from onCreate until onDestroy and
 * forwards dynamic updates, picture mode, night mode, login and posting events to the controller.
 * Public methods let the parent switch city, circle and sort order, or ask for more items. Before
 * the controller exists, each forwarding method skips its call; getCircleId then returns 0 and
 * getInputFooter returns null.
 */
package com.selvono.android.common.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.base.BaseFragment;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.circle.CircleDynamicController;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class FragmentSingleCircleActivity extends BaseFragment {

	CircleDynamicController circleView;

	private EventBus eventBus = EventBus.getDefault();
	
	int cityId;
	
	String cityName;
	
	int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		eventBus.register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// initCircleView runs on every resume, so cityId, cityName and userId are re-read each
		// time. The controller, however, is built only once and keeps the userId it was given
		// then.
		initCircleView();
	}

	private void initCircleView() {
		City city = AppContext.getInstance().getCityManager().getCurrentCity();
		userId = AppContext.getInstance().getUserManager().getUserId();
		// With no current city, cityId and cityName keep their earlier values, which are 0 and
		// null if none was ever set.
		if (city != null) {
			cityId = city.getId();
			cityName = city.getName();
		}
		if (circleView == null) {
			circleView = new CircleDynamicController(getActivity(), userId, this, false);
		}
	}


	public void onEventMainThread(DynamicDetail detail) {
		if (circleView != null)
			circleView.onEvent(detail);
	}
	
    /**
     * The branches are tested in order and only the first matching key is handled. A map holding
     * both isShowPic and IsNightMode, for example, applies only the picture mode.
     */
    public void onEventMainThread(Map<String, Object> objs){
	        if(objs != null && objs.containsKey("isShowPic") && circleView != null){
	        	boolean isShowPic = (Boolean)objs.get("isShowPic");
	        	circleView.setAdapterMode(isShowPic);
	        }
	        
	        else if(objs.containsKey("IsNightMode") && circleView != null){
	        	boolean nightMode = (Boolean)objs.get("IsNightMode");
	        	circleView.applyNightMode(nightMode);
	        }
	        
	        else if(objs.containsKey("login") && circleView != null){
	        	circleView.headerView.loadDetail();
	        }
	        
	        else if(objs.containsKey("posting") && circleView != null){
	        		circleView.mergeLocalPosts();
	        		
	        		// "posting" carries the post's score as an Integer, and local posts are merged
	        		// either way. The result is handled only when "trueposting" is also present.
	        		if (objs.containsKey("trueposting")) {
		        		int circleId = (Integer)objs.get("posting");
		        		UIHelper.showPointsToast(getActivity(), circleId);
	        		}
	        }
	        
	    }

	public void updateDynamic(DynamicDetail dynamic) {
		if (circleView != null) {
			circleView.replaceDynamic(dynamic);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (circleView != null){
			circleView.handleActivityResult(requestCode, resultCode, data);
		}

		
	}
	
	/**
	 * Passes index straight to the controller's switchCity; this fragment's own cityId field is
	 * left unchanged.
	 */
	public void setCityId(int index){
		if (circleView != null) {
			circleView.switchCity(index);
		}

	}
	
	public int getCircleId(){
		return circleView != null ? circleView.getCircleId() :  0;
	}

	public void switchCircle(int index, int nodeId) {
		if (circleView != null) {
			circleView.switchCircle(index, nodeId);
		}
	}

	/**
	 * Refreshing here asks the controller for its next items through loadMore.
	 */
	public void refresh() {
		if(circleView!=null){
			circleView.loadMore();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
		// NetBroadcastReceiver.listeners is shared static state; removing the controller stops it
		// from being reached through that list after this fragment is destroyed.
		NetBroadcastReceiver.listeners.remove(circleView);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_circle_dynamic_list;
	}
	
	public FooterModule getInputFooter(){
		return circleView == null ? null : circleView.getInputFooter();
	}

	public void setDynamicType(int index) {
		if (circleView != null){
			circleView.setSortType(index);
		}
	}
}
