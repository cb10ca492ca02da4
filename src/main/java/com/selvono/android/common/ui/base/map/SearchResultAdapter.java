/*
 * Shows search results as list rows. getView reuses the ResultViewHolder stored in a recycled
 * row's tag, or inflates layoutRes and caches its views, and then bindView fills the row from the
 * entity at that position. The keyword given to setKeyword is coloured blue by highlightKeyword in
 * the content and the title. The entries list is kept by reference, so the owner changes it and
 * then calls notifyDataSetChanged.
 */
package com.selvono.android.common.ui.base.map;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvono.android.common.model.entity.SearchEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.utils.StringWidthUtil;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

/**
 * 搜索结果列表adapter
 */
public class SearchResultAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and to start the comment screen from CommentOpenListener.
	 */
	Context context;
	int layoutRes;
	ArrayList<SearchEntity> entries;
	// 当前搜索关键词
	String keyword  = null;

	public SearchResultAdapter(ArrayList<SearchEntity> entries, int layoutRes,
			Context context) {
		this.context = context;
		this.layoutRes = layoutRes;
		this.entries = entries;
	}
	/**
	 * 设置搜索关键词，用来高亮显示结果中的关键词
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * 绑定数据
	 */
	public void bindView(final SearchEntity entity, ResultViewHolder viewHolder, int position, View view) {
		if (!StringUtils3.isEmpty(entity.getContent())) {
			
			// Plain text is set first, and highlightKeyword replaces it with styled text only when
			// the keyword occurs.
			viewHolder.contentView.setText(entity.getContent());
			highlightKeyword(entity.getContent(), viewHolder.contentView);

			viewHolder.contentView.setVisibility(View.VISIBLE);

		} else {
			viewHolder.contentView.setVisibility(View.GONE);
		}

		// addTime goes through Double.valueOf before UIHelper.formatDate, and + "" turns the
		// formatted value into a String.
		viewHolder.timeView.setText(UIHelper.formatDate(
				Double.valueOf(entity.getAddTime())) + "");

		if (!StringUtils3.isEmpty(entity.getNickName())) {
			
			viewHolder.nameView.setText(entity.getNickName());
			viewHolder.nameView.setVisibility(View.VISIBLE);
		}else {
			viewHolder.nameView.setVisibility(View.GONE );
		}

		if (!StringUtils3.isEmpty(entity.getTitle())) {
			viewHolder.titleView.setVisibility(View.VISIBLE);
			viewHolder.titleView.setText(entity.getTitle());
			highlightKeyword(entity.getTitle(),viewHolder.titleView);
		} else {
			viewHolder.titleView.setVisibility(View.GONE);
		}
		// Only the first row shows the divider image; both branches set visibility so a recycled
		// view is always reset.
		if (position == 0) {
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.dividerView.setVisibility(View.GONE);
		}

		// A new listener on each bind keeps a recycled row pointing at its current entity instead
		// of the one it first showed.
		view.setOnClickListener(new CommentOpenListener(this, entity));
	}
	

	/**
	 * 高亮显示内容中的关键词
	 */
	public void highlightKeyword(String content , TextView textView) {
		// Only the first occurrence is coloured, and the match is case-sensitive.
		if (!StringUtils3.isEmpty(keyword) && content.contains(keyword)) {
			int index = content
					.indexOf(keyword);

			// Span length is the keyword's byte count in the platform default charset minus twice
			// countWideChars. In UTF-8 this equals the character count when each counted character
			// takes three bytes and every other one takes a single byte; for example, "ab" with
			// none counted gives 2.
			int byteSize = keyword.getBytes().length
					- StringWidthUtil.countWideChars(keyword) * 2;

			SpannableStringBuilder style = new SpannableStringBuilder(
					content);
			
			style.setSpan(new ForegroundColorSpan(Color.BLUE), index, index
					+ byteSize,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			textView.setText(style);
		}
	}

	/*
	 * 新建或重用viewHolder，新建或重用view，获取entry数据，并将数据绑定到view中
	 */
	@Override
	public View getView(int position, View view, ViewGroup graphics) {
		final SearchEntity entity = entries.get(position);
		final ResultViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ResultViewHolder();
			view = LayoutInflater.from(context).inflate(layoutRes, null);
			viewHolder.contentView = (TextView) view
					.findViewById(R.id.content);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.timeView = (TextView) view.findViewById(R.id.time);
			viewHolder.titleView = (TextView) view.findViewById(R.id.tittle);
			viewHolder.dividerView = (ImageView) view.findViewById(R.id.diverimage);
		
			view.setTag(viewHolder);
		} else {  
			viewHolder = (ResultViewHolder) view.getTag();  
		}
		if(viewHolder == null){
			Log.e("SearchResultAdapter", "no view holder");
		}
		bindView(entity, viewHolder, position, view);

		return view;
	}
	/*
	 * 获取当前adapter中获取的信息数据
	 */
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed here; rows read entries directly in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 查找出来的item的viewHolder
	 */
	public class ResultViewHolder {
		public TextView contentView;
		public TextView timeView;
		public TextView titleView;
		public TextView nameView;
		public ImageView dividerView;
		
	}
	

}
