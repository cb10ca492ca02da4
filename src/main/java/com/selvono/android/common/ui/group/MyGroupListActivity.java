/*
 * Lists the current user's groups below a search box. The adapter draws only from groups;
 * allGroups is the source for filtering when offline, and searchResults holds that filter's
 * matches. With a network, each text change asks the request object to search by keyword or reload
 * all groups, with answers arriving in searchCallback or loadCallback. Without one, allGroups is
 * filtered by name locally. Bus events add or remove a group in place, and reaching the last row
 * can fetch more search results.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.DynamicPostRequest;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyGroupListActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	private EditText searchEdit;
	private Button clearButton;
	private PullToRefreshListView listView;

	GroupListAdapter adapter;
	ListLoader listLoader;

	private DisplayImageOptions imageOptions;
	private DynamicPostRequest groupService;
	private String keyword;
	/**
	 * lastTimestamp starts at 0 and is passed to every loadMyGroups call here.
	 */
	double lastTimestamp = 0;
	int userId;
	/**
	 * The load-more handler fetches only once this reaches UIHelper.getDefaultPageSize().
	 */
	int currentPage;
	List<MyGroupEntity> groups;
	List<MyGroupEntity> allGroups;
	List<MyGroupEntity> searchResults;
	EventBus eventBus;
	/**
	 * searchCallback handles keyword searches and their further pages; loadCallback handles the
	 * full group list.
	 */
	ResultCallback<MyGroupListWrapper> searchCallback = new MyGroupListCallback(this);
	ResultCallback<MyGroupListWrapper> loadCallback = new AllPublicGroupCallback(this);
	AdapterView.OnItemClickListener itemClickListener = new MyGroupItemClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews has to run first, because loadGroups sets the adapter on listView and uses
		// listLoader, both set up there.
		initViews();
		loadGroups();
	}

	private void loadGroups() {
		userId = AppContext.getInstance().getCurrentUser()
				.getUserId();
		groups = new ArrayList<MyGroupEntity>();
		allGroups = new ArrayList<MyGroupEntity>();
		searchResults = new ArrayList<MyGroupEntity>();
		adapter = new GroupListAdapter();
		listView.setAdapter(adapter);
		imageOptions = UIHelper.getGroupIconOptions();

		listLoader.showLoading();
		// With no network, the empty view shows a network message, yet the load request below is
		// still sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			listLoader.showEmptyView();
			listLoader.setEmptyText("当前网络不可以，请检测你的网络设置。");
		}

		groupService = AppContext.getInstance().getDynamicPostRequest();
		groupService.loadMyGroups(this, loadCallback, lastTimestamp, userId);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list_group);
		searchEdit = (EditText) findViewById(R.id.editText_seach);
		clearButton = (Button) findViewById(R.id.account_clear_button);
		eventBus = EventBus.getDefault();
		// Registered here and unregistered in onDestroy, so onEventMainThread gets events only
		// while the screen exists.
		eventBus.register(this);

		TitleBarHelper.setTitleText(R.string.title_my_group);
		TitleBarHelper.setRightIcon(R.drawable.icon_group_add_n);
		TitleBarHelper.setRightIconClickListener(this);

		listView.setOnItemClickListener(itemClickListener);
		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);

		listLoader = new ListLoader(this, listView.getRefreshableView());
		listView.setOnRefreshListener(new LoadMoreListener());
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	private class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// More rows are fetched only for a non-empty search keyword; with an empty box,
			// reaching the end does nothing.
			if (currentPage >= UIHelper.getDefaultPageSize()) {
				keyword = searchEdit.getText().toString().trim();
				if(!StringUtils3.isEmpty(keyword)){
					groupService.searchMoreGroups(MyGroupListActivity.this, searchCallback, keyword, userId);
				}
			}
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_group_list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the text fires onTextChanged, which runs filterGroups with an empty keyword and
		// so reloads or restores the full list.
		case R.id.account_clear_button:
			listLoader.showContent();
			searchEdit.setText("");
			clearButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.lin_header_right1:
			Intent addGroupIntent = new Intent(this, GroupAddActivity.class);
			startActivity(addGroupIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * A map with addCircleGroup appends that group to the shown list. A map with DeleteGroup
	 * removes the first shown group with the same circleId and stops. Other maps are ignored.
	 */
	public void onEventMainThread(Map<String, Object> event) {
		if(event!=null&&event.containsKey("addCircleGroup")){
			MyGroupEntity entity = (MyGroupEntity) event.get("addCircleGroup");
			if(entity!=null){
				groups.add(entity);
				adapter.notifyDataSetChanged();
			}
		}else if(event!=null&&event.containsKey("DeleteGroup")){
			MyGroupEntity entity = (MyGroupEntity) event.get("DeleteGroup");
			if(groups.size()>0){
				for(int i=0; i<groups.size();i++){
					if(entity.getCircleId() == groups.get(i).getCircleId()){
						groups.remove(i);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering runs on every edit, so when online each keystroke sends its own search or
		// reload request.
		keyword = s.toString().trim();
		filterGroups(keyword);
	}

	private void filterGroups(String keyword) {
		// offline: filter the loaded groups locally, otherwise ask the server
		if (!NetworkUtils.isNetworkAvailable(this)) {
			listLoader.showContent();
			// groups is rebuilt from scratch on each offline filter, so matches from an earlier
			// keyword never linger.
			groups.clear();
			if(!StringUtils3.isEmpty(keyword)){
				clearButton.setVisibility(View.VISIBLE);
				// With nothing loaded yet, the empty list is shown with the not-found text right
				// away.
				if(allGroups.size()==0){
					adapter.notifyDataSetChanged();
					showNotFound();
					return;
				}
				searchResults.clear();
				for(int i=0; i<allGroups.size(); i++){
					MyGroupEntity entity = allGroups.get(i);
					// Matching is a case-sensitive substring test on the name: keyword ab matches
					// cabin but not Abc.
					if(entity.getCircleName().contains(keyword)){
						searchResults.add(entity);
					}
				}
				groups.addAll(searchResults);
			}else{
				clearButton.setVisibility(View.INVISIBLE);
				groups.addAll(allGroups);
			}
			adapter.notifyDataSetChanged();
			
			showNotFound();
		}else{
			// Any not-found message is hidden and the loading view shown until the callback
			// answers.
			listLoader.hideEmptyView();
			listLoader.showLoading();
			if(!StringUtils3.isEmpty(keyword)){
				clearButton.setVisibility(View.VISIBLE);
				groupService.searchGroups(this, searchCallback, keyword, userId);
			}else{
				clearButton.setVisibility(View.INVISIBLE);
				groupService.loadMyGroups(this, loadCallback, lastTimestamp, userId);
			}
		}
	}

	private void showNotFound() {
		// Acts only when groups is empty; a non-empty list leaves the current view unchanged.
		if (groups.size() == 0) {
			listLoader.hideEmptyView();
			listLoader.setEmptyText("很抱歉，无法找到该组。");
			listLoader.showEmptyView();
		}
	}

	class GroupListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			public ImageView iconView;
			public TextView nameText;
			public TextView postCountText;
			public View dividerView;

			public void bindViews(View v) {
				nameText = (TextView) v.findViewById(R.id.tv_group_name);
				postCountText = (TextView) v.findViewById(R.id.tv_post_num);
				iconView = (ImageView) v.findViewById(R.id.im_group_icon);
				dividerView = v.findViewById(R.id.v_divider);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored as the view tag, so bindViews runs once per
			// inflated row.
			ViewHolder holder = new ViewHolder();
			MyGroupEntity group = groups.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_circle_group, null);
				holder.bindViews(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the first row shows the divider. Only there does a group named 公开 (public) get
			// the bundled default icon instead of a loaded one.
			if (position == 0) {
				holder.dividerView.setVisibility(View.VISIBLE);
				if ("公开".equals(group.getCircleName())) {
					holder.iconView.setImageResource(R.drawable.default_group_all);
				} else {
					ImageLoader.getInstance().displayImage(
							UIHelper.getSmallImageUrl(group.getIcon(), true),
							holder.iconView, imageOptions);
				}
			} else {
				holder.dividerView.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						UIHelper.getSmallImageUrl(group.getIcon(), true),
						holder.iconView, imageOptions);
				
			}
			holder.nameText.setText(group.getCircleName());
			// The post count is hidden when it is zero or less.
			if (group.getTotalDynamicCount() > 0) {
				holder.postCountText.setVisibility(View.VISIBLE);
				holder.postCountText.setText(group.getTotalDynamicCount() + "");
			} else {
				holder.postCountText.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard opened by the search box before the usual back handling.
		ToastUtils.hideSoftInput(this);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		eventBus.unregister(this);
		super.onDestroy();
	}
	
	
}
