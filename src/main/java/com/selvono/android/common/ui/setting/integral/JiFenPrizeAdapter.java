/*
 * Adapter and click listener in one object: getView binds each UserPrize to a recycled or newly
 * inflated item view, and onItemClick uses the same list to open the tapped prize. Both index the
 * caller's list directly, so grid positions map straight to list indexes. Any change to that list
 * needs notifyDataSetChanged before the grid uses it again.
 */
package com.selvono.android.common.ui.setting.integral;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.JiFenDetail;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * Prize grid: first image, name and price of each prize. Holds the caller's list itself. As the
 * grid's item click listener it opens the prize's detail with the points detail.
 */
public class JiFenPrizeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	Activity activity;
	List<UserPrize> prizes;
	JiFenDetail detail;

	public JiFenPrizeAdapter(Activity activity, List<UserPrize> prizes, JiFenDetail detail) {
		this.activity = activity;
		this.prizes = prizes;
		this.detail = detail;
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the layout params on the item's root are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_jifen_prize, null);
		}
		// The fields of a recycled convertView are overwritten below for the new position.
		UserPrize prize = prizes.get(position);
		((TextView) convertView.findViewById(R.id.prize_name)).setText(prize.getName());
		((TextView) convertView.findViewById(R.id.prize_score)).setText(prize.getScore() + "积分");
		ImageView imageView = (ImageView) convertView.findViewById(R.id.prize_image);
		// Only the first image is loaded, through UIHelper's URL marking and default options. A
		// null or empty image list starts no load for this row.
		if (prize.getImageList() != null && prize.getImageList().size() > 0) {
			ImageLoader.getInstance().displayImage(UIHelper.markImageUrl(prize.getImageList().get(0)),
					imageView, UIHelper.getDefaultOptions());
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every prize opens with the same detail object that the adapter was built with.
		ActivityPrzeDetail.startPrizeDetail(activity, prizes.get(position), detail);
	}
}
