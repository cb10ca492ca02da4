/*
 * Lists friends with checkboxes so the user can pick several of them, after dropping any friend
 * whose user ID appears in the exclusion list. The constructor builds the visible list once.
 * getView recycles row views through a ViewHolder kept in each view's tag, and bindView fills each
 * row. FriendCheckListener and FriendClickListener both act on the shared selectedIds list, and
 * getSelectedIds turns that list into a comma-separated string.
 */
package com.selvono.android.common.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devsmart.android.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：好友选择adapter
 */
public class FriendSelectAdapter extends BaseAdapter {
	
	// 好友
	List<Friend> friends;
	
	// 可显示的Firend
	List<Friend> visibleFriends;
	
	// 过滤掉的
	List<Friend> excludedFriends;
	
	/**
	 * User IDs of the checked friends, in the order they were checked. They are stored by ID
	 * rather than by position, so checks survive view recycling and list swaps.
	 */
	List<Integer> selectedIds;

	private LayoutInflater inflater;
	private Context context;

	public FriendSelectAdapter(Context context, List<Friend> friends, List<Friend> excludedFriends) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.friends = friends;
		this.excludedFriends = excludedFriends;
		buildVisibleFriends();
		selectedIds = new ArrayList<Integer>();
	}

	// 从好友中去掉已排除的好友（按用户ID比较）
	private void buildVisibleFriends() {
		// A fresh list is always started here, so a null or empty friends list gives zero rows.
		visibleFriends = new ArrayList<Friend>();
		if(friends != null && friends.size() > 0) {
			if(excludedFriends != null && excludedFriends.size() > 0) {
				// The nested scan compares user IDs and keeps the original order. For friends 1, 2
				// and 3 with friend 2 excluded, the visible list becomes 1 and 3.
				for(Friend friend : friends) {
					boolean contain = false;
					for(Friend exclude : excludedFriends) {
						if(friend.getUserID() == exclude.getUserID()) {
							contain = true;
							break;
						}
					}
					
					if(!contain) {
						visibleFriends.add(friend);
					}
				}
			} else {
				visibleFriends.addAll(friends);
			}
		}
	}

	class ViewHolder {
		public RelativeLayout rootLayout;
		public View pinyinPrompt;
		public CheckBox checkBox;
		public View divider;
		public ImageView icon;
		public TextView nickName;
		public TextView signature;

		private ViewHolder() {}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A null view means there is nothing to recycle. The row is inflated, and its child views
		// are looked up once and cached in the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.friend_item, null);

			holder = new ViewHolder();
			holder.rootLayout = (RelativeLayout) view
					.findViewById(R.id.rl_friend);
			holder.pinyinPrompt = (View) view.findViewById(R.id.pinyin_prompt);
			holder.icon = (ImageView) view.findViewById(R.id.userIcon);
			holder.nickName = (TextView) view.findViewById(R.id.userNickName);
			holder.signature = (TextView) view.findViewById(R.id.userSignature);
			holder.divider = view.findViewById(R.id.vLine);
			holder.checkBox = (CheckBox) view.findViewById(R.id.select);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		bindView(position, holder);
		return view;
	}

	private void bindView(int position, ViewHolder holder) {
		// Visibility is reset first because a recycled row may still show the previous friend's
		// signature or prompt.
		holder.pinyinPrompt.setVisibility(View.GONE);
		holder.signature.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.VISIBLE);
		final Friend friend = visibleFriends.get(position);

		ImageLoader.getInstance().displayImage(UIHelper.getSmallImageUrl(friend.getIcon(), true),
				holder.icon, UIHelper.getManAvatarOptions());
		holder.nickName.setText(friend.getNickName());
		// The signature is shown only for non-null, non-empty text.
		if (friend.getSignature() != null && !"".equals(friend.getSignature())) {
			holder.signature.setVisibility(View.VISIBLE);
			holder.signature.setText(friend.getSignature());
		}

		holder.divider.setVisibility(View.VISIBLE);
		// Every row is checked when bound only if its friend is already selected. The old
		// listener is removed and the new friend's listener is attached after this reset, so
		// the reset does not add or remove any friend's ID.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedIds.contains(friend.getUserID()));
		
		holder.checkBox.setOnCheckedChangeListener(new FriendCheckListener(this, friend));
		holder.rootLayout.setOnClickListener(new FriendClickListener(this, holder));
	}

	public String getSelectedIds() {
		StringBuilder sb = new StringBuilder();
		for(int id : selectedIds) {
			sb.append(id+",");
		}
		
		// Every ID gets a trailing comma. Unless StringUtils.a holds for the built text, the last
		// character is cut, so IDs 5 and 12 give "5,12".
		return (!StringUtils.a(sb.toString()) ? sb
				.replace(sb.length() - 1, sb.length(), "").toString() : "");
	}

	@Override
	public int getCount() {
		return visibleFriends.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * @param visibleFriends 要显示的好友
	 */
	public void setVisibleFriends(List<Friend> visibleFriends) {
		// Replaces the shown list without applying the exclusions or notifying the list view.
		// selectedIds is kept, so a friend checked before the swap still shows as checked if it is
		// in the new list.
		this.visibleFriends = visibleFriends;
	}

}
