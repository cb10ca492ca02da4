/*
 * Feeds a comment's images to a list, one ImageView row per image. Any image wider than the
 * maximum width is scaled down with its aspect kept. The image loader then fetches a URL resized
 * to the displayed size. Whether images load at once or wait for a click follows the user's
 * setting, read once in the constructor. Each row's click goes to an AlbumClickListener built with
 * this adapter and the row position.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片列表
 * 
 *
 */
public class DynamicImageAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Read once from the user settings in the constructor and used only to choose the
	 * click-to-load display options.
	 */
	boolean loadPicsDisabled;		//是否不加载图片
	
	List<DynamicImage> images ;	//图片列表
	int imageMaxWidth;		//图片最大的宽度
	
	DisplayImageOptions displayOptions;	//显示配置
	ImageLoader imageLoader;	//加载数据
	
	ArrayList<String> imageUrls;		//图片地址
	DynamicDetail dynamicDetail;
	
	public DynamicImageAdapter(Context context , List<DynamicImage> images , int maxWidth, DynamicDetail e){
		this.context = context ;
		this.images = images;
		
		this.dynamicDetail = e;
		
		imageLoader = ImageLoader.getInstance();
		
		loadPicsDisabled = !UserSettingStore.getInstance().loadSetting().isIsLoadPic();
		displayOptions = UIHelper.getClickToLoadOptions(loadPicsDisabled);
		
		// A maxWidth of zero or less falls back to the screen width minus two side margins.
		if(maxWidth>0){
			imageMaxWidth = maxWidth ;
		}else{
			//默认是屏幕宽度，去掉两侧边距
			imageMaxWidth = (int)(UIHelper.getScreenWidth(context)-2*context.getResources().getDimension(R.dimen.activity_view_distance8));
		}
		
		
		// URLs are copied in image order at construction, so later edits to the images list are
		// not reflected here.
		imageUrls = new ArrayList<String>();
		for (DynamicImage img : images) { // 遍历图片url
			imageUrls.add(img.getImageUrl());
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		DynamicImage image = images.get(position);
		if(convertView==null){
			imageView = new ImageView(context);
			imageView.setBackgroundColor(context.getResources().getColor(R.color.bg_click_to_load));
			// The image view is its own tag, so a recycled row hands back the same view.
			imageView.setTag(imageView);
			
			convertView = imageView;
		}else{
			imageView= (ImageView)convertView.getTag();
		}
		
		//动态调整 图片尺寸
		if(image.getImageWidth()>imageMaxWidth){
			// Wider images are scaled to the maximum width with their aspect kept: a maximum of
			// 900 and an 1800x1200 image give 900x600. The new size is written back to the entity,
			// so later binds take the else branch.
			int imageHeight = imageMaxWidth*image.getImageHeight() /image.getImageWidth();
			
			imageView.setLayoutParams(new AbsListView.LayoutParams(imageMaxWidth, imageHeight));
			image.setImageHeight(imageHeight);
			image.setImageWidth(imageMaxWidth);
			
		}else{
			imageView.setLayoutParams(new AbsListView.LayoutParams(image.getImageWidth(), image.getImageHeight()));
		}
		
			
		// The requested URL matches the displayed size, which for wide images is the scaled size.
		String imageUrl = UIHelper.getResizedImageUrl(image.getImageUrl(), image.getImageWidth(), image.getImageHeight());
		
		imageLoader.displayImage(imageUrl, imageView,displayOptions);
		imageView.setOnClickListener(new AlbumClickListener(this,position));
		return convertView;
	}

}
