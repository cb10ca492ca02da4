/*
 * Shows the circles of the current city in a pull-to-refresh list, with an advert carousel as
 * header and an add-circle footer. onActivityCreated builds the views first and only then loads
 * data, because initData attaches the adapter to the list that initViews looks up. Loading goes
 * through circleLoader with circleCallback, and the same pair reloads whenever the city changes
 * through setCityId or a returning city picker. The carousel keeps adverts, advertViews, the dots
 * array and currentAdvert in step: dots and placeholder images are rebuilt per advert, and
 * AutoScrollTask advances the index and posts to autoScrollHandler.
 */
package com.selvono.android.common.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Circle;
import com.selvono.android.common.model.entity.CircleAdverts;
import com.selvono.android.common.model.entity.CircleMainWrapper;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.ui.base.BaseFragment;
import com.selvono.android.common.ui.circle.TabCategoryActivity;
import com.selvono.android.common.ui.circle.adapter.AdvertPagerAdapter;
import com.selvono.android.common.ui.circle.adapter.CircleAdapter;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

@TargetApi(11)
public class FragmentCircleListActivity extends BaseFragment implements
		View.OnClickListener {
	PullToRefreshListView listView;
	View rootView;
	View headerView;
	View footerView;
	CircleAdapter circleAdapter;
	CircleDataApi circleLoader;
	int cityId;
	List<Circle> circles;
	List<Circle> hotCircles;
	ViewPager headerPager;
	LinearLayout dotsLayout;
	List<CircleAdverts> adverts;
	AdvertPagerAdapter advertAdapter;
	ScheduledExecutorService carouselScheduler;
	String cityName;
	LinearLayout addCircleLayout;

	List<View> advertViews = new ArrayList<View>();

	int currentAdvert = 0;
	int autoScrollInterval = 5;

	/**
	 * Created with this fragment when the field is initialized, so every load, first or after a
	 * city change, reports to the same callback.
	 */
	ResultCallback<CircleMainWrapper> circleCallback = new CircleMainCallback(
			this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initData() {
		City city = AppContext.getInstance().getCityManager().getCurrentCity();
		if (city != null) {
			cityId = city.getId();
			cityName = city.getName();
		} else {
			// Without a current city, a fixed fallback city id 2 and its name are used;
			// onActivityResult falls back to the same pair.
			cityId = 2;
			cityName = "厦门";
		}
		circleLoader = AppContext.getInstance().getCircleApi();

		// The adapter receives the lists created in initViews, so initViews must have run first.
		circleAdapter = new CircleAdapter(getActivity(), this.circles,
				this.hotCircles, this);
		listView.setAdapter(circleAdapter);

		circleLoader.loadCircleMain(getActivity(), circleCallback, cityId);
	}

	private void initViews() {
		circles = new ArrayList<Circle>();
		hotCircles = new ArrayList<Circle>();
		adverts = new ArrayList<CircleAdverts>();

		advertViews = new ArrayList<View>();
		// getView() returns the layout built by the base class in onCreateView, which has already
		// run by onActivityCreated; the inflater used below comes from the base class too.
		rootView = getView();
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.list_circle);
		listView.setOnRefreshListener(new CircleRefreshListener(this));

		initHeader();

		footerView = inflater.inflate(R.layout.footer_circle_main, null);
		addCircleLayout = (LinearLayout) footerView
				.findViewById(R.id.lin_add_circle);
		addCircleLayout.setOnClickListener(this);
		listView.getRefreshableView().addFooterView(footerView);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_fragment_circle;
	}

	private void initHeader() {
		headerView = inflater.inflate(R.layout.header_circle_main, null);
		headerPager = (ViewPager) headerView.findViewById(R.id.vp_header);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.linear_dot);
		headerPager.setOnPageChangeListener(new CirclePageChangeListener(this));

		listView.getRefreshableView().addHeaderView(headerView);
	}

	/**
	 * Builds one dot per advert, tags it with its index and stores it in dots so selectDot can
	 * index it. With no adverts nothing is selected, and with a single advert the dot row is
	 * hidden but keeps its space.
	 */
	final void initDots() {
		try {
			dotsLayout.removeAllViews();
			dots = new ImageView[this.adverts.size()];

			for (int i = 0; i < this.adverts.size(); i++) {
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 5;
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.dot_normal));
				imageView.setLayoutParams(params);
				dotsLayout.addView(imageView);
				imageView.setTag(i);
				dots[i] = imageView;
			}

			if (this.adverts.size() > 0) {
				selectDot(0);
			}

			if (this.adverts.size() == 1) {
				dotsLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ImageView[] dots;

	final void selectDot(int position) {
		try {
			// Positions past the last advert wrap around: with three adverts, 4 becomes 4 % 3 = 1.
			// The loop indexes dots by advert count, so initDots must run again whenever adverts
			// changes.
			if (position > this.adverts.size() - 1) {
				position %= this.adverts.size();
			}

			for (int i = 0; i < this.adverts.size(); i++) {
				if (i == position) {
					this.dots[i].setImageResource(R.drawable.dot_pressed);
				} else {
					this.dots[i].setImageResource(R.drawable.dot_normal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initAdvertViews() {
		try {
			// Rebuilds one clickable placeholder image per advert, in advert order; no advert
			// image is loaded here.
			advertViews.clear();
			for (int i = 0; i < adverts.size(); i++) {
				ImageView advertImage = new ImageView(getActivity());
				advertImage.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				advertImage.setImageDrawable(getResources().getDrawable(
						R.drawable.image_load_default));
				advertImage.setScaleType(ImageView.ScaleType.CENTER);
				advertImage.setClickable(true);
				advertImage.setFocusable(true);
				bindAdvertClick(advertImage, i);
				advertViews.add(advertImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindAdvertClick(View advertImage, int advertPosition) {
		try {
			advertImage.setOnClickListener(new EmptyClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler autoScrollHandler = new CircleTabHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int result = 0;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// City picker result. With data, the returned id (0 if absent) and name replace the
			// current city and the list reloads. Without data, the fixed fallback city loads only
			// when cityId is 0 or StringUtils.a(cityName) is true.
			case 10003:
				if (data != null) {
					this.cityId = data.getIntExtra("CityId", 0);
					this.cityName = data.getStringExtra("CityName");
					circleLoader.loadCircleMain(getActivity(), circleCallback, cityId);
				} else if (this.cityId == 0 || StringUtils.a(this.cityName)) {
					cityId = 2;
					cityName = "厦门";
					circleLoader.loadCircleMain(getActivity(), circleCallback, cityId);
				}

				break;
			case 19001:
				// A true needReflesh extra starts the pull-to-refresh from code; result is only
				// that flag as 1 or 0.
				result = data.getBooleanExtra("needReflesh", false) ? 1 : 0;
				if (result != 0)
					this.listView.setRefreshing();

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_add_circle:
			openAddCircle();
			break;
		default:
			break;
		}
	}

	private void openAddCircle() {
		TabCategoryActivity.start(getActivity(), cityId,
				new ReloadResultListener(this));
	}

	/**
	 * Reloads for the new id but leaves cityName unchanged. circleLoader is set in initData, so
	 * this call needs onActivityCreated to have run.
	 */
	public void setCityId(int cityId) {
		this.cityId = cityId;
		circleLoader.loadCircleMain(getActivity(), circleCallback, cityId);
	}

	public void refresh() {
		listView.setRefreshing();
	}

	class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			// Advances cyclically: with three adverts, index 2 becomes 0. This needs at least one
			// advert, since the advert count is the divisor. View work is handed to
			// autoScrollHandler rather than done in run().
			currentAdvert = ((currentAdvert + 1) % adverts.size());
			autoScrollHandler.sendEmptyMessage(0);
			autoScrollHandler.obtainMessage().sendToTarget();
		}
	}
}
