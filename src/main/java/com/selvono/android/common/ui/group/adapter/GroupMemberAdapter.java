/*
 * Shows group members as rows with an avatar, a nickname and a label that marks members of type 1.
 * Rows are recycled through a ViewHolder kept in each view's tag. getItem returns the member at a
 * position, and getItemId returns the position itself.
 */
package com.selvono.android.common.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.GroupUserEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 群成员Adapter
 */
public class GroupMemberAdapter extends BaseAdapter {

	private List<GroupUserEntity> groups;

	private Context context;

	private DisplayImageOptions imageOptions;

	public GroupMemberAdapter(Context context, List<GroupUserEntity> groups) {
		this.context = context;
		this.groups = groups;
		// Avatar display options are fetched once and shared by every row.
		imageOptions = UIHelper.getManAvatarOptions();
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
	public View getView(int position, View convertView,
			ViewGroup parent) {

		GroupUserEntity entity = groups.get(position);
		ViewHolder holder;
		// The row is inflated and its child views cached only when there is no view to recycle.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_member_item, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The icon URL is passed to the image loader unchanged, and only when it is non-empty; the
		// nickname below follows the same non-empty rule.
		if (!StringUtils3.isEmpty(entity.getIcon())) {
			ImageLoader.getInstance().displayImage(entity.getIcon(),holder.icon, imageOptions);
		}

		if (!StringUtils3.isEmpty(entity.getNickName())) {
			holder.nameText.setText(entity.getNickName() + "");
		}
		
		// Type 1 shows the host label with fixed text. Any other type hides it, which also clears
		// a label left over on a recycled row.
		if(entity.getType() == 1) {
			holder.hostLabel.setVisibility(View.VISIBLE);
			holder.hostLabel.setText("群主");
		} else {
			holder.hostLabel.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView nameText;
		public ImageView icon;
		public TextView hostLabel;

		public void bindViews(View convertView) {
			icon = (ImageView)convertView.findViewById(R.id.im_member_head);
			nameText = (TextView)convertView.findViewById(R.id.tv_member_name);
			hostLabel = (TextView)convertView.findViewById(R.id.tv_group_host);
		}
	}
}
