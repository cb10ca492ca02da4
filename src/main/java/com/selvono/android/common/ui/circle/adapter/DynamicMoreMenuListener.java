/*
 * Builds and shows the "more" menu for one dynamic, choosing the items by role. For a logged-in
 * user it reads the current user's id and the dynamic's flags, fills an ordered map of view id to
 * label, and creates a BottomSelectDialog with a DynamicMoreActionListener carrying those values.
 * The dialog is shown unless the dynamic is still posting. A logged-out user is sent to login
 * instead.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.widget.BottomSelectDialog;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.LinkedHashMap;

/**
 * 动态“更多”按钮的点击监听器，按权限组装菜单项并弹出选择框
 */
class DynamicMoreMenuListener implements View.OnClickListener {

    final DynamicListAdapter adapter;
    private final DynamicDetail detail;
    private final int position;

    DynamicMoreMenuListener(DynamicListAdapter listAdapter, DynamicDetail dynamicDetail, int position) {
        adapter = listAdapter;
        detail = dynamicDetail;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AccountService accountService = AppContext.getInstance().getAccountService();
        if (accountService.isLoggedIn()) {
            // Integer.parseInt throws NumberFormatException if the current user id string is not a
            // plain integer, and the menu then does not open.
            int myId = Integer.parseInt(accountService.getCurrentUser().getUserID());//ID
            int DynamicId = detail.getId();//dynamic id
            boolean bIsPosting = detail
                    .isPosting();
            int dymicUserID = detail.getUserId();//动态用户ID
            boolean bTop = detail
                    .isIsTop();//is top
            boolean bIsEssence = detail
                    .isIsEssence();

            // LinkedHashMap keeps insertion order, so the admin items come first, then edit, and
            // report comes last.
            LinkedHashMap<Integer, String> menuItems = new LinkedHashMap<Integer, String>();
            // Admins get the top and essence toggles, each labelled by its current state, plus
            // delete, even on their own dynamics.
            if (adapter.isAdmin()) {
                //如果是管理员

                if (!bTop) {
                    //如果不是置顶动态
                    menuItems.put(R.id.btn_on_top, adapter.activity.getResources()
                            .getString(R.string.lable_on_top));
                } else {
                    menuItems.put(R.id.btn_on_top, adapter.activity.getResources()
                            .getString(R.string.lable_cancle_top));
                }
                if (!bIsEssence) {
                    //如果不精华动态
                    menuItems.put(R.id.btn_essence, adapter.activity.getResources()
                            .getString(R.string.lable_essence));
                } else {
                    menuItems.put(R.id.btn_essence, adapter.activity.getResources()
                            .getString(R.string.lable_cancle_essence));
                }
                menuItems.put(R.id.btn_circle_delete, adapter.activity.getResources()
                        .getString(R.string.lable_delete));
                // Freeze and gag are offered only for other users' dynamics, so an admin cannot
                // target their own account.
                if (myId != dymicUserID) {
                    menuItems.put(R.id.btn_userfreeze, adapter.activity
                            .getResources().getString(
                                    R.string.lable_userfreeze));
                    menuItems.put(R.id.btn_usergag, adapter.activity.getResources()
                            .getString(R.string.lable_usergag));
                }
            }

            // Ownership is checked against the login ID, not myId parsed above; only the owner
            // gets edit.
            if (dymicUserID == accountService.getLogin().getUserID()) {
                // 当前登录用户
                //dynamic owner
                menuItems.put(R.id.btn_edit, adapter.activity.getResources()
                        .getString(R.string.lable_edit));
            }

            // Report is added for every logged-in user, so the map is never empty.
            menuItems.put(R.id.btn_report, adapter.activity.getResources()
                    .getString(R.string.lable_report));//举报

            // The action listener receives DynamicId in its position slot and this list position
            // in its index slot. The flags are frozen now, so the toggles act on the state shown
            // in the labels.
            adapter.moreDialog = BottomSelectDialog.create(adapter.activity, menuItems,
                    new DynamicMoreActionListener(this, bTop, DynamicId, bIsEssence, position, detail, dymicUserID));
            // The dialog is stored on the adapter before the posting check so the action listener
            // can dismiss it. While the dynamic is posting, only a toast is shown.
            if (bIsPosting) {
                ToastUtils.show(adapter.activity, adapter.activity.getResources()
                        .getString(R.string.toast_posting));
            } else {
                adapter.moreDialog.show();
            }
        } else {
            LoginActivity.startWithListener(adapter.activity, true, new MoreMenuLoginCallback(this));
        }

    }
}
