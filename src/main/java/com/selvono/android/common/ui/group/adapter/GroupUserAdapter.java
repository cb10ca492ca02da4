/*
 * Shows group users with an avatar, nickname, description and admin label, and opens a user's home
 * page when the row is tapped. getView recycles rows through a ViewHolder in the view's tag. On
 * every bind it attaches a fresh GroupUserClickListener tied to that row's entity.
 */
package com.selvono.android.common.ui.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.GroupUserEntity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

public class GroupUserAdapter extends BaseAdapter { 
	
	Context context;
	List<GroupUserEntity> users;
	/**
	 * Avatar options are fetched once in the constructor and reused for every row.
	 */
	DisplayImageOptions imageOptions;

	public GroupUserAdapter(Context context, List<GroupUserEntity> users) { 
		this.context = context;
		this.users = users; 
		imageOptions = UIHelper.getManAvatarOptions();
		
	} 
	@Override 
	public int getCount() { 
		return users.size(); 
	} 
	@Override 
	public Object getItem(int position) {
		return null; 
	} 
	@Override 
	public long getItemId(int position) {
		return 0; 
	} 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call but is only used when a new row is inflated; a
		// recycled row swaps it for the holder in its tag.
		ViewHolder holder = new ViewHolder();
		final GroupUserEntity entity = users.get(position);
		if (convertView == null) { 
			// The context is cast to Activity to reach its inflater, so this adapter needs an
			// Activity context.
			convertView = ((Activity) context).getLayoutInflater().inflate( 
					R.layout.item_group_user, null); 
			holder.bindViews(convertView);
			convertView.setTag(holder); 
		} else { 
			holder = (ViewHolder) convertView.getTag(); 
		} 
		
		ImageLoader.getInstance().displayImage(UIHelper.getSmallImageUrl(entity.getIcon(), true),holder.icon, imageOptions);
		holder.nickName.setText(entity.getNickName());
		holder.description.setText(entity.getDescription());
		// Types 1 and 2 both show the admin label, and every other type hides it.
		if (entity.getType() == 1 || entity.getType() == 2) {
			holder.adminLabel.setVisibility(View.VISIBLE);
		} else {
			holder.adminLabel.setVisibility(View.GONE);
		}
		// A new listener on each bind keeps a recycled row pointing at its current entity, not at
		// the one it first showed.
		holder.rootLayout.setOnClickListener(new GroupUserClickListener(this, entity));
		
		
		return convertView; 
	}
	/**
	* 类描述：群成员列表的ViewHolder
	*/
	class ViewHolder {
		
		public TextView nickName;
		public TextView description;
		public TextView adminLabel;
		public ImageView icon;
		public RelativeLayout rootLayout;
		/**
		* 获取查看界面所有控件
		*/
		public void bindViews(View v) {
			nickName = (TextView)v.findViewById(R.id.userNickName);
			description = (TextView)v.findViewById(R.id.userDesc);
			adminLabel = (TextView)v.findViewById(R.id.userAdmin);
			icon = (ImageView)v.findViewById(R.id.userIcon);
			rootLayout = (RelativeLayout)v.findViewById(R.id.rl_friend);
		}

	}
}
