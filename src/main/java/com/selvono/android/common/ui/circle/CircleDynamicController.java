/*
 * Drives the post feed of one circle or group. The constructor binds views from the activity, then
 * initData builds the adapter over dynamicItems, asks for the circle detail (or group info in
 * group mode) and registers for network changes. applyCircleDetail, applyGroup and
 * applyDynamicList take the wrapped responses, build or update the single list header and rebuild
 * dynamicItems, with local posts still being sent placed before the server page. Paging, refresh
 * and first-page loads all send circleId, pageCursor, searchKey and sortType to the data service.
 * bindViews must run before initData, because the adapter needs listView and contentView.
 */
package com.selvono.android.common.ui.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleDetail;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupWrapper;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.circle.adapter.DynamicListAdapter;
import com.selvono.android.common.ui.widget.NoSrollViewPager;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class CircleDynamicController implements NetBroadcastReceiver.NetworkChangeListener {
    CircleDataApi dataService;
    Activity activity;
    PullToRefreshListView listView;
    DynamicListAdapter adapter;
    /**
     * Backing list handed to the adapter; every change here is followed by notifyDataSetChanged so
     * the list view matches it.
     */
    List<DynamicDetail> dynamicItems;
    List<DynamicDetail> cachedItems;
    View bottomBar;
    EditText commentEdit;
    /**
     * Stays 0 when no current city is known; if circleId is also 0, no circle-detail request is
     * made.
     */
    int cityId;
    /**
     * In group mode this starts as the id given to getGroupInfo, and applyGroup replaces it with
     * the group's circle id.
     */
    int circleId;
    private UserDetail currentUser;
    View contentView;
    Fragment fragment;
    /**
     * Re-read from the user settings on each loadFirstPage call.
     */
    boolean preLoaded;
    RelativeLayout networkErrorLayout;
    int pageCursor;
    /**
     * Empty by default and sent with every list request.
     */
    String searchKey = "";
    MyGroupEntity myGroup;
    
    private TextView headerTitle;
    
    NoSrollViewPager pager;
    ListLoader loadingHelper;
    
    RelativeLayout.LayoutParams fullScreenParams;
    public CircleHeader headerView;
    int replyCount;
    /**
     * Chosen at construction; picks between the group-info request and the circle-detail request.
     */
    boolean groupMode = false;
    /**
     * Default 0; changed only through setSortType and sent with every list request.
     */
    int sortType = 0;
    /*==============================callback================================*/
    ResultCallback<MyGroupWrapper> groupCallback = new MyGroupCallback(this);
    /**
     * Each callback keeps this controller and is reused for every request of its kind.
     */
    ResultCallback<CircleDetailWrapper> circleDetailCallback = new CircleDetailCallback(this);
    ResultCallback<CircleDetailWrapper> circleDetailRefreshCallback = new CircleDetailRefreshCallback(this);
    
    /**
     * Five list callbacks; loadFirstPage, loadPreload, loadMore and refresh each pass a different
     * one, and that choice decides how the response is handled.
     */
    ResultCallback<DynamicListWrapper> firstPageCallback = new DynamicListCallback(this);
    ResultCallback<DynamicListWrapper> preloadCallback = new DynamicListResetCallback(this);
    ResultCallback<DynamicListWrapper> loadMoreCallback = new DynamicListPreloadCallback(this);
    ResultCallback<DynamicListWrapper> refreshCallback = new DynamicListAppendCallback(this);
    ResultCallback<DynamicListWrapper> topDynamicCallback = new DynamicListReplaceCallback(this);

    /*==============================listener================================*/
    DynamicListAdapter.Callback adapterListener = new CircleActionListener(this);
    AbsListView.OnScrollListener scrollListener = new CircleScrollListener(this);
    View.OnClickListener itemClickListener = new TagClickListener(this);
    View.OnClickListener headerClickListener = new GroupInfoClickListener(this);
    
    /**
     * Last server page, kept so mergeLocalPosts can rebuild the list after clearing it. It is empty
     * until applyDynamicList gets a response.
     */
    private List<DynamicDetail> serverDynamics = new ArrayList<DynamicDetail>();
    /**
     * When preloading is on, these items are shown before the first page arrives; loadFirstPage
     * replaces this with a new empty list on each call.
     */
    List<DynamicDetail> preloadedItems;
    /**
     * Set by setSortType so the next loadFirstPage does not show items kept from the previous
     * sort; that call clears it again.
     */
    private boolean skipPreload = false;

    public CircleDynamicController(Activity activity, int circleId, Fragment fragment, boolean groupMode) {
        this.fragment = fragment;
        this.activity = activity;
        this.circleId = circleId;
        this.groupMode = groupMode;
        // Must come first: initData reads listView and contentView, which are only set here.
        bindViews();
        initData();
    }

    private void initData() {
        // currentUser stays null when logged out, so code that reads its fields runs only for
        // logged-in users or when posting items exist.
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            currentUser = AppContext.getInstance().getAccountManager().getCurrentUser();
        }
        City city = AppContext.getInstance().getCityManager().getCurrentCity();
        if (city != null) {
            cityId = city.getId();
        }
        dynamicItems = new ArrayList<DynamicDetail>();
        cachedItems = new ArrayList<DynamicDetail>();

        adapter = new FocusableListAdapter(this, activity, dynamicItems, contentView, adapterListener, fragment,
                itemClickListener, listView.getRefreshableView());
        listView.setAdapter(adapter);
        dataService = AppContext.getInstance().getCircleApi();
        if (!groupMode) {
            // With both ids 0 there is nothing to ask for, so no header is built until a city or
            // circle is set.
            if (circleId != 0 || cityId != 0) {
            	dataService.loadCircleDetail(activity, circleDetailCallback, circleId, cityId,circleDetailRefreshCallback);
            }
        }
        else {
            AppContext.getInstance().getGroupApi().getGroupInfo(activity, groupCallback, circleId);
        }
        // Static list, so every constructed controller is added; its owner removes it at destroy.
        NetBroadcastReceiver.listeners.add(this);
        // Sets the starting visibility of the network-error banner.
        updateNetworkError();
    }

    /*============================public method==================================*/

    /**
     * 加载更多的数据
     */
    public void loadMore() {
        listView.setRefreshing();
        // Asks for the next page with the current cursor, search key and sort, and reloads the top
        // dynamics alongside.
        dataService.loadDynamics(activity, loadMoreCallback, circleId, pageCursor, searchKey, sortType);
        dataService.loadTopDynamics(activity, topDynamicCallback,circleId, 0);
    }

    /**
     * 刷新
     */
    final void refresh() {
        listView.setRefreshing();
        // Same parameters as loadMore, sent through the refresh calls with refreshCallback.
        dataService.refreshDynamics(activity, circleId, pageCursor, searchKey, sortType, refreshCallback);
        dataService.refreshTopDynamics(activity, circleId, 0, topDynamicCallback);
    }

    /**
     * 加载第一页
     */
    final void loadFirstPage() {
        preLoaded = UserSettingStore.getInstance().loadSetting().isIsPreLoad();
        if (preLoaded) {
            // Preloaded items are shown at once unless a sort change set skipPreload; an empty or
            // null list adds nothing.
            if (preloadedItems != null && preloadedItems.size() > 0 && !skipPreload) {
                dynamicItems.addAll(preloadedItems);
            }
            // Replaced whether or not its items were used, so stale items cannot be shown twice.
            preloadedItems = new ArrayList<DynamicDetail>();
            adapter.notifyDataSetChanged();
            skipPreload = false;
            loadPreload();
        } else {
            // Without preloading, a single reload request goes to firstPageCallback.
            dataService.reloadDynamics(activity, firstPageCallback, circleId, pageCursor, searchKey, sortType);
        }
    }

    final void loadPreload() {
    	dataService.reloadDynamics(activity, preloadCallback, circleId, pageCursor, searchKey, sortType);
    }

    /*============================public method==================================*/
    public void mergeLocalPosts() {
        // Rebuilds the list only for a logged-in user, because each local post is stamped with
        // that user's icon, nickname and sex.
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
        	 currentUser = AppContext.getInstance().getAccountManager().getCurrentUser();
        	 dynamicItems.clear();
             List<DynamicDetail> list = DynamicPostActivity.getPostingDynamics();
             if (list.size() > 0) {
                 for (DynamicDetail dd : list) {
                     // Posts with id 0 get the posting flag and the posting time label; others
                     // keep their own state but are still added with the user's profile fields.
                     if (dd.getId() == 0) {
                         dd.setPosting(true);
                         dd.setLastCommentTimeStr(activity.getResources().getString(R.string.time_posting));
                     }
                     dd.setIcon(currentUser.getIcon());
                     dd.setNickName(currentUser.getNickName());
                     dd.setSex(Integer.valueOf(currentUser.getSex()));
                     dynamicItems.add(dd);
                 }
             }
             // serverDynamics is the last page kept by applyDynamicList, so local posts always
             // come first; e.g. 2 local and 10 server posts give 12 rows.
             dynamicItems.addAll(serverDynamics);
             adapter.notifyDataSetChanged();
             // Tells the adapter listener that the list changed after the adapter was notified.
             adapterListener.onChanged();
        }
       
    }

    private void bindViews() {
        contentView = activity.findViewById(android.R.id.content);
        // Every view is looked up in the activity's content, so the layout must contain these ids
        // before the controller is built.
        listView = (PullToRefreshListView) activity.findViewById(R.id.list_dynamic);
        listView.setOnRefreshListener(new CircleRefreshListener(this));
        listView.setOnRefreshListener(new CircleLoadMoreListener(this));
        listView.setOnScrollListener(scrollListener);
        // Helper that shows the loading and empty states over the list view.
        loadingHelper = new ListLoader(activity, listView.getRefreshableView());
        networkErrorLayout = (RelativeLayout) activity.findViewById(R.id.rl_network_error);
        fullScreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        commentEdit = (EditText) activity.findViewById(R.id.editext_comment);
        bottomBar = activity.findViewById(R.id.rela_bottom);
        pager = (NoSrollViewPager) activity.findViewById(R.id.pager);
		headerTitle=(TextView) activity.findViewById(R.id.header_title);
    }

    /**
     * The first non-null response creates the header and adds it to the list; later ones update it
     * in place, so the header is added only once. A null response changes nothing.
     */
    void applyCircleDetail(CircleDetailWrapper wrapper, boolean keepCircleId) {
        if (wrapper.getResponse() != null) {
        	CircleDetail circle = wrapper.getResponse();
            if (headerView == null) {
                headerView = new CircleHeader(activity, circle, circleId, cityId);
                listView.getRefreshableView().addHeaderView(headerView);
            } else {
                headerView.setCircleDetail(circle);
            }
            // With keepCircleId false the server's circle id replaces the local one and is set as
            // the circle API's current id, e.g. after switchCity reset circleId to 0.
            if (!keepCircleId) {
                circleId = circle.getId();
                AppContext.getInstance().getCircleApi().setCurrentCircleId(circleId);
            }
        }
    }

    /**
     * Unlike applyCircleDetail, a later response does not update an existing header; it only
     * refreshes myGroup and circleId.
     */
    void applyGroup(MyGroupWrapper wrapper) {
        if (wrapper.getResponse() != null) {
            myGroup = wrapper.getResponse();
            if (headerView == null) {
            	headerView = new CircleHeader(activity, myGroup, circleId, cityId);
                listView.getRefreshableView().addHeaderView(headerView);
                headerView.setOnClickListener(headerClickListener);
            }
            // From here on, list requests use the group's circle id instead of the id passed at
            // construction.
            circleId = myGroup.getCircleId();
        }
    }

    /**
     * Clears the list first, so a null wrapper or a null body leaves it empty. Otherwise local
     * posts with id 0 come first, then the server page, which is also kept for mergeLocalPosts.
     * E.g. 1 posting item and 0 server items gives 1 row; 0 and 0 shows the empty view.
     */
    void applyDynamicList(DynamicListWrapper wrapper) {
       dynamicItems.clear();
       if (wrapper != null&&wrapper.getResponse()!=null) {
    	   List<DynamicDetail> list = DynamicPostActivity.getPostingDynamics();
    	   if (list.size() > 0) {
    		   for (DynamicDetail dd : list) {
    			   if (dd.getId() == 0) {
    				   dd.setPosting(true);
    				   // Reads currentUser, so posting items are expected only when a user is
    				   // logged in.
    				   dd.setIcon(currentUser.getIcon());
    				   dd.setNickName(currentUser.getNickName());
    				   dd.setLastCommentTimeStr(activity.getResources().getString(R.string.time_posting));
                       // Unlike mergeLocalPosts, only id-0 posts are added here; local posts that
                       // already have an id are left out.
                       dynamicItems.add(dd);
    			   }
    		   }
    		   Log.e("refreshList", dynamicItems.size()+"");;
           }
    	   serverDynamics=wrapper.getResponse();
           if (wrapper != null && serverDynamics != null && serverDynamics.size() > 0) {
               dynamicItems.addAll(serverDynamics);
           }
           if (dynamicItems.size() == 0) {
                 loadingHelper.showEmpty();
           }
       }
        
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes entries with the same id from both the displayed list and the list returned by
     * getPostingDynamics, then notifies both the adapter and its listener.
     */
    public void onEvent(DynamicDetail dynamicDetail) {
        for (int i = 0; i < dynamicItems.size(); i++) {
            if (dynamicDetail.getId() == dynamicItems.get(i).getId()) {
                dynamicItems.remove(i);
            }
        }
        List<DynamicDetail> list = DynamicPostActivity.getPostingDynamics();
        for (int i = 0; i < list.size(); i++) {
            if (dynamicDetail.getId() == list.get(i).getId()) {
                list.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        adapterListener.onChanged();
    }

    public void onEvent(Map<String, Object> evt) {
        // Only the "EditMyGroupInfo" key for this circle is handled; other maps are ignored.
        if (evt.containsKey("EditMyGroupInfo")
                && ((MyGroupEntity) evt.get("EditMyGroupInfo")).getCircleId() == circleId) {
        	myGroup = (MyGroupEntity) evt.get("EditMyGroupInfo");
        	 // String concatenation turns a null circle name into the text "null" instead of
        	 // throwing.
        	 headerTitle.setText(""+myGroup.getCircleName());
            // If the group info never arrived, the header is created here, with the same click
            // listener as in applyGroup.
            if (headerView == null) {
            	headerView = new CircleHeader(activity, myGroup, circleId, cityId);
                listView.getRefreshableView().addHeaderView(headerView);
                headerView.setOnClickListener(headerClickListener);
            } else {
            	headerView.setGroupEntity(myGroup);
            }
        }
    }

    /**
     * 替换动态的数据
     */
    public void replaceDynamic(DynamicDetail dynamic) {
        // Replaces every entry with a matching id, calling notifyDataSetChanged once per match;
        // nothing happens if no id matches.
        for (int i = 0; i < dynamicItems.size(); i++) {
            if (dynamicItems.get(i).getId() == dynamic.getId()) {
                dynamicItems.set(i, dynamic);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    	// Checked first, so resultCode 1 removes the item at the returned position whatever the
    	// request code; position defaults to 0.
    	if (resultCode == 1) {
           int position = data.getIntExtra("position", 0);
           dynamicItems.remove(position);
           adapter.notifyDataSetChanged();
       }  else if(requestCode==19002){
    		if(data!=null){
    			DynamicDetail detail = (DynamicDetail) data.getSerializableExtra("dynamicDetail");
    			int position = data.getIntExtra("position", 0);
    			if(dynamicItems!=null&&dynamicItems.size()>0){
    				DynamicDetail ddetail=dynamicItems.get(position);
    				if(ddetail!=null&&detail!=null){
    					// The returned detail takes the images and sex of the displayed item
    					// before it replaces that item at the same position.
    					detail.setImages(ddetail.getImages());
    					detail.setSex(ddetail.getSex());
    				}
    				dynamicItems.set(position, detail);
    				adapter.notifyDataSetChanged();
    			}
    		}
    	} else if(requestCode == 19106) {
    		System.out.println("=====ENTRY_DYNAMIC_EDIT======");
    		// Only a successful edit triggers the reload.
    		if(resultCode == Activity.RESULT_OK) {
    			System.out.println("编辑请求返回");
    			loadMore();
    		}
    	} else if(requestCode == 20101) {
    		loadMore();
    	} else if(adapter != null && adapter.getInputFooter() != null) {
           adapter.getInputFooter().handleActivityResult(requestCode, resultCode, data);
       }
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // needReflesh is true only when a header exists and reports isLoaded; with no header it is
        // false.
        intent.putExtra("needReflesh", headerView == null ? false : headerView.isLoaded());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void switchCity(int cityId) {
        this.cityId = cityId;
        // circleId goes back to 0, so the detail request that follows is made by the new city.
        this.circleId = 0;
        if (headerView != null) {
            // Keeps the header's ids in step before the new detail request is sent.
            headerView.setIds(cityId, circleId);
        }
        dataService.loadCircleDetail(activity, circleDetailCallback, circleId, this.cityId,circleDetailRefreshCallback);
    }

    public void switchCircle(int cityId, int circleId) {
        this.cityId = cityId;
        this.circleId = circleId;
        if (headerView != null) {
            headerView.setIds(cityId, circleId);
        }

        dataService.loadCircleDetail(activity, circleDetailCallback, circleId, this.cityId, circleDetailRefreshCallback);
    }

    public int getCircleId() {
        return circleId;
    }


    /*============================nework change==================================*/
    @Override
    public void onNetworkChanged() {
        updateNetworkError();
    }

    void updateNetworkError() {
        // Does nothing if the layout is missing; otherwise the banner is visible only while there
        // is no network.
        if (networkErrorLayout != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                networkErrorLayout.setVisibility(View.GONE);
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAdapterMode(boolean nomalMode) {
        if (adapter != null) {
            // The flag is passed to setLoadPic, and the list redraws at once.
            adapter.setLoadPic(nomalMode);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("ResourceAsColor")
    public void applyNightMode(boolean nightMode) {
    	// Each mode sets the background, the divider colour and the loading-header colour. The
    	// divider height is 1 pixel in both modes, and then the header and adapter follow the
    	// mode.
    	if(nightMode){
    		contentView.setBackgroundColor(activity.getResources().getColor(R.color.bg_commen_list_night));
    		listView.getRefreshableView().setDivider(new ColorDrawable(activity.getResources().getColor(R.color.bg_commen_list_night)));
    		listView.setHeaderBackgroundResource(R.color.bg_loading_night);
    		listView.setBackgroundResource(R.color.bg_loading_night);
    	}else{
    		contentView.setBackgroundColor(activity.getResources().getColor(R.color.app_bg));
    		listView.getRefreshableView().setDivider(new ColorDrawable(activity.getResources().getColor(R.color.app_bg)));
    		listView.setHeaderBackgroundResource(R.color.bg_loading);
    		listView.setBackgroundResource(R.color.bg_loading);
    	}
    	listView.getRefreshableView().setDividerHeight(1);
    	if (headerView != null) {
    		headerView.applyNightMode(nightMode);
    	}
    	if (adapter != null) {
    		adapter.setNightMode(nightMode);
    	}
    }

    public FooterModule getInputFooter() {
        // adapter is set in initData, which runs during construction, so it is non-null on any
        // built controller.
        return adapter.getInputFooter();
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        // Clears the list at once and makes the next loadFirstPage ignore preloaded items from the
        // old sort.
        dynamicItems.clear();
        skipPreload = true;
        // Re-requests the circle detail only when a circle or city id is known; the list itself is
        // not requested here.
        if (circleId != 0 || cityId != 0) {
            dataService.loadCircleDetail(activity, circleDetailCallback, circleId, cityId,circleDetailRefreshCallback);
        }
        adapter.notifyDataSetChanged();
        // Moves the selection to position 1 of the list view, whose positions also count header
        // views.
        listView.getRefreshableView().setSelection(1);
    }
}
