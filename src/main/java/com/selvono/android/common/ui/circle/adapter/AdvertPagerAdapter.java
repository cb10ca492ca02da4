/*
 * Feeds a ViewPager with advert images, pairing each prebuilt ImageView in views with the
 * CircleAdverts at the same index. The page count comes from adverts, so views must hold at least
 * as many entries and each entry must be an ImageView. Each page is attached when it is
 * instantiated, loaded through the shared ImageLoader with the default display options, and
 * removed again in destroyItem.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.CircleAdverts;
import com.selvono.android.common.utils.UIHelper;

import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter {
	private Activity activity;

	public List<View> views;
	private List<CircleAdverts> adverts;
	DisplayImageOptions displayOptions;

	public AdvertPagerAdapter(Activity activity, List<View> views,
			List<CircleAdverts> adverts) {
		super();
		this.activity = activity;
		this.views = views;
		this.adverts = adverts;
		displayOptions = UIHelper.getDefaultOptions();
	}

	@Override
	public int getCount() {
		return adverts.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are matched by identity because instantiateItem returns the same ImageView it
		// added to the pager.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(views.get(position), 0);

		ImageView imageView = (ImageView) views.get(position);
		String url = adverts.get(position).getImageUrl();
		if(url.indexOf("drawable://")<0){
			int w = UIHelper.getScreenWidth(activity);
			String newUrl = UIHelper.getImageUrlForWidth(url, w);
			url = newUrl;
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(url, imageView,
				displayOptions);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
