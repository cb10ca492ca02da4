/*
 * Lays out at most three square thumbnails of a dynamic's images, sized so that three fit across
 * the screen. The last cell shown also shows the total count when more images exist. Each
 * thumbnail stores its position in its tag and shares one PicClickListener, which opens the album.
 * getGridWidth reports the width the shown cells and their gaps take up.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态照片列表
 * 
 *
 */
public class DynamicPicAdapter extends BaseAdapter {

	List<DynamicImage> images ;	//图片列表
	Context context;	//上下文
	
	int itemSize ; //item的大小
	
	DisplayImageOptions displayOptions;	//显示配置
	ImageLoader imageLoader;	//图片加载器
	
	View.OnClickListener itemClickListener = new PicClickListener(this);
	
	ArrayList<String> imageUrls;		//图片地址
	DynamicDetail dynamicDetail;
	
	public DynamicPicAdapter(List<DynamicImage> images,Context context,ImageLoader loader , DynamicDetail  detail){
		this.images = images;
		this.context = context;
		imageLoader = loader;
		
		this.dynamicDetail = detail;
		
		displayOptions = UIHelper.getSmallDefaultOptions();
		
		// Three cells share the screen minus four paddings, then each loses 5dp; a 1080px screen
		// with 30px padding and 5dp as 15px gives (1080 - 120) / 3 - 15 = 305.
		itemSize = (int)((UIHelper.getScreenWidth(this.context)- this.context.getResources().getDimension(R.dimen.dynamic_padding_h)*4)/3);
		itemSize = itemSize-UIHelper.dip2px(context, 5);
		
		imageUrls = new ArrayList<String>();
		for (DynamicImage img : images) { // 遍历图片url
			imageUrls.add(img.getImageUrl());
		}
	}
	
	@Override
	public int getCount() {
		// The count is capped at three whatever the number of images.
		if(images.size()<=3){
			return images.size();
		}
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DynamicImage image = images.get(position);
		PicViewHolder holder ;
		if(convertView==null){
			holder = new PicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_pic, null);
			holder.picView = (ImageView)convertView.findViewById(R.id.iv_pic);
			holder.picCountView = (TextView)convertView.findViewById(R.id.tv_pics_num);
			convertView.setTag(holder);
		}else{
			holder = (PicViewHolder)convertView.getTag();
		}
			
		// PicClickListener reads this position back to open the album at the tapped image.
		holder.picView.setTag(position);	//设置tag
		
		//设置picview的尺寸
		ViewGroup.LayoutParams layoutParams = holder.picView.getLayoutParams();
		layoutParams.height = itemSize;
		layoutParams.width = itemSize;
		
		holder.picView.setLayoutParams(layoutParams);
		
		// While the detail reports isPosting, the original URL is loaded; otherwise a URL resized
		// to the cell size is used.
		if((dynamicDetail!=null)&&dynamicDetail.isPosting()){
			imageLoader.displayImage(images.get(position).getImageUrl(), holder.picView,displayOptions);
		}else{
			String imageUrl = UIHelper.getResizedImageUrl(image.getImageUrl(), itemSize, itemSize);
			imageLoader.displayImage(imageUrl, holder.picView, displayOptions);
		}
		holder.picView.setOnClickListener(itemClickListener);	//设置点击事件
		
		// Only the last cell shown can carry the total count, and only when there are more than
		// three images; seven images, for example, put the count 7 on the third cell.
		if(position==getCount()-1){
			if(images.size()>3){
				holder.picCountView.setVisibility(View.VISIBLE);
				holder.picCountView.setText(context.getString(R.string.total_pic, images.size()));
			}else{
				holder.picCountView.setVisibility(View.GONE);
			}
		}else{
			holder.picCountView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class PicViewHolder{
		public ImageView picView ;
		public TextView picCountView;
	}

	/**
	 * 获取图片的宽度
	 * @return
	 */
	public int getGridWidth(){
		// Cells plus the 5dp gaps between them: three 305px cells with 15px gaps give 915 + 30 =
		// 945.
		return itemSize*getCount()+(getCount()-1)*UIHelper.dip2px(context, 5);
	}

}
