/*
 * Pages through picture addresses in a MyViewPager bound to a CirclePageIndicator, with one
 * PhotoView page per address. onCreate wires the adapter, the indicator and a PageChangeListener,
 * jumps to the requested page and then calls the listener once by hand. Each page gets its own
 * long-click listener and load callback, while a single save callback is shared by the adapter's
 * pages.
 */
package com.selvono.android.common.ui.album;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.MyViewPager;
import com.selvono.android.common.ui.widget.circlepageindicator.CirclePageIndicator;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片查看：full-screen pictures given as "datas" (addresses), opened at "position"; a long press
 * offers saving, and sharing when a "dynamicDetail" came along.
 */
public class AlbumCircleActivity extends BaseActivity {

	/**
	 * Null when the intent carried no "datas"; the adapter then reports zero pages.
	 */
	ArrayList<String> images;
	/**
	 * Null when no "dynamicDetail" extra was passed.
	 */
	DynamicDetail shareInfo;
	String currentImageUrl;
	Dialog bottomDialog;
	Dialog shareDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must run first: BaseActivity inflates getLayoutId() into its content frame here,
		// and the findViewById calls below would return null before it.
		super.onCreate(savedInstanceState);
		images = getIntent().getStringArrayListExtra("datas");
		shareInfo = (DynamicDetail) getIntent().getSerializableExtra("dynamicDetail");
		MyViewPager viewPager = (MyViewPager) findViewById(R.id.album_viewpager);
		viewPager.setAdapter(new ImagePagerAdapter(this, images));
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.album_indicator);
		indicator.setViewPager(viewPager);
		PageChangeListener pageListener = new PageChangeListener(this);
		indicator.setOnPageSelectedListener(pageListener);
		// ViewPager clamps an out-of-range position: 7 with 5 pages lands on 4. getCurrentItem()
		// below therefore gives the page actually shown.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
		// Reported by hand so the opening page is handled too. When it is 0, setCurrentItem causes
		// no page change and so no callback.
		pageListener.onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_album_circle;
	}

	/**
	 * One page per address: the picture loads behind a placeholder and a spinner.
	 */
	static class ImagePagerAdapter extends PagerAdapter {
		/**
		 * Serves as the context for inflating each page.
		 */
		final AlbumCircleActivity activity;
		/**
		 * The same list object as the activity's images, assigned without copying.
		 */
		final List<String> imageUrls;
		/**
		 * A single ImageSaveCallback, built with this adapter, serves all pages.
		 */
		final ResultCallback<Uri> saveFolder = new ImageSaveCallback(this);

		ImagePagerAdapter(AlbumCircleActivity activity, List<String> imageUrls) {
			this.activity = activity;
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			// Tolerates null, so a missing "datas" extra yields an empty pager instead of a crash.
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// attachToRoot is false because the page is added to the container by hand below, once
			// it is set up.
			View page = LayoutInflater.from(activity).inflate(R.layout.item_album_circle, container, false);
			PhotoView photoView = (PhotoView) page.findViewById(R.id.photoview);
			ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.album_progress);
			ImageView placeholder = (ImageView) page.findViewById(R.id.album_placeholder);
			// The position travels on the view itself: the third page's PhotoView carries the
			// Integer 2.
			photoView.setTag(position);
			photoView.setOnLongClickListener(new ImageLongClickListener(this, photoView));
			// The load is asynchronous. ImageLoadCallback receives the spinner, placeholder, page
			// and PhotoView of this page only.
			ImageLoader.getInstance().displayImage(imageUrls.get(position), photoView, UIHelper.getDefaultOptions(),
					new ImageLoadCallback(this, progressBar, page, photoView, placeholder));
			container.addView(page);
			// The page view is itself the key object, so isViewFromObject compares by identity and
			// destroyItem casts the object back to View.
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
