/*
 * Shows the users of a group in a pull-to-refresh list, filtered by the status that launch passes
 * in. initViews sets the title, list view, ListLoader and listeners. initData then reads groupId
 * and status, builds the adapter over a new list, requests the first page into membersCallback and
 * shows loading. Item taps go to GroupMemberClickListener.
 */
package com.selvono.android.common.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.GroupUserEntity;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.group.adapter.GroupMemberAdapter;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员列表
 */
public class GroupMembersActivity extends BaseActivity {
    PullToRefreshListView listView;
    ListLoader listHelper;
    GroupMemberAdapter memberAdapter;

    List<GroupUserEntity> members;
    int groupId;
    int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    /**
     * Must run before initData, which sets the adapter on the list view found here.
     */
    private void initViews() {
        // 顶部导航
        TitleBarHelper.setTitleText("群组成员");

        // 群组成员列表
        listView = (PullToRefreshListView) findViewById(R.id.lv_group_members);
        listHelper = new ListLoader(this, listView.getRefreshableView());

        listView.setOnRefreshListener(new GroupMembersLoadMoreListener(this));
        listView.setOnRefreshListener(new GroupMembersRefreshListener(this));
        listView.setOnItemClickListener(new GroupMemberClickListener(this));

    }

    private void initData() {
        members = new ArrayList<GroupUserEntity>();
        // 0 when the extra is missing, and the request is still sent with it.
        groupId = getIntent().getIntExtra("groupId", 0);
        // Defaults to 1 when absent; GroupInfoActivity passes 1 from its member row and 2 from its
        // applying row.
        status = getIntent().getIntExtra("status", 1);
        memberAdapter = new GroupMemberAdapter(this.context, members);
        listView.setAdapter(memberAdapter);
        AppContext.getInstance().getPostRequest().loadGroupMembers(this, this.membersCallback, groupId, 0, status);
        listHelper.showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member;
    }

    /*
     * 初始化所需回调
     */
    ResultCallback<GroupUserListWrapper> membersCallback = new GroupMembersCallback(
            this);
    /**
     * Built at construction with this activity, like membersCallback.
     */
    ResultCallback<GroupUserListWrapper> loadMoreCallback = new GroupMembersLoadMoreCallback(
            this);

    /**
     * Puts groupId and status under the keys initData reads.
     */
    public static void launch(Activity activity, int groupId, int status) {
        Intent intent = new Intent(activity, GroupMembersActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

}
