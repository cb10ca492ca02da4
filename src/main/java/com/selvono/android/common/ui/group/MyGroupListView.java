/*
 * Drives a pull-to-refresh list of the user's groups inside a host activity. The constructor wires
 * the views and calls loadGroups only when a user is signed in. The first such call runs
 * loadInitialData, which builds the list and adapter, fetches groups through DynamicPostRequest
 * and registers for network changes. Replies go to MyGroupListLoadCallback, taps to
 * MyGroupListItemClickListener and pulls to MyGroupListRefreshListener, while onGroupChanged
 * applies add, delete and edit messages to the shared groups list.
 */
package com.selvono.android.common.ui.group;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.DynamicPostRequest;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.group.adapter.MyGroupAdapter;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyGroupListView implements NetBroadcastReceiver.NetworkChangeListener {
    Activity activity;
    private Fragment fragment;
    PullToRefreshListView listView;
    /**
     * Read from the current circle once in loadInitialData and not refreshed afterward.
     */
    int circleId;
    /**
     * Null until loadInitialData runs; this is the list the adapter shows and that both listeners
     * read.
     */
    List<MyGroupEntity> groups;
    private DisplayImageOptions imageOptions;
    MyGroupAdapter adapter;
    /**
     * Null until loadInitialData runs.
     */
    DynamicPostRequest groupService;
    /**
     * Becomes true once loadInitialData has run, so setup happens at most once per instance.
     */
    private boolean loaded = false;
    /**
     * Set true by a successful reply and false by a failure; while it is true, loadGroups sends
     * nothing.
     */
    boolean loading = false;
    private RelativeLayout networkErrorView;
    /**
     * Stays 0.0 in this class and is passed with every load.
     */
    double searchRadius = 0.0;

    /**
     * These are field initialisers, so they exist before the constructor's initViews attaches
     * them.
     */
    ResultCallback<MyGroupListWrapper> responseCallback = new MyGroupListLoadCallback(this);

    AdapterView.OnItemClickListener itemClickListener = new MyGroupListItemClickListener(this);

    public MyGroupListView(Activity activity, Fragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
        initViews();
        // A signed-out user gets views but no adapter or data; a later loadGroups call does the
        // setup.
        if (AppContext.getInstance().getUserSession().isLoggedIn()) {
            loadGroups();
        }
    }

    private void initViews() {
        listView = (PullToRefreshListView) activity.findViewById(R.id.list_group);
        networkErrorView = (RelativeLayout) activity.findViewById(R.id.rl_network_error);

        listView.setOnRefreshListener(new MyGroupListRefreshListener(this));

        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * groups and the adapter are created before the request is sent, so the reply has a list to
     * fill. loaded is set last.
     */
    private void loadInitialData() {
        loading = false;
        circleId = AppContext.getInstance().getCurrentCircle().getCurrentCircleId();
        groups = new ArrayList<MyGroupEntity>();
        imageOptions = UIHelper.getGroupIconOptions();
        adapter = new MyGroupAdapter(groups, imageOptions, activity);
        listView.setAdapter(adapter);
        groupService = AppContext.getInstance().getDynamicPostRequest();

        groupService.loadMyGroups(activity, responseCallback, searchRadius,
                Integer.valueOf(circleId));
        // Adds this view to NetBroadcastReceiver's static listener list. Since loaded blocks a
        // second setup, each instance is added once.
        NetBroadcastReceiver.listeners.add(this);
        updateNetworkErrorView();
        loaded = true;
    }

    /**
     * Example: the first call, with loaded and loading false, runs setup. After a success loading
     * is true and calls send nothing; after a failure loading is false and a call resends.
     */
    public void loadGroups() {
        if ((!loaded) && (!loading)) {
            loadInitialData();
        } else {
            if (!loading) {
                groupService.loadMyGroups(activity, responseCallback, searchRadius,
                        Integer.valueOf(circleId));
            }
        }
    }

    /**
     * Applies a change posted by the group screens. addCircleGroup appends, DeleteGroup removes
     * the first entry with the same circle id, and EditMyGroupInfo copies onto the matching entry.
     * Only the first matching key is handled.
     */
    public void onGroupChanged(Map<String, Object> map) {
        // Signed out when the view was made, nothing is loaded yet: the first load brings the change.
        if (groups == null) {
            return;
        }
        if (map != null && map.containsKey("addCircleGroup")) {
            MyGroupEntity myGroupEntity = (MyGroupEntity) map.get("addCircleGroup");
            if (null != myGroupEntity) {
                // Entries are appended without checking ids, so the same group posted twice
                // appears twice.
                groups.add(myGroupEntity);
                adapter.notifyDataSetChanged();
            }
        } else if (map != null && map.containsKey("DeleteGroup")) {
            MyGroupEntity myGroupEntity = (MyGroupEntity) map
                    .get("DeleteGroup");
            if (groups.size() <= 0) {
                return;
            }

            // Removal stops at the first match: with ids 5, 7, 5, deleting 5 leaves 7, 5.
            for (int i = 0; i < groups.size(); i++) {
                if (myGroupEntity.getCircleId() == groups.get(i)
                        .getCircleId()) {
                    groups.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (map.containsKey("EditMyGroupInfo")) {
            MyGroupEntity newgroupEntity = (MyGroupEntity) map.get("EditMyGroupInfo");
            if (groups.size() <= 0) {
                return;
            }

            for (int i = 0; i < groups.size(); i++) {
                MyGroupEntity oldgroupEntity = groups.get(i);
                if (newgroupEntity.getCircleId() == oldgroupEntity.getCircleId()) {
                    // The existing entity is changed in place, so fields other than name, icon and
                    // description keep their old values; set writes back the same object.
                    oldgroupEntity.setCircleName(newgroupEntity.getCircleName());
                    oldgroupEntity.setIcon(newgroupEntity.getIcon());
                    oldgroupEntity.setDescription(newgroupEntity.getDescription());
                    groups.set(i, oldgroupEntity);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onNetworkChanged() {
        updateNetworkErrorView();
    }

    /**
     * Hides the error banner when NetworkUtils reports a connection and shows it otherwise; it
     * runs at setup and on each network change.
     */
    void updateNetworkErrorView() {
        if (networkErrorView != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                networkErrorView.setVisibility(View.GONE);
            } else {
                networkErrorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
