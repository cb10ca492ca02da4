/*
 * Backs the group-member grid, drawing each entry's avatar and nickname and, depending on two
 * flags, turning the last entries of users into add and remove buttons or showing delete marks.
 * With showControls the last two positions are add and remove; without it only the last is add. In
 * edit mode the button cells are hidden and member cells may get a delete mark. setEditMode only
 * stores the flag, so the grid shows the change the next time getView runs.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 群成员网格的适配器
 */
public class ChatGroupUserAdapter extends BaseAdapter {

	public ChatGroupUserAdapter(Context context, List<ChatGroupUser> users,
			boolean editMode, boolean isCreator) {
		this.context = context;
		this.users = users;
		this.editMode = editMode;
		// isCreator becomes showControls, which decides whether a remove button sits after the add
		// button.
		this.showControls = isCreator;
		imageOptions = UIHelper.getManAvatarOptions();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class GroupUserHolder {
		ImageView icon;
		ImageView deleteIcon;
		TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GroupUserHolder holder;

		if (convertView == null) {
			holder = new GroupUserHolder();

			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.chatgroup_chatinfo_gridview, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.gv_icon);

			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.icon_delete);

			holder.title = (TextView) convertView.findViewById(R.id.gv_title);
			convertView.setTag(holder);
		} else {
			holder = (GroupUserHolder) convertView.getTag();
		}
		// Visibility is reset on every call because a reused cell may have had parts hidden for
		// another position.
		holder.icon.setVisibility(View.VISIBLE);
		holder.title.setVisibility(View.VISIBLE);
		holder.deleteIcon.setVisibility(View.GONE);

		if (showControls) {
			// Example: with 5 entries, position 3 is the add button, position 4 the remove button,
			// and positions 0 to 2 show member avatars.
			if (!editMode && position == (users.size() - 2)) {
				// 不允许删除群成员及新建群聊时显示＋号加入图片
				holder.icon.setImageResource(R.drawable.icon_add_chatgroup_user);
			} else if (!editMode && position == (users.size() - 1)) {
				holder.icon.setImageResource(R.drawable.icon_del_chatgroup_user);
				// The remove button is hidden when the list is smaller than 4; with 3 entries, 3 -
				// 3 = 0, so only position 0 is a member cell and nothing is offered for removal.
				if (users.size() - 3 < 1) {
					holder.icon.setVisibility(View.GONE);
				}
			} else {
				// 显示群成员的头像
				String iconPath = UIHelper.getSmallImageUrl(users.get(position).getIcon(), true);

				ImageLoader.getInstance().displayImage(iconPath, holder.icon,
						imageOptions);
			}
		} else {
			// 不允许删除群成员及新建群聊时显示＋号加入图片
			if (!editMode && position == (users.size() - 1)) {
				holder.icon.setImageResource(R.drawable.icon_add_chatgroup_user);
			} else {
				// 显示群成员的头像
				String iconPath = UIHelper.getSmallImageUrl(users.get(position).getIcon(), true);

				ImageLoader.getInstance().displayImage(iconPath, holder.icon,
						imageOptions);
			}
		}

		// In edit mode with showControls, both button cells are hidden and every member except
		// position 0 gets a delete mark. Without showControls the mark stays hidden as set above.
		if (editMode) {
			if (showControls) {
				if (position == (users.size() - 2)) {
					holder.icon.setVisibility(View.GONE);
				} else if (position == (users.size() - 1)) {
					holder.icon.setVisibility(View.GONE);
				} else if (position == 0) {
					holder.deleteIcon.setVisibility(View.GONE);
				} else {
					holder.deleteIcon.setVisibility(View.VISIBLE);
				}
			}
		} else {
			holder.deleteIcon.setVisibility(View.GONE);
		}
		// A null nickname hides the title instead of leaving text from a reused cell.
		if (users.get(position).getNickName() != null) {
			holder.title.setText(users.get(position).getNickName());
		} else {
			holder.title.setVisibility(View.GONE);
		}
		return convertView;

	}

	/**
	 * Only stores the flag; views built earlier keep their old state until they are drawn again.
	 */
	public void setEditMode(boolean mode) {
		this.editMode = mode;
	}

	private boolean editMode;
	private List<ChatGroupUser> users;
	private Context context;
	private boolean showControls;
	private DisplayImageOptions imageOptions;
}
