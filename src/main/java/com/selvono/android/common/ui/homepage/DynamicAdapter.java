/*
 * List adapter that shows feed entries as rows with a time, title, abstract, comment count, circle
 * name and an optional image grid. setDynamics replaces the whole list and redraws. getView
 * recycles rows through a ViewHolder tag and attaches a listener that opens the entry's comments.
 * The image setting and the grid cell width are both computed once, in the constructor.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.circle.adapter.DynamicPicAdapter;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {

   /**
    * The adapter's own list: setDynamics copies the caller's items into it rather than keeping the
    * caller's list.
    */
   List<DynamicDetail> dynamics = new ArrayList<DynamicDetail>();
   ImageLoader imageLoader;
   Context context;
   /**
    * Read only in the constructor, so a later change to the setting reaches only adapters created
    * after it.
    */
   boolean showImages;
   private int imageWidth;

   public DynamicAdapter(ImageLoader imageLoader,
         DisplayImageOptions options, Context context) {
      super();
      this.imageLoader = imageLoader;
      this.context = context;
      showImages = UserSettingStore.getInstance().loadSetting().isIsLoadPic();
      int padding = UIHelper.dipToPx(this.context, 10.0f);
      // The screen width minus four 10 dp paddings, split into three cells. If 10 dp is 30 px, a
      // 1080 px screen gives (1080 - 120) / 3 = 320 px.
      imageWidth = (UIHelper.getScreenWidth(this.context) - padding * 4) / 3;
   }
   
   @Override
   public int getCount() {
      return dynamics.size();
   }

   public void setDynamics(List<DynamicDetail> dynamics) {
      this.dynamics.clear();
      this.dynamics.addAll(dynamics);
      notifyDataSetChanged();
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      DynamicDetail dynamic = dynamics.get(position);
      ViewHolder viewHolder;
      // A new row inflates the layout once and caches its child views in a ViewHolder stored as
      // the tag. Recycled rows reuse that holder, so each field below must be reset for every
      // position.
      if (convertView == null) {
         viewHolder = new ViewHolder();
         convertView = LayoutInflater.from(this.context).inflate(
               R.layout.item_homepage_list, null);
         viewHolder.moreLayout = convertView
               .findViewById(R.id.lin_dynamic_more);
         viewHolder.createTimeView = (TextView) convertView
               .findViewById(R.id.tv_dynamic_create_time);
         viewHolder.titleView = (TextView) convertView
               .findViewById(R.id.tv_dynamic_title);
         viewHolder.contentView = (TextView) convertView
               .findViewById(R.id.tv_dynamic_content);
         viewHolder.commentView = (TextView) convertView
               .findViewById(R.id.tv_dynamic_comment_btn);
         viewHolder.supportView = (TextView) convertView
               .findViewById(R.id.tv_dynamic_support_user);
         viewHolder.imageGrid = (GridView) convertView
               .findViewById(R.id.gv_images);
         // Keeps the layout's grid width so that a row narrowed for one or two images gets its
         // full width back when it later shows three or more.
         viewHolder.defaultGridWidth = viewHolder.imageGrid.getLayoutParams().width;
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }
      viewHolder.createTimeView.setText(UIHelper.formatTimeAgo(this.context,
            dynamic.getAddTimeStr()));
      viewHolder.titleView.setText(dynamic.getTitle());
      viewHolder.contentView.setText(dynamic.getAbstract());
      viewHolder.commentView.setText(dynamic.getCommentNum() + "");
      viewHolder.supportView.setText(dynamic.getCircleName());
      if (showImages) {
         List<DynamicImage> images = dynamic.getImages();
         if ((images != null) && images.size() > 0) {
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            DynamicPicAdapter adapter = new DynamicPicAdapter(images,
                  this.context, this.imageLoader, null);
            viewHolder.imageGrid.setAdapter(adapter);
            // One or two images get that many columns and a grid exactly that many cells wide, so
            // two images give 2 * 320 = 640 px.
            if (images.size() > 0 && images.size() < 3) {
               viewHolder.imageGrid.setNumColumns(images.size());
               ViewGroup.LayoutParams params;
               params = viewHolder.imageGrid.getLayoutParams();
               params.width = images.size() * imageWidth;
               viewHolder.imageGrid.setLayoutParams(params);
               System.out.println("设置的宽度为:" + params.width);
            } else {
               viewHolder.imageGrid.setNumColumns(3);
               ViewGroup.LayoutParams params = viewHolder.imageGrid.getLayoutParams();
               params.width = viewHolder.defaultGridWidth;
               viewHolder.imageGrid.setLayoutParams(params);
            }
         } else {
            viewHolder.imageGrid.setVisibility(View.GONE);
         }
      } else {
         viewHolder.imageGrid.setVisibility(View.GONE);
      }

      // A new listener is set on every bind, so a recycled row opens the entry it currently shows.
      convertView.setOnClickListener(new OpenCommentListener(this, dynamic));
      return convertView;
   }

   /**
    * Cached child views of one row, plus the grid's original layout width.
    */
   class ViewHolder {
      public TextView createTimeView;
      public TextView titleView;
      public TextView contentView;
      public TextView commentView;
      public TextView supportView;
      public GridView imageGrid;
      public View moreLayout;
      public int defaultGridWidth;
   }

}
