/*
 * Shows the user's collected posts in a pull-to-refresh list loaded page by page through the app's
 * collection loader. Clicking a row opens its comment screen for a result. When the row's last
 * comment id is stale, the click also reports the newer id to the server, and the result then
 * updates the row's comment count and last comment id. The title bar's right button toggles the
 * adapter between normal and delete mode, and a DynamicDetail event deletes the last opened row
 * through the adapter. Row click positions run one ahead of indices into collections, so most uses
 * of selectedPosition subtract one.
 */
package com.selvono.android.common.ui.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.CollectionDetailWapper;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.circle.DynamicCommentListActivity;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

public class CircleDynamicCollectionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener {

    /**
     * Backing list shared with the adapter. Rows are replaced in place and followed by
     * notifyDataSetChanged.
     */
    public ArrayList<BrowsingHistory> collections;
    /**
     * 收藏的列表
     */
    PullToRefreshListView listView;
    /**
     * 编辑按钮
     */
    TextView editButton;
    /**
     * 空视图
     */
    public View emptyView;

    CollectionAdapter adapter;

    private CollectionLoader collectionLoader;

    Dialog progressDialog;

    private DynamicDetail dynamicDetail;
    private BrowsingHistory selectedItem;

    /** 编辑状态为正常状态为true,编辑状态为删除状态为false */
    private boolean normalMode = true;

    private EventBus eventBus = EventBus.getDefault();

    /**
     * 页数
     */
    int pageIndex = 0;

    /**
     * 加载数据回调
     */
    ResultCallback<CollectionDetailWapper> detailCallback = new CollectionLoadCallback(this);

    /**
     * Raw list position of the last clicked row, -1 before any click. Its index into collections
     * is this value minus one.
     */
    public int selectedPosition = -1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        eventBus.register(this);
        initData();
    }

    private void initData() {
        collectionLoader = AppContext.getInstance().getCollectionLoader();
        setupTitleBar();

        collections = new ArrayList<BrowsingHistory>();

        // The adapter receives this activity and the loader, and shares the collections list.
        adapter = new CollectionAdapter(listView, collections, R.layout.collection_list_item, collectionLoader, this);
        emptyView = layoutInflater.inflate(R.layout.empty_list_view, null);
        progressDialog = UIHelper.createLoadingDialog(this);
        progressDialog.show();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        fetchCollections();
    }

    /**
     * Deletes the row opened last, so it relies on a prior click having set selectedPosition.
     */
    public void onEventMainThread(DynamicDetail dynamicDetail) {
        adapter.deleteHistory(collections.get(selectedPosition - 1));
    }

    private void setupTitleBar() {
        titleBarHelper.setTitle(getString(R.string.mylable_collect));
        titleBarHelper.setRightText(getString(R.string.lable_edit));

        editButton = (TextView) findViewById(R.id.tv_titlebar_right);
        editButton.setTextColor(getResources().getColor(R.color.dynamic_type_btn_fontcolor));
        titleBarHelper.setRightClickListener(this);
        titleBarHelper.setLeftClickListener(this);
    }

    private void fetchCollections() {
        // Loads the page at pageIndex; the results arrive in detailCallback.
        collectionLoader.loadCollections(this, detailCallback, pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_dynamic_collection;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the list is empty.
        if (collections.size() != 0) {
            selectedPosition = position;
            // Subtracting one turns the click position into the collections index. The same index
            // is sent as position so the comment screen can return it.
            selectedItem = collections.get(selectedPosition - 1);
            Intent intent = new Intent(context, DynamicCommentListActivity.class);
            intent.putExtra("dynamicId", selectedItem.getId());
            intent.putExtra("position", selectedPosition - 1);
            startActivityForResult(intent, 5);

            // The new last comment id is sent before the comment screen returns; the local row is
            // brought up to date in onActivityResult.
            if (selectedItem.getLastCommentId() != selectedItem.getNewLastCommentId()) {
                collectionLoader.collect(this, actionCallback, selectedItem.getId(), 1, selectedItem.getNewLastCommentId());
            }

        }
    }

    ResultCallback<EntityWrapper> actionCallback = new ErrorToastCallback(this);

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                dynamicDetail = (DynamicDetail) data.getSerializableExtra("dynamicDetail");
                // Unlike click handling, this position indexes collections directly, without the
                // one-slot offset. A missing extra falls back to the opened item's index.
                int selectPosition = data.getIntExtra("position", selectedPosition - 1);
                // Only in-range positions update a row; others leave the list untouched.
                if (selectPosition >= 0 && selectPosition < collections.size()) {
                    BrowsingHistory history = collections.get(selectPosition);
                    history.setCommentNum(dynamicDetail.getCommentNum());
                    collections.set(selectPosition, history);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // For this screen's request code, the opened row's last comment id is set to the newer one
        // whatever the result code, so the two no longer differ. The size check guards against a
        // list that shrank meanwhile.
        if (requestCode == 5 && collections.size() > selectedPosition - 1) {
            BrowsingHistory history = collections.get(selectedPosition - 1);
            if (history.getLastCommentId() != history.getNewLastCommentId()) {
                history.setLastCommentId(history.getNewLastCommentId());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A refresh restarts from the first page.
        pageIndex = 0;
        fetchCollections();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                // The returned detail goes back to the caller only after some row was opened and
                // answered with RESULT_OK data.
                if (selectedPosition >= 0 && dynamicDetail != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dynamicDetail", dynamicDetail);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_titlebar_right:
                // 点击编辑，或是完成按钮
                if (normalMode) {
                    editButton.setText("完成");
                    normalMode = false;
                } else {
                    editButton.setText("编辑");
                    normalMode = true;
                }
                // 设置adapter模式
                adapter.setDeleteMode(!normalMode);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
