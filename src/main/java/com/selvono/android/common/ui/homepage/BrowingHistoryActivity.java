/*
 * Shows the locally stored browsing history in a list and lets the user open an entry or clear all
 * entries. Entries are also removed when one is reported through the event bus; these removals
 * delete from both the store and the displayed list. Opening an entry starts the comment screen
 * for a result, and its reply updates the comment count or removes the row. Leaving passes the
 * last returned detail back to the caller.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.circle.DynamicCommentListActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class BrowingHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;

    ArrayList<BrowsingHistory> histories;

    View emptyView;

    BrowsingHistoryAdapter adapter;

    List<BrowsingHistory> savedHistories;

    private EventBus eventBus = EventBus.getDefault();
    private DynamicDetail dynamicDetail;
    private int position;

    private TextView rightButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        listView = (ListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.content);
        // Registered here and unregistered in onDestroy, so DynamicDetail events reach
        // onEventMainThread only while the screen exists.
        eventBus.register(this);
        setupList();
    }

    private void setupList() {
        setupTitleBar();

        histories = new ArrayList<BrowsingHistory>();
        savedHistories = AppContext.getInstance().getBrowsingHistoryManager().loadHistories();
        if (savedHistories != null) {
            histories.addAll(savedHistories);
        }

        adapter = new BrowsingHistoryAdapter(listView, histories, R.layout.collection_list_item, this);
        listView.setAdapter(adapter);
        // The empty view is attached only when the initial list is empty.
        if(histories.size()==0){
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(this);
    }

    /**
     * Deletes every history whose id equals the event's id, both from the stored history and from
     * the displayed list. It shows the empty view once the list runs out.
     */
    public void onEventMainThread(DynamicDetail detail) {
        for (int i = 0; i < histories.size(); i++) {
            if (detail.getId() == histories.get(i).getId()) {
                AppContext.getInstance().getBrowsingHistoryManager().deleteHistory(detail.getId());
                histories.remove(i);
                adapter.notifyDataSetChanged();
                if (histories.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setupTitleBar() {
        titleBarHelper.setTitle(getString(R.string.browing));
        titleBarHelper.setRightText(getString(R.string.delete_all_record));

        rightButton = (TextView) findViewById(R.id.tv_titlebar_right);
        rightButton.setTextColor(getResources().getColor(R.color.dynamic_type_btn_fontcolor));
        titleBarHelper.setRightClickListener(this);
        titleBarHelper.setLeftClickListener(this);
    }

    /**
     * Asks for confirmation before clearing; the listener receives this activity so it can act on
     * the answer.
     */
    protected void showClearAllDialog() {
        String title = "提示";
        String msg = "您确定要删除所有浏览历史吗?";
        String ok = "确定";
        String cancel = "取消";
        UIHelper.showConfirmDialog(context, title, msg, ok, cancel, new ClearHistoryListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.browinghistory;
    }

    /**
     * The clicked row's id is sent as dynamicId, and the reply comes back in onActivityResult.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, DynamicCommentListActivity.class);
        intent.putExtra("dynamicId", histories.get(position).getId());
        startActivityForResult(intent, 19002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the returned detail's comment count is copied onto the row at the returned
        // position, which defaults to 0. Result code 1 instead removes that row. The detail and
        // position are kept for the back button.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                dynamicDetail = (DynamicDetail) data.getSerializableExtra("dynamicDetail");
                position = data.getIntExtra("position", 0);
                BrowsingHistory browsingHistory = histories.get(position);
                browsingHistory.setCommentNum(dynamicDetail.getCommentNum());
                histories.set(position, browsingHistory);
            }
        } else if (resultCode == 1) {
            position = data.getIntExtra("position", 0);
            histories.remove(position);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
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
                // position starts at 0, so the detail is returned whenever an entry was opened and
                // answered with RESULT_OK data; otherwise the screen just finishes.
                if (position >= 0 && dynamicDetail != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dynamicDetail", dynamicDetail);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_titlebar_right:
                showClearAllDialog();
                break;
        }
    }
}
