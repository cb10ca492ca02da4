/*
 * Lists the users who liked a post, one row each with avatar, nickname and how long ago they liked
 * it, and opens a user's home page when that row is tapped. Rows are inflated once and reused
 * through a ViewHolder kept in the view tag. Every call rebinds all three views and sets a new
 * click listener for the current user, so a recycled row never keeps the previous user's data or
 * target.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.DynamicSupportUser;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 点赞用户
 */
public class SupportUserAdapter extends BaseAdapter {
	Context context;
	List<DynamicSupportUser> users;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	public SupportUserAdapter(Context context, List<DynamicSupportUser> users) {
		super();
		this.context = context;
		this.users = users;
		imageLoader = ImageLoader.getInstance();
		displayOptions = UIHelper.getManAvatarOptions();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final DynamicSupportUser user = users.get(position);
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; a recycled row takes its holder
		// from the tag instead.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_support_list, null);
			holder.headView = (ImageView) view.findViewById(R.id.im_user_head);
			holder.nickNameView = (TextView) view
					.findViewById(R.id.tv_user_nickname);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		imageLoader.displayImage(UIHelper.getSmallImageUrl(user.getIcon(), true),
				holder.headView, displayOptions);
		holder.nickNameView.setText(user.getNickName());
		// The time text comes from each user's add-time string, formatted relative to now.
		holder.timeView.setText(UIHelper.formatTimeAgo(context, user.getAddTimeStr()));

		// A fresh listener is set on each bind because a recycled row may now show a different
		// user.
		view.setOnClickListener(new SupportUserClickListener(this, user));
		return view;
	}

	class ViewHolder {
		public ImageView headView;
		public TextView nickNameView;
		public TextView timeView;

	}
}
