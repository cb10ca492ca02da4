/*
 * Supplies full-screen zoomable pages for a list of images shown in a MyViewPager. Each page is
 * inflated on demand and its image is loaded by path with a fade-in listener. Taps on any page
 * pass through one shared PagerTapListener to the AlbumTapListener given at construction. Pages
 * are added to and removed from the container directly, and the page view itself is the key object
 * the pager tracks.
 */
package com.selvono.android.common.ui.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.widget.MyViewPager;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 相册的适配器
 * 
 *
 */
public class AlbumPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private FadeInImageListener displayListener = new FadeInImageListener();
    private DisplayImageOptions displayOptions;
    /**
     * One instance serves every page; it reads the listener field at tap time, so a null listener
     * simply ignores taps.
     */
    PhotoViewAttacher.OnViewTapListener tapListener = new PagerTapListener(this);
    private ImageLoader imageLoader;
    private ArrayList<ImageEntity> entities;
    AlbumTapListener listener;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View imageLayout = createItemView(container, position);


        return imageLayout;
    }
    public AlbumPagerAdapter(Context context, ArrayList<ImageEntity> entities, AlbumTapListener listener) {
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
        displayOptions = UIHelper.getDefaultOptions();
        this.entities = entities;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return entities == null ? 0 : entities.size();
    }

    public View createItemView(ViewGroup container, int position) {
        ImageEntity entity = entities.get(position);
        // attachToRoot is false, so the page is attached explicitly below at child index 0.
        View imageLayout = inflater.inflate(R.layout.albums_item, container, false);

        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photoview);
        loadImage(entity.getPath(), imageView);
        imageView.setOnViewTapListener(tapListener);
        ((MyViewPager) container).addView(imageLayout, 0);
        return imageLayout;
    }

    private void loadImage(String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(path, imageView, displayOptions, displayListener);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((MyViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key.
        return view == object;
    }
}
