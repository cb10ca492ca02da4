/*
 * Lets the user pick friends and then create a new chat group or invite them into an existing one,
 * depending on the operType extra. onCreate binds the list, starts the friend load and builds the
 * adapter. FriendListCallback later fills the shared friends list and shows it. Confirming sends
 * the adapter's selected ids to the chat-group provider. CreateGroupCallback or
 * InviteResultCallback then closes the screen on success. friends, friendAdapter, listHelper and
 * progressDialog are package-visible because those callbacks use them.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.circle.FriendListManager;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.group.adapter.FriendSelectAdapter;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SponsorChatGroupActivity.java 发起聊天群
 */
public class SponsorChatGroupActivity extends BaseActivity implements View.OnClickListener {

    private ListView friendListView;

    /**
     * The list the adapter is built on. FriendListCallback clears and refills it in place.
     */
    List<Friend> friends;

    private FriendListManager friendProvider;

    /**
     * Switches the list area between the loading, content and empty states; FriendListCallback
     * moves it out of loading.
     */
    ListLoader listHelper;

    FriendSelectAdapter friendAdapter;

    Dialog progressDialog;

    // 右边按钮
    private TextView confirmButton;

    /**
     * The group that receives invitations. It is used only when operType is 1, and only if it is
     * positive.
     */
    private int chatGroupId;

    // 操作类型:0:创建新群 1:邀请加入已有群
    private int operType = 0;// 默认是创建新群

    ResultCallback<List<Friend>> friendListCallback = new FriendListCallback(this);

    ResultCallback<ChatGroupInfoWrapper> createGroupCallback = new CreateGroupCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Views come first because loadData hands the list view to the adapter.
        initViews();
        loadData();
    }

    private void initViews() {
        initTitleBar();
        friendListView = (ListView) findViewById(R.id.list_friends);
        listHelper = new ListLoader(this, friendListView);

    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.sponsor_chat_group));
        titleBar.setRightText(getString(R.string.ok));
        confirmButton = (TextView) this.findViewById(R.id.tv_titlebar_right);
        confirmButton.setTextColor(getResources().getColor(R.color.dynamic_type_btn_fontcolor));
        titleBar.setOnRightTextClickListener(this);
        titleBar.setOnLeftClickListener(this);

    }

    private void loadData() {
        // Without the extra, operType stays 0 and the screen creates a new group.
        operType = getIntent().getIntExtra("operType", 0);
        chatGroupId = getIntent().getIntExtra("chatGroupId", 0);
        friends = new ArrayList<Friend>();
        friendProvider = new FriendListManager(this, 0);
        listHelper.showLoading();
        friends = new ArrayList<Friend>();
        friendProvider.loadFriends(this, friendListCallback);
        // The adapter wraps the same list that FriendListCallback later clears and refills.
        friendAdapter = new FriendSelectAdapter(context, friends, null);
        friendListView.setAdapter(friendAdapter);
        // Created once here and shown on confirm. CreateGroupCallback dismisses it on success and
        // on failure.
        progressDialog = UIHelper.createMessageDialog(context, "正在发起群聊");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_select;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left button reaches this listener through setOnLeftClickListener and
            // simply closes the screen.
            case R.id.header_left:
                this.finish();
                break;
            case R.id.tv_titlebar_right:
                // 获取所有选择的用户id
                String uids = friendAdapter.getSelectedIds();
                // The adapter returns the picked ids as one string, and an empty string means
                // nothing was picked.
                if (!StringUtils3.isEmpty(uids)) {
                    // An invitation needs operType 1 and a positive group id. A new group needs
                    // operType 0.
                    if (operType == 1 && chatGroupId > 0) {
                        AppContext
                                .getInstance()
                                .getChatGroupProvider()
                                .addGroupMembers(this, new InviteResultCallback(this), uids, chatGroupId);
                    }
                    else if (operType == 0) {
                        AppContext.getInstance().getChatGroupProvider()
                                .createChatGroup(this, createGroupCallback, uids);
                    }
                    progressDialog.show();
                }
                else {
                    // With no selection, only a toast appears; no request is sent and no dialog is
                    // shown.
                    ToastUtils.show(this, "请选择需要添加的用户！");
                }
                break;
        }
    }

}
