/*
 * Shows a group's QR card and lets the user share an invite for it. Callers pass a bitmap, the
 * group and a type through start(). Type 0 reads a chat group and type 1 a circle group; either
 * one sets groupId, the name and the icon. If groupId is nonzero, the invite content is requested
 * and InviteContentCallback stores it. The share button builds its dialog from that content once
 * and then reuses it.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.entity.CircleGroupInviteContent;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 群二维码名片
 * 
 */
public class TowDimensionCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headView;

    private ImageView qrImageView;

    private ImageView groupIconView;

    private TextView nicknameView;

    private TextView tipView;

    /**
     * Read from the "group2DCard" extra. When the extra is absent, the QR view keeps its layout
     * image.
     */
    private Bitmap qrBitmap;

    private ChatGroupInfo chatGroupInfo;

    /**
     * Set by bindChatGroup or bindCircleGroup. It stays 0 when the group extra is missing or type
     * is neither 0 nor 1, and then no invite content is requested.
     */
    private int groupId;

    /**
     * Built on the first share tap that finds inviteContent loaded, then reused.
     */
    private Dialog shareDialog;

    /**
     * Package-visible so InviteContentCallback can fill it. Null until that request succeeds.
     */
    CircleGroupInviteContent inviteContent;

    private DisplayImageOptions displayOptions;

    /**
     * Set only when type is 1.
     */
    MyGroupEntity circleGroup;

    /**
     * 0:聊天圈 1:商圈
     */
    private int type = 0;

    ResultCallback<CircleGroupInviteContentWrapper> inviteCallback = new InviteContentCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Views are bound first because loadData writes the name, icon and QR image into them.
        initViews();
        loadData();
    }

    private void initViews() {
        headView = (ImageView) this.findViewById(R.id.im_users_head);
        qrImageView = (ImageView) this.findViewById(R.id.im_qr_image);
        nicknameView = (TextView) this.findViewById(R.id.tv_group_nickname);
        tipView = (TextView) this.findViewById(R.id.tv_tip);
        groupIconView = (ImageView) this.findViewById(R.id.im_group_icon);
        titleBar.setTitle("群二维码名片");
        titleBar.setRightImage(R.drawable.icon_share);
        // The share image is the only view registered with this listener, and onClick handles it.
        titleBar.setOnRightImageClickListener(this);
    }

    private void loadData() {
        displayOptions = UIHelper.getGroupIconOptions();
        // Any value other than 0 or 1 binds no group, so groupId stays 0.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            bindChatGroup();
        }
        else if (type == 1) {
            bindCircleGroup();
        }
        // start() stores the bitmap as a Parcelable extra under this key, and it is read back
        // here.
        qrBitmap = getIntent().getParcelableExtra("group2DCard");
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }
        // With groupId 0, no invite is fetched and the share button never shows a dialog.
        if (groupId != 0) {
            AppContext.getInstance().getCircleProvider()
                    .getInviteContent(this, inviteCallback, groupId);
        }
    }

    private void bindChatGroup() {
        // Null when the extra is missing, which leaves every view and groupId untouched.
        chatGroupInfo = (ChatGroupInfo) getIntent().getSerializableExtra("ChatGroupInfo");

        if (chatGroupInfo != null) {
            groupId = chatGroupInfo.getGroupId();
            if (!StringUtils3.isEmpty(chatGroupInfo.getGroupName()))
                nicknameView.setText(chatGroupInfo.getGroupName() + "");
            List<ChatGroupUser> groupMembers = chatGroupInfo.getGroupMembers();
            // An unnamed group with members shows its temporary name instead. An unnamed group
            // without members leaves the name view as laid out.
            if (groupMembers != null && groupMembers.size() > 0
                    && StringUtils3.isEmpty(chatGroupInfo.getGroupName()))
                nicknameView.setText(chatGroupInfo.getTempGroupName());

            // The icon path goes through UIHelper.getSmallImageUrl before loading; an empty path leaves
            // the icon view as laid out.
            if (!StringUtils3.isEmpty(chatGroupInfo.getGroupIcon())) {
                ImageLoader.getInstance().displayImage(
                        UIHelper.getSmallImageUrl(chatGroupInfo.getGroupIcon(), true), groupIconView,
                        displayOptions);
            }
        }
    }

    private void bindCircleGroup() {
        circleGroup = (MyGroupEntity) getIntent().getSerializableExtra("circleGroup");
        if (circleGroup != null) {
            groupId = circleGroup.getCircleId();
            if (!StringUtils3.isEmpty(circleGroup.getCircleName()))
                nicknameView.setText(circleGroup.getCircleName());
            // The head view gets the raw icon path with no empty check. The group icon view below
            // gets the small-image URL only when the path is non-empty.
            imageLoader.displayImage(circleGroup.getIcon(), headView, UIHelper.getGroupIconOptions());
            if (!StringUtils3.isEmpty(circleGroup.getIcon())) {
                ImageLoader.getInstance().displayImage(
                        UIHelper.getSmallImageUrl(circleGroup.getIcon(), true), groupIconView,
                        displayOptions);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group2d_card;
    }

    /**
     * Both group extras are always put, even the unused one; type decides which one loadData
     * reads.
     */
    public static void start(Activity activity, Bitmap bitmap, ChatGroupInfo chatGroupInfo,
            MyGroupEntity circleGroup, int type) {
        Intent intent = new Intent(activity, TowDimensionCardActivity.class);
        intent.putExtra("group2DCard", bitmap);
        intent.putExtra("ChatGroupInfo", chatGroupInfo);
        intent.putExtra("circleGroup", circleGroup);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_header_right1:
                // The dialog is created at most once, with the constants and null arguments passed
                // to ShareHelper as they stand.
                if (shareDialog == null) {
                    // Until inviteContent arrives, each tap tries again, so a response that
                    // arrives late still enables sharing.
                    if (inviteContent != null)
                        shareDialog = ShareHelper.createShareDialog(context, 1, 5, null, null,
                                groupId, inviteContent);
                }
                // 邀请内容未加载时没有可显示的对话框
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
        }
    }
}
