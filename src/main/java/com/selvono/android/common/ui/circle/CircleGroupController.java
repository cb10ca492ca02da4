/*
 * Drives the group list screen. It looks up the search box, clear button, pull-to-refresh list and
 * network-error layout. For a logged-in account it also builds the group lists, adapter and
 * request service, asks for the full group list and registers for network changes. Each text
 * change runs filterGroups, which filters allGroups locally when offline and asks the server when
 * online. AllGroupsCallback and GroupListCallback then refill displayedGroups, the list the
 * adapter renders. Scrolling to the last item fetches more search results only after a full page
 * came back, and add or delete events edit displayedGroups directly.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.DynamicPostRequest;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.group.adapter.MyGroupAdapter;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircleGroupController implements NetBroadcastReceiver.NetworkChangeListener
{

    Activity activity;
    /**
     * Passed as the starting id to every loadMyGroups call and never changed here, so each full
     * reload asks for the same range.
     */
    double lastGroupId = 0;

    /**
     * Set in initData to the public circle id and sent with every load and search request.
     */
    int groupType;
    private PullToRefreshListView listView;
    MyGroupAdapter adapter;
    private DisplayImageOptions imageOptions;

    /**
     * Backing list of the adapter: every callback clears and refills this same object, because
     * replacing it would leave the adapter showing a stale list.
     */
    List<MyGroupEntity> displayedGroups;

    /**
     * Holds the latest search matches: the offline filter rebuilds it locally, and
     * GroupListCallback replaces it with the server's list.
     */
    List<MyGroupEntity> searchResults;
    /**
     * Full list from the last successful full load, with the "all public" entry first; the offline
     * filter searches only this list.
     */
    List<MyGroupEntity> allGroups;
    /**
     * Size of the last search response; PullUpLoader compares it with the default page size to
     * decide whether more pages may exist.
     */
    int itemCount;

    private String searchText;

    private Fragment fragment;

    /** 查询，清空按钮监听 */
    private class ClearButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Clearing the text fires SearchTextWatcher, so filterGroups("") runs next and brings
            // back the full list, either locally or from the server.
            switch (v.getId())
            {
            case R.id.account_clear_button:
                statusView.hide();
                searchEdit.setText("");
                clearButton.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
            }
        }
    }

    /** 查询文本监听 */
    private class SearchTextWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Runs on every keystroke, so while online each change sends its own request to the
            // server.
            searchText = s.toString().trim();
            filterGroups(searchText);
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    }

    /** 加载更多搜索结果监听 */
    private class PullUpLoader implements PullToRefreshBase.OnLastItemVisibleListener
        {
            @Override
            public void onLastItemVisible()
            {
                // Only a response that filled a whole page can have more; for example, with a page
                // size of 20, a search that returned 12 stops here.
                if (itemCount >= UIHelper.getDefaultPageSize())
                {
                    searchText = searchEdit.getText().toString().trim();
                    if (!StringUtils3.isEmpty(searchText))
                    {
                        groupService.searchMoreGroups(
                                activity, searchGroupsCallback, searchText, groupType);
                    }

                }

            }

        };

    private DynamicPostRequest groupService;

    private EditText searchEdit;
    private Button clearButton;

    ListLoader statusView;

    private RelativeLayout searchLayout;

    private RelativeLayout networkErrorLayout;

    /**
     * 构造函数
     * 
     * @param activity
     * @param fmgr
     */
    public CircleGroupController(Activity activity, Fragment fmgr)
    {
        // Fields that are given a value where they are declared, such as itemClickListener, are
        // set before this body runs, so initViews can already register them.
        this.fragment = fmgr;
        this.activity = activity;
        initViews();
        // When no account is logged in, the lists, adapter and groupService stay null and no
        // network listener is registered.
        if (AppContext.getInstance().getAccountManager().isLoggedIn())
        {
            initData();
        }
    }

    /** 初始化界面控件 */
    private void initViews()
    {
        searchLayout = (RelativeLayout) activity.findViewById(R.id.rl_search);
        listView = (PullToRefreshListView) activity.findViewById(R.id.list_group);
        searchEdit = (EditText) activity.findViewById(R.id.editText_seach);
        clearButton = (Button) activity.findViewById(R.id.account_clear_button);
        listView.setOnItemClickListener(itemClickListener);
        clearButton.setOnClickListener(new ClearButtonListener());
        searchEdit.addTextChangedListener(new SearchTextWatcher());

        // ListLoader wraps the inner ListView and serves as the loading, finished and message
        // status view for this screen.
        statusView = new ListLoader(activity, listView.getRefreshableView());

        listView.setOnRefreshListener(new PullUpLoader());
        // 下拉刷新功能关闭
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        networkErrorLayout = (RelativeLayout) activity.findViewById(R.id.rl_network_error);
    }

    private boolean initialized = false;

    /** 初始化数据 */
    private void initData()
    {
        // The public circle id serves both as the group type for requests and as the id of the
        // "all public" entry.
        groupType = AppContext.getInstance().getCircleManager().getPublicCircleId();

        // 要显示的群组列表
        displayedGroups = new ArrayList<MyGroupEntity>();

        // 全部群组列表
        allGroups = new ArrayList<MyGroupEntity>();

        // 根据关键字搜索的群组列表
        searchResults = new ArrayList<MyGroupEntity>();

        // 图片显示配置
        imageOptions = UIHelper.getGroupIconOptions();

        // 初始化adapter
        adapter = new MyGroupAdapter(displayedGroups, imageOptions, activity);
        // The adapter keeps a reference to displayedGroups, which later updates rely on.
        listView.setAdapter(adapter);

        // 初始化统计栏
        statusView.showLoading();

        // 如果网络不可用
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            // Offline, the loading indicator is hidden at once, but the load request below is
            // still sent.
            statusView.hide();
        }

        groupService = AppContext.getInstance().getDynamicPostRequest();

        // 调用webservice获取所有群列表
        groupService.loadMyGroups(activity, allGroupsCallback, lastGroupId, groupType);

        // NetBroadcastReceiver calls onNetworkChanged on every registered listener; the initial
        // updateNetworkError call sets the layout for the current state before any change arrives.
        NetBroadcastReceiver.listeners.add(this);
        updateNetworkError();
        initialized = true;
    }

    /**
     * Shared by the first load and by later reloads for empty search text, so the reset logic in
     * AllGroupsCallback runs each time.
     */
    ResultCallback<MyGroupListWrapper> allGroupsCallback = new AllGroupsCallback(this);

    /**
     * Used both for a new search and for searchMoreGroups, so a page loaded by PullUpLoader goes
     * through the same replace logic.
     */
    ResultCallback<MyGroupListWrapper> searchGroupsCallback = new GroupListCallback(this);

    AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener(this);

    /**
     * 根据文本搜索群组
     * 
     * @param content
     *            搜索文本
     */
    private void filterGroups(String content)
    {

        // 如果网络不可用
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            statusView.hide();

            // Offline, the displayed list is rebuilt from allGroups alone; nothing is sent to the
            // server.
            displayedGroups.clear();

            // 判断用户是否输入了字符串
            if (!StringUtils3.isEmpty(content))
            {
                clearButton.setVisibility(View.VISIBLE);
                // With no full list loaded yet there is nothing to filter, so the method returns
                // with the displayed list cleared.
                if (allGroups.size() == 0)
                {
                    return;
                }
                searchResults.clear();
                for (int i = 0; i < allGroups.size(); i++)
                {
                    MyGroupEntity item = allGroups.get(i);
                    String itemName = item.getCircleName();
                    // Plain case-sensitive substring match: with groups "all public" and "Chess
                    // club", the text "club" keeps only "Chess club", while "Club" matches
                    // neither.
                    if (itemName.contains(content))
                    {
                        searchResults.add(item);
                    }
                }
                displayedGroups.addAll(searchResults);
            }
            else
            {
                clearButton.setVisibility(View.INVISIBLE);
                displayedGroups.addAll(allGroups);
            }
            adapter.notifyDataSetChanged();

            // The "group not found" message shows only when the filter left nothing; empty text
            // with a loaded allGroups always shows at least the "all public" entry.
            if (displayedGroups.size() == 0)
            {
                statusView.show();
                statusView.setText("很抱歉，无法找到该组。");
                statusView.showFinished();
            }
        }
        else
        {
            // Online, the loading state is shown at once; the callback that handles the response
            // replaces it with the result.
            statusView.show();
            statusView.showLoading();
            // 判断用户是否输入了字符串
            if (!StringUtils3.isEmpty(content))
            {
                clearButton.setVisibility(View.VISIBLE);
                // Non-empty text goes to the server search; empty text instead reloads the full
                // list through allGroupsCallback.
                groupService.searchGroups(activity, searchGroupsCallback, content, groupType);

            }
            else
            {
                clearButton.setVisibility(View.INVISIBLE);
                groupService.loadMyGroups(activity, allGroupsCallback, lastGroupId, groupType);
            }
        }
    }

    /**
     * 处理群组添加、删除事件
     * 
     * @param event
     *            hashMap<k,v>
     */
    public void onGroupEvent(Map<String, Object> event)
    {
        // An added group is appended to displayedGroups only; allGroups is untouched, so a later
        // full reload or offline filter decides whether it appears.
        if (event != null && event.containsKey("addCircleGroup"))
        {
            MyGroupEntity group = (MyGroupEntity) event.get("addCircleGroup");
            if (group != null)
            {
                displayedGroups.add(group);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // A deleted group is looked up by circle id, and only the first matching entry is removed
        // before returning.
        if (event != null && event.containsKey("DeleteGroup"))
        {
            MyGroupEntity group = (MyGroupEntity) event.get("DeleteGroup");
            if (displayedGroups.size() > 0)
            {
                for (int i = 0; i < displayedGroups.size(); i++)
                {
                    // Ids are compared with ==, which compares values only when getCircleId
                    // returns a primitive.
                    if (group.getCircleId() == displayedGroups.get(i).getCircleId())
                    {
                        displayedGroups.remove(i);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onNetworkChanged()
    {
        updateNetworkError();
    }

    /**
     * 显示或隐藏网络错误布局
     */
    void updateNetworkError()
    {
        // The null check covers a layout that lacks rl_network_error, where findViewById returns
        // null.
        if (networkErrorLayout != null)
        {
            if (NetworkUtils.isNetworkAvailable(activity))
            {
                networkErrorLayout.setVisibility(View.GONE);
            }
            else
            {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
