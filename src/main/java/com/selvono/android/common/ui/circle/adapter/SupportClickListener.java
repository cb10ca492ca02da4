/*
 * Handles a tap on a post's comment button. Without a login it starts login through the adapter,
 * and while the post is still posting it only shows a toast. Otherwise it lets the subclass
 * prepare, records which post and position are being answered, rebuilds the adapter's input footer
 * and hands it to a ListScroller, which shows the footer and scrolls the row into place.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class SupportClickListener implements View.OnClickListener {
    final DynamicListAdapter owner;
    private final DynamicDetail detail;
    private final int position;

    SupportClickListener(DynamicListAdapter owner, DynamicDetail detail, int position) {
        this.owner = owner;
        this.detail = detail;
        this.position = position;
    }

    @SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
        if(AppContext.getInstance().getAccountService().getLogin()==null){
        	owner.requireLogin();
        }else{
        	if (detail.isPosting()) {
                ToastUtils.show(owner.activity,
                        owner.activity.getResources().getString(R.string.toast_posting));
            } else {
                // 回相当于将要弹出键盘那样的回调。
                owner.prepareInput();

                // The detail is read back from the tag set in getView and shadows the field; both
                // come from details at the same position in the same getView call.
                final DynamicDetail detail = (DynamicDetail) v.getTag(R.id.dynamicdetail);
                final int supportNum = detail.getSupportNum();
                owner.currentDetailId = detail.getId();
                owner.selectedPosition = position;
                // A new footer replaces the old one on every tap, so ListScroller and later
                // getInputFooter calls see this footer.
                owner.inputFooter = new ImageFooterFactory(owner.activity).createFooter(
                        owner.footerParent, owner.footerListener, owner.inputFragment);
                new ListScroller(owner.activity, owner.inputFooter, owner.listView, position, supportNum);
            }
        }
    }
}
