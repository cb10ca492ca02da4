package com.selvono.android.common.ui.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.model.provider.circle.FriendListManager;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 好友列表适配器
 * 
 */
public class FriendListAdapter extends ArrayAdapter<Friend> implements SectionIndexer
{
	FriendListManager friendListManager;
	DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	private int layoutResId;
	boolean nightMode;
	/**
	 * When true, header rows and section letters are skipped and every position is bound as a
	 * friend.
	 */
	boolean searchMode = false;

	public FriendListAdapter(Context context, int layoutResId, FriendListManager friendListManager)
	{
		super(context, layoutResId);
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		this.friendListManager = friendListManager;
		
		displayOptions= UIHelper.getManAvatarOptions();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Re-read for every row, so a night mode change reaches the header icon on the next
		// redraw.
		nightMode = UserSettingStore.getInstance().loadSetting().isIsNightMode();
		if (convertView == null)
		{
			convertView = inflater.inflate(layoutResId, null);
			holder = new ViewHolder();
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_friend);
			holder.pinyinPrompt = convertView.findViewById(R.id.pinyin_prompt);
			holder.pinyinIndex = (TextView) convertView.findViewById(R.id.pinyin_index);
			holder.icon = (ImageView) convertView.findViewById(R.id.userIcon);

			holder.nickName = (TextView) convertView.findViewById(R.id.userNickName);
			holder.signature = (TextView) convertView.findViewById(R.id.userSignature);
			holder.unreadNumber = (TextView) convertView.findViewById(R.id.unread_number);
			holder.line = convertView.findViewById(R.id.vLine);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(position, holder);

		return convertView;
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}

	/**
	 * The section index is handed straight to the manager's letter lookup.
	 */
	@Override
	public int getPositionForSection(int sectionIndex)
	{
		return friendListManager.positionForLetter(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position)
	{
		return 0;
	}

	private class ViewHolder
	{
		public RelativeLayout itemLayout;
		public View pinyinPrompt;
		public TextView pinyinIndex;
		public ImageView icon;
		public TextView nickName;
		public TextView signature;
		public TextView unreadNumber;
		public View line;
	}

	/**
	 * Views are recycled, so the pinyin prompt, signature and unread badge are hidden first. Each
	 * is shown again only where this row needs it.
	 */
	private void bindView(int position, ViewHolder holderView)
	{
		holderView.pinyinPrompt.setVisibility(View.GONE);
		holderView.signature.setVisibility(View.GONE);
		holderView.unreadNumber.setVisibility(View.GONE);

		// Positions below getHeaderCount are the fixed rows handled in the switch below. Search
		// mode treats every position as a friend.
		if ((position >= friendListManager.getHeaderCount()) || searchMode)
		{
			holderView.itemLayout.setVisibility(View.VISIBLE);
			Friend friend = getItem(position);

			// The letter header appears only on the first friend of each pinyin section.
			if (friendListManager.isSectionStart(position) && !searchMode)
			{
				holderView.pinyinPrompt.setVisibility(View.VISIBLE);
				holderView.pinyinIndex.setText("" + friend.getNickNamePinyin());
			}

			ImageLoader.getInstance().displayImage(UIHelper.getSmallImageUrl(friend.getIcon(), true), holderView.icon, displayOptions);

			holderView.nickName.setText(friend.getNickName());
			if (searchMode)
			{
				holderView.itemLayout.setVisibility(View.VISIBLE);
			}
			else if (friend.getSignature() != null && !"".equals(friend.getSignature()))
			{
				holderView.signature.setVisibility(View.VISIBLE);
				holderView.signature.setText(friend.getSignature());
			}
			// The last row always gets a divider. Any other row gets one unless the next row
			// starts a section, whose letter header separates them. In search mode every row gets
			// one.
			if (position != getCount() - 1 && (!friendListManager.isSectionStart(position + 1) || searchMode) || position == getCount() - 1)
			{
				holderView.line.setVisibility(View.VISIBLE);
			}
			else
			{
				holderView.line.setVisibility(View.GONE);
			}
		}
		else
		{
			switch (position)
			{
				case 0:
				{
					holderView.icon.setImageResource(R.drawable.icon_add_friend);
					holderView.nickName.setText(R.string.title_add_friends);
					holderView.line.setVisibility(View.GONE);
					// The add friends row is bound but hidden entirely.
					holderView.itemLayout.setVisibility(View.GONE);
					break;
				}
				case 1:
				{
					if (nightMode)
					{
						holderView.icon.setImageResource(R.drawable.icon_new_friend_1);
					}
					else
					{
						holderView.icon.setImageResource(R.drawable.icon_new_friend);
					}
					holderView.nickName.setText("新的好友");
					int count = friendListManager.getSysPromptCount();
					// The badge was hidden above, so a zero count leaves it off.
					if (count != 0)
					{
						holderView.unreadNumber.setVisibility(View.VISIBLE);
						holderView.unreadNumber.setText(String.valueOf(count));
					}
					break;
				}
				case 2:
				{
					holderView.nickName.setText("我的群组");
					// The groups row draws its divider only when no friend rows follow the
					// headers.
					if (getCount() == friendListManager.getHeaderCount())
					{
						holderView.line.setVisibility(View.VISIBLE);
					}
					else
					{
						holderView.line.setVisibility(View.GONE);
					}
					break;
				}
			}
		}
	}
}
