/*
 * Backs the new-friends list, where each row shows a requester's avatar, name and message plus a
 * status button. The button's text and state follow the Chat's extra type. Rows reuse recycled
 * views through a ViewHolder kept in the view tag. Clicking a row opens the sender's home page.
 * The status button's listener is one instance shared by all rows; it accepts the request through
 * the friend chat store and reads the row's Chat and holder from the button's tags.
 */
package com.selvono.android.common.ui.friends.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ChatStore;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

public class NewFriendsAdapter extends BaseAdapter
{
	Context context;
	ChatStore chatStore;
	List<Chat> chats;
	DisplayImageOptions displayOptions;
	boolean nightMode;

	public NewFriendsAdapter(Context context, List<Chat> list)
	{
		this.context = context;
		this.chats = list;
		displayOptions= UIHelper.getManAvatarOptions();
		
		// This is the friend chat store, which AcceptFriendListener uses to send the accept call.
		chatStore = AppContext.getInstance().getFriendChatStore();
	}

	@Override
	public int getCount()
	{
		return chats.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Chat chat = chats.get(position);
		final ViewHolder holder;

		// The setting is read for every row, so the button background matches the current
		// night-mode setting.
		nightMode = UserSettingStore.getInstance().loadSetting().isIsNightMode();
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.new_friend_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.userIcon);
			holder.nickName = (TextView) convertView.findViewById(R.id.userNickName);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every call, recycled view or not, so it holds the Chat now
		// at this position.
		convertView.setOnClickListener(new OpenHomePageListener(this, chat));

		bindView(position, holder);
		return convertView;
	}
	
	private void bindView(int position, ViewHolder holder)
	{
		holder.status.setClickable(false);

		Chat chat = chats.get(position);

		ImageLoader.getInstance().displayImage(UIHelper.getSmallImageUrl(chat.getSenderIcon(), true), holder.icon, displayOptions);
		holder.nickName.setText(chat.getSenderName());
		holder.content.setText(chat.getContent());

		// The shared acceptListener finds this row's Chat through this tag.
		holder.status.setTag(chat);
		holder.status.setTag(R.id.view_holder, holder);
		holder.status.setOnClickListener(acceptListener);

		switch (chat.getContentChatExtraEntity().getType())
		{
			// For a pending request sent by the current user, the button reads waiting and is
			// disabled; otherwise it is an enabled accept button. The sender id is turned into a
			// string to compare, so sender 42 matches user ID "42".
			case 1:
			{
				if (new StringBuilder(String.valueOf(chat.getSenderId())).toString().equals(AppContext.getInstance().getAccount().getCurrentUser().getUserID()))
				{
					holder.status.setText("等待");
					setButtonState(holder.status, false);
				}
				else
				{
					holder.status.setText("通过");
					setButtonState(holder.status, true);
				}
				break;
			}
			case 2:
			{
				holder.status.setText("已添加");
				setButtonState(holder.status, false);
				break;
			}
			default:
			{
				break;
			}
		}
	}

	/**
	 * An enabled button gets white text and the day or night selector background; a disabled one
	 * gets gray text and no background.
	 */
	private void setButtonState(TextView view, boolean flag)
	{
		if (flag)
		{
			view.setTextColor(Color.WHITE);
			if (nightMode)
			{
				view.setBackgroundResource(R.drawable.btn_post_selector_night);
			}
			else
			{
				view.setBackgroundResource(R.drawable.btn_post_selector);
			}
		}
		else
		{
			view.setTextColor(Color.GRAY);
			view.setBackgroundResource(0);
		}
		view.setEnabled(flag);
	}

	class ViewHolder
	{
		public ImageView icon;
		public TextView nickName;
		public TextView content;
		public TextView status;
	}
	
	View.OnClickListener acceptListener = new AcceptFriendListener(this);
}
