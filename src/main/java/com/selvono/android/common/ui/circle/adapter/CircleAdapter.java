/*
 * Presents two lists as one: positions below circles.size() map into circles, the rest into
 * hotCircles offset by that size. E.g. with 3 followed and 4 recommended, getCount is 7 and
 * position 5 is hotCircles item 2. Each bound row hides the add control, shows the badge only for
 * recommended rows, loads the icon and sets a new click listener. The lists are held by reference,
 * so changes to them show after notifyDataSetChanged.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.Circle;
import com.selvono.android.common.ui.circle.CircleDynamicListActivity;
import com.selvono.android.common.ui.fragment.FragmentCircleListActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * Circle home list: the followed circles first, then the recommended ones (marked "推荐"). A tap
 * opens the circle's dynamics through the fragment, whose result (19001) asks for a reload.
 */
public class CircleAdapter extends BaseAdapter {

	private Activity activity;
	private List<Circle> circles;
	private List<Circle> hotCircles;
	/**
	 * The click starts the next screen through this object rather than the activity, so its result
	 * handling receives request code 19001.
	 */
	private FragmentCircleListActivity fragment;

	public CircleAdapter(Activity activity, List<Circle> circles, List<Circle> hotCircles,
			FragmentCircleListActivity fragment) {
		this.activity = activity;
		this.circles = circles;
		this.hotCircles = hotCircles;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return circles.size() + hotCircles.size();
	}

	@Override
	public Object getItem(int position) {
		return position < circles.size() ? circles.get(position) : hotCircles.get(position - circles.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated with no parent, so the root layout's own layout parameters are not applied.
			view = activity.getLayoutInflater().inflate(R.layout.item_circle_new, null);
		}
		// Final, so the listener created below captures this row's circle; a new listener is set
		// on every bind, so a recycled view opens the circle now bound to it.
		final Circle circle = (Circle) getItem(position);
		((TextView) view.findViewById(R.id.item_circle_title)).setText(circle.getCircleName());
		((TextView) view.findViewById(R.id.item_circle_des)).setText(circle.getDescription());
		view.findViewById(R.id.item_circle_add).setVisibility(View.GONE);
		view.findViewById(R.id.tvNewMsg).setVisibility(position < circles.size() ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.tvNewMsg)).setText("推荐");
		ImageLoader.getInstance().displayImage(circle.getIcon(),
				(ImageView) view.findViewById(R.id.item_circle_image), UIHelper.getCircleIconOptions());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CircleDynamicListActivity.class);
				// The receiving screen reads these exact keys; renaming one changes what it finds.
				intent.putExtra("CircleId", circle.getId());
				intent.putExtra("CircleName", circle.getCircleName());
				fragment.startActivityForResult(intent, 19001);
			}
		});
		return view;
	}
}
