/*
 * Each method builds a new task that holds this provider and the method's arguments, then calls
 * executeAsync. Results therefore reach the given callback later and are never returned. The tasks
 * share dataSource and the two page counters kept here. loadGroupMembers and searchGroups set a
 * counter to 0 and then delegate to their load-more counterparts. Those counterparts start the
 * paging task without touching the counter.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.DynamicPostRequest;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.entity.MyGroupWrapper;
import com.selvono.android.common.model.provider.api.CircleGroupProvider;

/**
 * Starts each circle group operation as its own background task against the CircleGroupProvider
 * api.
 */
public class MyGroupProvider implements DynamicPostRequest {

    private Context context;

    /**
     * Shared by every task this provider starts. It is package-private so those tasks can call it.
     */
    CircleGroupProvider dataSource;

    public MyGroupProvider(Context context) {
        this.context = context;
        // Built once per provider, so all tasks from one instance use the same api object.
        this.dataSource = new CircleGroupProvider(context);
    }

    /**
     * Page counters that loadGroupMembers and searchGroups set to 0 before starting a new load.
     */
    int groupPage = 0;
    int groupListPage = 0;

    @Override
    public void loadMyGroups(Activity activity,
            ResultCallback<MyGroupListWrapper> callback, double lng,
            Integer pageSize) {
        // lng and pageSize pass through unchanged. pageSize must be non-null by the time
        // MyGroupListTask runs.
        new MyGroupListTask(this, activity, callback, lng, pageSize).executeAsync();
    }

    @Override
    public void createGroup(Activity activity,
            ResultCallback<MyGroupWrapper> callback, String groupName, int type,
            int isLoation, int isAutoAudit) {
        // The name and all three int settings go to CreateCircleGroupTask as given, with no checks
        // here.
        new CreateCircleGroupTask(this, activity, callback, groupName, type, isLoation,
                isAutoAudit)
                .executeAsync();
    }

    @Override
    public void addGroupUsers(Activity activity,
            ResultCallback<EntityWrapper> callback, int groupId, String userIds) {
        // Runs inviteJoinCircleGroup through InviteJoinCircleGroupTask.
        new InviteJoinCircleGroupTask(this, activity, callback, groupId, userIds)
                .executeAsync();
    }

    @Override
    public void loadGroupUsers(Activity activity,
            ResultCallback<GroupUserListWrapper> callback, int groupId,
            int pageSize) {
        // GroupUserListTask takes pageSize before groupId, the reverse of this method's parameter
        // order and of GroupUserPagingTask's.
        new GroupUserListTask(this, activity, callback, pageSize, groupId)
                .executeAsync();
    }

    @Override
    public void loadGroupMembers(Activity activity,
            ResultCallback<GroupUserListWrapper> callback, int groupId,
            int checkType, int pageSize) {
        // Reset before delegating, so this call always starts with the counter at 0.
        this.groupPage = 0;
        loadMoreGroupMembers(activity, callback, groupId, pageSize);
    }

    @Override
    public void loadMoreGroupMembers(Activity activity,
            ResultCallback<GroupUserListWrapper> callback, int groupId,
            int pageSize) {
        // Leaves groupPage as it is. Only loadGroupMembers sets it back to 0.
        new GroupUserPagingTask(this, activity, callback, groupId, pageSize)
                .executeAsync();
    }

    @Override
    public void searchGroups(Activity activity,
            ResultCallback<MyGroupListWrapper> callback, String phones,
            Integer pageSize) {
        // Same as loadGroupMembers, but for the group list counter.
        this.groupListPage = 0;
        searchMoreGroups(activity, callback, phones, pageSize);
    }

    @Override
    public void searchMoreGroups(Activity activity,
            ResultCallback<MyGroupListWrapper> callback, String phones,
            Integer pageSize) {
        // Leaves groupListPage as it is, unlike searchGroups. phones and pageSize pass through
        // unchanged.
        new SearchCircleGroupsTask(this, activity, callback, phones, pageSize)
                .executeAsync();
    }

    @Override
    public void getGroupInfo(Activity activity,
            ResultCallback<MyGroupWrapper> callback, int groupId) {
        // Fetches the details of the group with groupId.
        new CircleGroupDetailTask(this, activity, callback, groupId).executeAsync();
    }

    @Override
    public void joinGroup(Activity activity,
            ResultCallback<EntityWrapper> callback, int groupId) {
        // Starts an apply-to-join request for groupId.
        new ApplyJoinCircleGroupTask(this, activity, callback, groupId).executeAsync();
    }

    @Override
    public void getInviteContent(Activity activity,
            ResultCallback<CircleGroupInviteContentWrapper> callback,
            int courseId) {
        // courseId is the only id handed to CircleGroupInviteTask.
        new CircleGroupInviteTask(this, activity, callback, courseId).executeAsync();
    }

    @Override
    public void inviteByPhone(Activity activity,
            ResultCallback<EntityWrapper> callback, int pageSize, String userIds) {
        // Runs inviteToCircleGroup through InviteToCircleGroupTask.
        new InviteToCircleGroupTask(this, activity, callback, pageSize, userIds)
                .executeAsync();
    }

    @Override
    public void replyCircleJoin(Activity activity,
            ResultCallback<EntityWrapper> callback, int userId, int groupId) {
        // Runs auditInviteJoin through AuditInviteJoinTask.
        new AuditInviteJoinTask(this, activity, callback, userId, groupId)
                .executeAsync();
    }

    @Override
    public void replyUserJoin(Activity activity,
            ResultCallback<EntityWrapper> callback, int userId, int orderId,
            int startIndex) {
        // Runs auditApplyJoin through AuditApplyJoinTask.
        new AuditApplyJoinTask(this, activity, callback, userId, orderId,
                startIndex).executeAsync();
    }

    @Override
    public void quitGroup(Activity activity,
            ResultCallback<EntityWrapper> callback, int startIndex) {
        // Runs exitCircleGroup through ExitCircleGroupTask.
        new ExitCircleGroupTask(this, activity, callback, startIndex).executeAsync();
    }

    /**
     * The public circle is the user's default circle, whose groups the group lists show.
     */
    @Override
    public int getPublicCircleId() {
        // Read from the account manager on every call, so it follows whichever account is logged
        // in at that moment.
        return AppContext.getInstance().getAccountManager().getUserId();
    }

}
