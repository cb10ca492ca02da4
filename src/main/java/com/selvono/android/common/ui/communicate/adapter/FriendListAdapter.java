/*
 * Renders friends as list rows, each with an optional letter header, an avatar, a nickname, a
 * divider and a selection box; the box image depends on the selected and disabled maps, both keyed
 * by user id. Rows come from the items held by ArrayAdapter. getView recycles rows through a
 * ViewHolder, and bindView then resets and fills the parts that change. FriendListManager decides
 * where sections start and answers fast-scroll jumps through positionForLetter.
 */
package com.selvono.android.common.ui.communicate.adapter;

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
import com.selvono.android.common.model.provider.circle.FriendListManager;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FriendListAdapter extends ArrayAdapter<Friend> implements
		SectionIndexer {
	private LayoutInflater inflater;

	private int itemLayoutId;

	List<Integer> sectionPositions;

	/**
	 * Tells which positions start a section, which sets both headers and dividers in bindView.
	 */
	FriendListManager indexer;

	DisplayImageOptions avatarOptions;

	/**
	 * Keyed by user id. The constructor replaces both initial maps with the caller's maps, so
	 * later changes by the caller show on the next bind. Both must be non-null, because bindView
	 * calls containsKey on them for every row.
	 */
	private LinkedHashMap<Integer, Friend> selectedFriends = new LinkedHashMap<Integer, Friend>();
	private LinkedHashMap<Integer, Friend> disabledFriends = new LinkedHashMap<Integer, Friend>();

	/**
	 * When true, section headers are not shown and every row draws its divider.
	 */
	boolean showAllSections = false;

	List<String> sectionTitles;

	List<Integer> selectedPositions;

	List<Friend> friends;

	public FriendListAdapter(Context context, int itemLayoutId,
			FriendListManager indexer,
			LinkedHashMap<Integer, Friend> disabledFriends,
			LinkedHashMap<Integer, Friend> selectedFriends) {
		// Only the layout id goes to ArrayAdapter, so friends must be added through its own add
		// methods before getItem can return them.
		super(context, itemLayoutId);
		this.inflater = LayoutInflater.from(context);
		this.itemLayoutId = itemLayoutId;
		this.indexer = indexer;
		this.sectionPositions = sectionPositions;
		this.selectedFriends = selectedFriends;
		this.disabledFriends = disabledFriends;
		avatarOptions = UIHelper.getManAvatarOptions();

		this.selectedPositions = new ArrayList<Integer>();

		sectionTitles = new ArrayList<String>();
		friends = new ArrayList<Friend>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated and its child views are looked up once, then cached in the tag.
		// Recycled rows reuse that holder, so bindView must reset everything that varies.
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);

			holder = new ViewHolder();

			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_friend);
			holder.pinyinPrompt = convertView.findViewById(R.id.pinyin_prompt);
			holder.pinyinIndex = (TextView) convertView
					.findViewById(R.id.pinyin_index);
			holder.userIcon = (ImageView) convertView
					.findViewById(R.id.userIcon);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.userNickName);
			holder.unreadNumber = (TextView) convertView
					.findViewById(R.id.unread_number);
			holder.divider = convertView.findViewById(R.id.vLine);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.select);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(position, holder);

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		return indexer.positionForLetter(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	private void bindView(int position, ViewHolder holder) {
		// A recycled row may still show a header from an earlier position, so the header and badge
		// are hidden first and turned back on only where needed.
		holder.pinyinPrompt.setVisibility(View.GONE);
		holder.unreadNumber.setVisibility(View.GONE);
		holder.container.setVisibility(View.VISIBLE);

		Friend item = getItem(position);

		if (indexer.isSectionStart(position)) {
			if (!showAllSections) {
				holder.pinyinPrompt.setVisibility(View.VISIBLE);
				holder.pinyinIndex.setText(item.getNickNamePinyin() + "");
			}
		}

		ImageLoader.getInstance().displayImage(
				com.selvono.android.common.utils.UIHelper.getSmallImageUrl(item.getIcon(),
						true), holder.userIcon, avatarOptions);

		holder.nickName.setText(item.getNickName());

		if (showAllSections) {
			holder.container.setVisibility(View.VISIBLE);
		}

		// Divider inside a section; hidden before the next section header
		if ((position != getCount() - 1
				&& (!indexer.isSectionStart(position + 1) || showAllSections))
				|| position == getCount() - 1) {
			// With five rows and sections starting at 0 and 3, row 2 hides its divider because row
			// 3 opens a section. Rows 0, 1 and 3 show it, and so does row 4, the last row.
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}

		// The box is reset to unselected for recycled rows. A user id in disabledFriends overrides
		// the selected image, because that check runs last.
		holder.selectIcon.setBackgroundResource(R.drawable.xuanzhekuan_unselect);

		if (selectedFriends.containsKey(item.getUserID())) {
			holder.selectIcon
					.setBackgroundResource(R.drawable.xuanzhekuan_select);
		} else {
			selectedPositions.size();
			holder.selectIcon
					.setBackgroundResource(R.drawable.xuanzhekuan_unselect);
		}
		if (disabledFriends.containsKey(item.getUserID())) {
			holder.selectIcon
					.setBackgroundResource(R.drawable.xuanzhekuan_disenable);
		}
	}

	public class ViewHolder {
		public RelativeLayout container;

		public View pinyinPrompt;

		public TextView pinyinIndex;

		public ImageView userIcon;

		public TextView nickName;

		public TextView unreadNumber;

		public View divider;

		public ImageView selectIcon;
	}

}
