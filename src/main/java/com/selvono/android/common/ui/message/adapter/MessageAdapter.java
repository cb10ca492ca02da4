/*
 * Adapter that shows one list row for each Chat. A row holds the sender's avatar and name, the
 * time, either comment text or the support icon, and a preview of the dynamic as an image or as
 * text. getView inflates a row only when no recycled view is passed in, and keeps the row's child
 * views in a ViewHolder stored as the view's tag. It then rewrites the row's fields from the chat
 * and its ContentDynamicExtraEntity.
 */
package com.selvono.android.common.ui.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ContentDynamicExtraEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private List<Chat> chats;
	private Activity activity;
	private DisplayImageOptions imageOptions;

	public MessageAdapter(List<Chat> chats, Activity activity,
			DisplayImageOptions imageOptions2) {
		this.imageOptions = imageOptions2;
		this.activity = activity;
		this.chats = chats;
	}

	@Override
	public int getCount() {
		return chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Chat chat = chats.get(position);
		ContentDynamicExtraEntity contentDynamicExtraEntity = chat
				.getContentDynamicExtraEntity();
		// A new holder is built on every call, but it is dropped when a recycled view already
		// carries one as its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_message_list, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				UIHelper.getSmallImageUrl(chat.getSenderIcon(), true), holder.userIcon,
				imageOptions);
		holder.nickNameView.setText(chat.getSenderName());
		// Type 1 shows the comment text and hides the support icon; type 2 does the reverse. Any
		// other type leaves both views as the recycled row had them.
		int type = contentDynamicExtraEntity.getType();
		if (type == 1) {
			holder.commentView.setVisibility(View.VISIBLE);
			holder.supportIcon.setVisibility(View.GONE);
			holder.commentView.setText(contentDynamicExtraEntity.getContent());
			// The count comes from the TextView's current layout. When it is over 3, the ellipsis
			// is added after the full text instead of replacing the lines past the third.
			if (holder.commentView.getLineCount() > 3) {
				holder.commentView.append("……");
			}
		} else if (type == 2) {
			holder.commentView.setVisibility(View.GONE);
			holder.supportIcon.setVisibility(View.VISIBLE);
		}
		holder.timeView.setText(chat.getSendTimeStr() + "" );
		// An image wins over text: when the dynamic has an image, the preview shows only that
		// image and hides the text view.
		if (!StringUtils3.isEmpty(contentDynamicExtraEntity.getDynamicImage())) {
			holder.dynamicLayout.setVisibility(View.VISIBLE);
			holder.dynamicImage.setVisibility(View.VISIBLE);
			holder.dynamicContentView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					UIHelper.getSmallImageUrl(contentDynamicExtraEntity.getDynamicImage(),
							true), holder.dynamicImage, imageOptions);
		} else {
			holder.dynamicImage.setVisibility(View.GONE);

			// The layout is made visible before the text check because a recycled row may have
			// hidden it. If there is no text either, it is hidden again, so a dynamic with no
			// image and no content shows no preview.
			holder.dynamicLayout.setVisibility(View.VISIBLE);
			if (!StringUtils3.isEmpty(contentDynamicExtraEntity.getDynamicContent())) {
				holder.dynamicContentView.setVisibility(View.VISIBLE);
				holder.dynamicContentView.setText(contentDynamicExtraEntity
						.getDynamicContent() + "");
			} else {
				holder.dynamicLayout.setVisibility(View.GONE);

			}
		}

		return convertView;
	}
	
	/**
	 * Holds a row's child views, so findViewById runs once for each inflated row rather than on
	 * every bind.
	 */
	class ViewHolder {
		ImageView userIcon, supportIcon,dynamicImage;
		TextView nickNameView, commentView, timeView,dynamicContentView;
		RelativeLayout dynamicLayout;

		public void bindViews(View convertView) {
			userIcon = (ImageView) convertView.findViewById(R.id.im_user_icon);
			supportIcon = (ImageView) convertView.findViewById(R.id.im_support);
			dynamicImage=(ImageView) convertView.findViewById(R.id.im_dynamic);
			nickNameView = (TextView) convertView.findViewById(R.id.tv_nick_name);
			commentView = (TextView) convertView.findViewById(R.id.tv_comment);
			timeView=(TextView) convertView.findViewById(R.id.tv_time);
			dynamicContentView=(TextView) convertView.findViewById(R.id.tv_dynamic);
			dynamicLayout=(RelativeLayout) convertView.findViewById(R.id.rl_dynamic);
		}

	}
}
