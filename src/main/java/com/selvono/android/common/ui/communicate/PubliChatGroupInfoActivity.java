/*
 * Shows a public chat group and lets the user join it or open a chat with it. onCreate binds the
 * views, reads the group id from the intent and asks the chat-group provider for the details.
 * GroupInfoCallback fills the views and stores groupInfo, and JoinGroupCallback swaps the buttons
 * after a successful join. The views and groupInfo are package-visible so those callbacks can
 * write them, and start() supplies the chatGroupId extra.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.rrsy.R;

/**
 * 
 * PubliChatGroupInfoActivity.java 公共群信息详情
 */
public class PubliChatGroupInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView groupLogoView;

    TextView groupNameView;

    TextView groupDescView;

    TextView memberCountView;

    TextView joinButton;

    TextView chatButton;

    /**
     * Becomes 0 when the intent has no chatGroupId extra, and that 0 is still sent to the
     * provider.
     */
    int chatGroupId;

    String userId;

    /**
     * Null until GroupInfoCallback succeeds.
     */
    ChatGroupInfo groupInfo;

    ResultCallback<ChatGroupInfoWrapper> groupInfoCallback = new GroupInfoCallback(this);

    ResultCallback<ChatGroupInfoWrapper> joinCallback = new JoinGroupCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Views are bound before loading because the callbacks write straight into them.
        initViews();
        loadGroupInfo();
    }

    private void loadGroupInfo() {
        // Assumes a logged-in current user. The id is kept for the join request.
        userId = AppContext.getInstance().getUserManager().getCurrentUser().getUserID();
        chatGroupId = getIntent().getIntExtra("chatGroupId", 0);
        AppContext.getInstance().getChatGroupProvider()
                .loadChatGroupInfo(this, groupInfoCallback, chatGroupId);
    }

    private void initViews() {
        groupLogoView = (ImageView) this.findViewById(R.id.iv_group_logo);
        groupNameView = (TextView) this.findViewById(R.id.tv_group_name);
        groupDescView = (TextView) this.findViewById(R.id.tv_group_desc);
        chatButton = (TextView) this.findViewById(R.id.tv_chat);
        memberCountView = (TextView) this.findViewById(R.id.tv_group_member);
        joinButton = (TextView) this.findViewById(R.id.tv_join);
        joinButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        titleBar.setTitleRes(R.string.lable_group_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publi_chat_group_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_join:
                AppContext.getInstance().getChatGroupProvider()
                        .addGroupMembers(this, joinCallback, userId, chatGroupId);
                break;
            case R.id.tv_chat:
                // Requires groupInfo to have been loaded by GroupInfoCallback.
                ChatCommunicationActivity.start3(this, 0, "", "", groupInfo.getGroupId(),
                        groupInfo.getGroupName(), groupInfo.getGroupIcon());
                break;
        }
    }

    /**
     * Callers should open this screen through here so the chatGroupId extra is set.
     */
    public static void start(Activity activity, int chatGroupId) {
        Intent intent = new Intent(activity, PubliChatGroupInfoActivity.class);
        intent.putExtra("chatGroupId", chatGroupId);
        activity.startActivity(intent);
    }

}
