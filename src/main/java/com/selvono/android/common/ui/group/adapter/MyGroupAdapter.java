/*
 * Lists the user's groups with an icon, a name and a preview of the latest activity with its
 * formatted time. Rows are recycled through a ViewHolder in the view's tag. The night-mode flag is
 * read once from the stored user settings when the adapter is built.
 */
package com.selvono.android.common.ui.group.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

public class MyGroupAdapter extends BaseAdapter {

	private List<MyGroupEntity> groups;

	private DisplayImageOptions imageOptions;
	private Activity activity;
	private boolean nightMode;

	public MyGroupAdapter(List<MyGroupEntity> groups,
			DisplayImageOptions imageOptions, Activity activity) {
		this.groups = groups;
		this.imageOptions = imageOptions;
		this.activity = activity;
		nightMode = UserSettingStore.getInstance().loadSetting().isIsNightMode();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		MyGroupEntity entity = groups.get(position);
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_my_groups, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is set on every bind, whatever a recycled row showed before: the add button
		// stays hidden, and the name and activity fields are shown.
		holder.addButton.setVisibility(View.GONE);
		holder.name.setVisibility(View.VISIBLE);
		holder.dynamic.setVisibility(View.VISIBLE);
		holder.dynamicTime.setVisibility(View.VISIBLE);

		ImageLoader.getInstance().displayImage(
				UIHelper.getSmallImageUrl(entity.getIcon(), true), holder.icon, imageOptions);
		holder.name.setText(entity.getCircleName() + "");
		String nick = entity.getLastDynamicNick();
		String dynamic = entity.getLastDynamic();
		// Builds the preview as "nick:text", and an empty nick drops the colon. Nick N with text T
		// gives "N:T", no nick gives "T", and both empty give an empty line.
		nick = StringUtils3.isEmpty(nick) ? "" : nick + ":";
		dynamic = StringUtils3.isEmpty(dynamic) ? "" : dynamic;
		holder.dynamic.setText(nick + dynamic);
		// The last activity time goes through ToastUtils.formatTime, and appending an empty string
		// makes the result a String for setText.
		holder.dynamicTime.setText(ToastUtils
				.formatTime(entity.getLastDynamicTime())
				+ "");

		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once in bindViews so that recycled rows skip the
	 * lookups.
	 */
	class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView dynamic;
		public TextView dynamicTime;
		public TextView addButton;

		/**
		 * 获取查看界面所有控件
		 */
		public void bindViews(View v) {
			icon = (ImageView) v.findViewById(R.id.im_group_icon);
			name = (TextView) v.findViewById(R.id.tv_group_name);
			dynamic = (TextView) v.findViewById(R.id.tv_dynamic);
			dynamicTime = (TextView) v.findViewById(R.id.tv_dynamic_time);
			addButton = (TextView) v.findViewById(R.id.tv_add_group);
		}

	}
}
