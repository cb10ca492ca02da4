/*
 * Shows a list of circles: each row gets an icon, a name, an optional description, a HOT or
 * recommend label and a join/leave button. The adapter keeps the caller's list and reads it on
 * every bind. The button carries its row position in its tag and calls back into onClick. onClick
 * either opens login, when no user is logged in, or sends an attention request with the toggled
 * state for that circle. The request receives AddCircleCallback, built with this adapter and the
 * entity.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 圈子适配器
 * 
 * 
 */
public class CircleListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;	//上下文
	private List<AddCircleEntity> circles;
	private LayoutInflater inflater;
	/**
	 * Kept separately from the application context because both the login screen and the attention
	 * request take the hosting activity.
	 */
	Activity activity;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	public CircleListAdapter(Activity activity, List<AddCircleEntity> circles) {
		// Only the inflater is built from the application context; the activity field is what
		// later calls use.
		this.context = activity.getApplicationContext();
		this.activity  = activity;
		imageLoader =ImageLoader.getInstance();
		displayOptions = UIHelper.getCircleIconOptions();
		
		// The list is stored by reference, not copied, so changes the caller makes show after
		// notifyDataSetChanged.
		this.circles = circles;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Object getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// On reuse this fresh holder is replaced by the one stored in the recycled row's tag
		// during its first bind.
		CircleViewHolder holder = new CircleViewHolder();
		if (convertView == null) {
		
			view = inflater.inflate(R.layout.item_circle_new, null);
			holder.bindViews(view);
			view.setTag(holder);
		}else{
			holder = (CircleViewHolder) convertView.getTag();
			view = convertView;
		}

		// The first row loses its top padding, and every other row loses its top margin instead;
		// requestLayout makes the changed margin take effect.
		if(position==0){
			 holder.itemContainer.setPadding(holder.itemContainer.getPaddingLeft(), 0, holder.itemContainer.getPaddingRight(), holder.itemContainer.getPaddingBottom());
		}else{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemContainer.getLayoutParams();
			layoutParams.topMargin =0;
			holder.itemContainer.requestLayout();		}
		
		AddCircleEntity circle = circles.get(position);
		// An id of -1 marks a placeholder entry: INVISIBLE keeps the row's space but hides its
		// content and divider, and none of the fields below are bound for it.
		if (circle.getId() == -1){
			holder.itemContainer.setVisibility(View.INVISIBLE);
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.itemContainer.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.titleView.setText(circle.getCircleName());
			if (!TextUtils.isEmpty(circle.getDescription())) {
				holder.desView.setVisibility(View.VISIBLE);
				holder.desView.setText(circle.getDescription()+"");
			} else {
				holder.desView.setVisibility(View.GONE);
			}
			//图片
			imageLoader.displayImage(circles.get(position).getIcon(), holder.iconView,displayOptions);
			
			// The button image follows the current attention state: the leave image when already
			// attended, the add image otherwise.
			holder.addButton.setImageResource(circle.isIsAttention()?R.drawable.btn_cicle_out_selector : R.drawable.btn_cicle_add_selector);
			
			// The position in the tag is how onClick finds which entity the tapped button belongs
			// to.
			holder.addButton.setTag(position);
			holder.addButton.setOnClickListener(this);
			
			// HOT takes precedence when both flags are set; with neither flag the label is removed
			// from the layout.
			if(circle.isIsHot()){	//显示 HOT标签
				holder.newMsgView.setVisibility(View.VISIBLE);
				holder.newMsgView.setText("HOT");
			}else if(circle.isIsRecommend()){
				holder.newMsgView.setVisibility(View.VISIBLE);
				holder.newMsgView.setText("推荐");
			}else{
				holder.newMsgView.setVisibility(View.GONE);
			}
		}

		return view;
	}

	/**
	 * 加入圈子
	 */
	@Override
	public void onClick(View view) {

		//未登录状态
		if(!AppContext.getInstance().getUserManager().isLoggedIn()){
			// When logged out, the click only opens login with a callback, and no attention
			// request is sent.
			LoginActivity.startWithListener(activity,false, new EmptyLoginCallback(this));
		}else{
			int position = (Integer) view.getTag();
			AddCircleEntity circle = circles.get(position);
			
			// The flag sent is the opposite of the current state, 1 when not yet attended and 0
			// when already attended, so one button both joins and leaves.
			int isAttent = circle.isIsAttention()?0:1;
			AppContext.getInstance().getCircleDataApi().setAttention(activity, new AddCircleCallback(this,circle), circle.getId(), isAttent);
		}
	}



    /**
     * Caches a row's child views after one findViewById pass, so rebinding a recycled row skips
     * the lookups.
     */
    class CircleViewHolder {
        public TextView newMsgView;
        public TextView titleView;
        public TextView desView;

        public ImageView addButton;
        public ImageView iconView;
        public View divider;

        public View itemContainer;

        public void bindViews(View topView) {
            newMsgView = (TextView) topView.findViewById(R.id.tvNewMsg);
            itemContainer = topView.findViewById(R.id.item_container);
            addButton = (ImageView) topView.findViewById(R.id.item_circle_add);
            titleView = (TextView) topView.findViewById(R.id.item_circle_title);
            desView = (TextView) topView.findViewById(R.id.item_circle_des);
            iconView = (ImageView) topView.findViewById(R.id.item_circle_image);
            divider = topView.findViewById(R.id.viewLine);
        }
    }
}
