/*
 * Backs a list of chat groups, where each row shows the group's name (or its temporary name when
 * that is empty) and a group icon taken from the first of three sources that exists. A remote icon
 * URL is loaded through ImageLoader. Failing that, a saved composed icon is set by a posted
 * GroupIconDrawableSetter. Failing that, the member avatars are gathered and GroupIconComposeTask
 * builds the icon in the background and saves it. Rows are reused through a ChatGroupHolder kept
 * in the view tag, and the context must be an Activity because inflation casts it.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupListAdapter extends BaseAdapter {

	private List<ChatGroupInfo> groups;
	/**
	 * Package-visible so GroupIconComposeTask can read dimension resources through it; getView
	 * casts it to Activity.
	 */
	Context context;

	public ChatGroupListAdapter(Context ct, List<ChatGroupInfo> groupInfoList) {
		groups = groupInfoList;
		context = ct;
        this.imageOptions = UIHelper.getGroupIconOptions();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null; getView reads groups directly by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup arg2) {

		ChatGroupHolder holder;

		// A row is inflated only when no reused view is offered; otherwise the holder saved in its
		// tag is used again.
		if (convertView == null) {
			holder = new ChatGroupHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_chat_group_list, null);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.im_users_head);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.tv_chat_group_nickname);

			convertView.setTag(holder);
		} else {
			holder = (ChatGroupHolder) convertView.getTag();
		}

		ChatGroupInfo chatGroupInfo = groups.get(postion);

		String name = chatGroupInfo.getGroupName();
		if (!StringUtils3.isEmpty(name)) {
			holder.nickname.setText(name);
		} else {
            holder.nickname.setText(chatGroupInfo.getTempGroupName());
		}

		// The default icon is reset and the image cleared first so that a reused row does not keep
		// the previous group's icon while the new one loads; the icons set later go in as
		// backgrounds.
		holder.icon.setBackgroundResource(R.drawable.default_group_icon);
		holder.icon.setImageDrawable(null);

		String iconPath = chatGroupInfo.getGroupIcon();
		String iconPath_join = chatGroupInfo.getGroupIcon_Join();
		if (!StringUtils3.isEmpty(iconPath)) {
			ImageLoader.getInstance().displayImage(iconPath, holder.icon,
					imageOptions);
		} else if (!StringUtils3.isEmpty(iconPath_join)) {
			// The Handler belongs to the thread running getView, the UI thread, so loading the
			// saved icon runs later on that same thread.
			Handler handlerSetIcon = new Handler();
            handlerSetIcon.post(new GroupIconDrawableSetter(this, iconPath_join, holder));

		} else {
			List<String> iconPathList = new ArrayList<String>();
			List<ChatGroupUser> groupMembers = chatGroupInfo
					.getGroupMembers();
			// With no members, or no member with a non-empty small avatar URL, the default icon
			// set above stays.
			if (groupMembers != null && groupMembers.size() > 0) {
				for (ChatGroupUser member : groupMembers) {

					String memberIcon = UIHelper.getSmallImageUrl(
							member.getIcon(), true);
					if (!StringUtils3.isEmpty(memberIcon))
						iconPathList.add(memberIcon);
				}
				if (iconPathList.size() > 0) {
					GroupIconComposeTask task = new GroupIconComposeTask(this,
							iconPathList, holder, chatGroupInfo);
					task.execute(new Void[0]);
				}
			}
		}
		return convertView;
	}

    class ChatGroupHolder {
		ImageView icon;
		TextView nickname;
	}

    /**
     * Display options for remote group icons, fetched once in the constructor.
     */
    private DisplayImageOptions imageOptions;
}
