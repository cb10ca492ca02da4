/*
 * Binds each comment to a row: avatar, nickname, sex icon, level badge, host marker, relative
 * time, text with faces, floor number, an image list and the sub comments. Every bind creates new
 * per-row listeners and child adapters for that row's comment. Helper classes in this package
 * share the adapter's package-private fields as state. CommentMoreClickListener sets isOwner and
 * shows the shared popup. The popup's reply action goes to ReplyClickHandler, which stores
 * selectedPosition and builds inputFooter. CommentSubmitCallback later reads selectedComment,
 * selectedPosition, progressDialog and inputFooter to finish a reply.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devsmart.android.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.ui.circle.CommentPopup;
import com.selvono.android.common.ui.circle.DynamicCommentListActivity;
import com.selvono.android.common.utils.ExpressionHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 评论列表适配器
 * 
 */
public class CommentListAdapter extends BaseAdapter {
	Activity activity ;	//上下文
	List<Comment> comments;	//评论列表
	
	/**
	 * Compared with each comment's user id to show the host marker, and with the logged-in user by
	 * CommentMoreClickListener to grant delete; it stays 0 until setUserId is called.
	 */
	int userId ;	
	
	
	RelativeLayout rootLayout;
	FooterModule inputFooter;	//底部输入框
	
	/**
	 * One popup is shared by all rows; each tap on a more icon reconfigures it and anchors it to
	 * that row.
	 */
	CommentPopup commentBar ;	//评论弹框
	/**
	 * Read by the submit callback, which adds one to its sub comment count after a reply succeeds.
	 */
	Comment selectedComment ;	//选中的评论
	/**
	 * Written by ReplyClickHandler and read back by ReplyInputListener when the reply is sent.
	 */
	int selectedPosition ;		//被选中的位置！然后后面进行回复
	
	/**
	 * Recomputed on every tap on a more icon, before the popup is shown.
	 */
	boolean isOwner = false;	//是否有删除权限
	Dialog progressDialog;	//进度圈
	CircleDataApi  accountService ;	//数据提交
	
	boolean hideReadMore = false;	//隐藏查看更多
	
	/**
	 * Holds the last position passed to getView.
	 */
	int currentPosition ;	//当前位置
	
	ImageLoader imageLoader;	//为了加载图片
	
	private DynamicDetail dynamicDetail = null;
	
	DisplayImageOptions displayOptions;
	DisplayImageOptions avatarOptions;
	
	View.OnClickListener subCommentClickListener ;	//回复事件
	
	View.OnClickListener readMoreClickListener ;	//查看更多事件
	DynamicCommentListActivity.CommentActionListener commentActivityListener ;	//评论的事件侦听器 ，处理评论事件
	/**
	 * Field initializers run before the constructor body, so these handlers already exist when the
	 * constructor builds the popup with replyClickHandler.
	 */
	CommentChangeListener commentChangeHandler = new CommentChangeHandler(this);
	InputFooterListener commentInputListener = new ReplyInputListener(this);
	ListView listView;	//列表视图
	CommentPopup.CommentActionListener replyClickHandler = new ReplyClickHandler(this);
	
	public CommentListAdapter(Activity activity,List<Comment> comments,RelativeLayout rootLayout,
			DynamicCommentListActivity.CommentActionListener commentActivityListener,
			View.OnClickListener subCommentClickListener , View.OnClickListener readMoreClickListener, DynamicDetail e,ListView listView){
		
		this.rootLayout = rootLayout;
		this.subCommentClickListener = subCommentClickListener;
		this.readMoreClickListener = readMoreClickListener;
		this.commentActivityListener = commentActivityListener;
		
		this.dynamicDetail = e;
		this.listView = listView;
		
		this.activity = activity;
		this.comments = comments;
		imageLoader = ImageLoader.getInstance();
		
		displayOptions = UIHelper.getDefaultOptions();
		avatarOptions = UIHelper.getManAvatarOptions();
		
		commentBar = new CommentPopup(activity, replyClickHandler);
		
		accountService = AppContext.getInstance().getCircleDataApi();

	}

	public void setHideReadMore(boolean hideReadMore) {
		this.hideReadMore = hideReadMore;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	class CommentViewHolder{
		public ImageView avatarView;
		public TextView nicknameView;
		public TextView floorView;
		public TextView timeView;
		public TextView contentView;
		public TextView readMoreView;
		public TextView levelView;
		public ImageView moreView;
		public ImageView hostView;
		public ImageView sexView;
		
		
		public ListView picsList;
		public LinearLayout subCommentContainer;
		public SubCommentAdapter subCommentAdapter ;
	}

	
	@SuppressWarnings("deprecation")
	@TargetApi(16)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.currentPosition = position;
		final Comment comment = comments.get(position);
		CommentViewHolder holder ;
		// A row is inflated and its views are looked up once; later binds reuse the holder kept in
		// the view tag.
		if(convertView==null){
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_comment_list, null);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.im_user_head);
			holder.moreView = (ImageView)convertView.findViewById(R.id.iv_more);
			holder.subCommentContainer = (LinearLayout) convertView.findViewById(R.id.lin_comment_comment);
			holder.nicknameView = (TextView)convertView.findViewById(R.id.tv_comment_user_nickname);
			holder.levelView = (TextView)convertView.findViewById(R.id.tv_level);
			holder.hostView = (ImageView)convertView.findViewById(R.id.iv_host);
			holder.floorView = (TextView)convertView.findViewById(R.id.tv_comment_lou);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_comment_create_time);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_comment_content);
			holder.readMoreView = (TextView)convertView.findViewById(R.id.tv_read_more);
			holder.picsList = (ListView)convertView.findViewById(R.id.list_pics);
			holder.sexView = (ImageView)convertView.findViewById(R.id.iv_sex);
			
			
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder)convertView.getTag();
		}
		
		//显示头像
		imageLoader.displayImage(UIHelper.getSmallImageUrl(comment.getIcon(), true), holder.avatarView,avatarOptions);
		holder.nicknameView.setText(comment.getNickName());
		
		//性别
		int sex = comment.getSex();	// 1男 	2女
		// Only the values 1 and 2 pick an icon; any other value hides the icon.
		if(sex==1){
			holder.sexView.setImageResource(R.drawable.icon_pop_boy);
			holder.sexView.setVisibility(View.VISIBLE);
		}else if(sex==2){
			holder.sexView.setImageResource(R.drawable.icon_pop_girl);
			holder.sexView.setVisibility(View.VISIBLE);
		}else{
			holder.sexView.setVisibility(View.GONE);
		}
		
		
		// 等级
		int level = comment.getLevel();
		Drawable drawable ;
		// Levels up to 3 get green, 4 to 9 blue, and 10 and above red; level 5, for example, gets
		// the blue badge.
		if(level<=3){
			drawable= activity.getResources().getDrawable(R.drawable.icon_grade_green);
		}else if(level<=9){
			drawable = activity.getResources().getDrawable(R.drawable.icon_grade_blue);
		}else{
			drawable = activity.getResources().getDrawable(R.drawable.icon_grade_red);
		}
		// setBackground exists from API 16, matching the TargetApi annotation on this method.
		holder.levelView.setBackground(drawable);
		holder.levelView.setText(""+level);	//设置等级
		 
		// Marks comments whose author is the user set through setUserId.
		if(userId==comment.getUserId()){
			holder.hostView.setVisibility(View.VISIBLE);
		}else{
			holder.hostView.setVisibility(View.GONE);
		}
		holder.timeView.setText(UIHelper.formatTimeAgo(activity,comment.getAddTimeStr()));
		//设置评论内容
		if(!StringUtils.a(comment.getComment())){
			holder.contentView.setVisibility(View.VISIBLE);
			
			ExpressionHelper.getInstance().showFaceText(holder.contentView, comment.getComment());
		}else{
			holder.contentView.setVisibility(View.GONE);
			holder.picsList.setPadding(0, UIHelper.dip2px(activity, 10), 0, 0);
		}
		
		holder.floorView.setText(activity.getString(R.string.floor_num, comment.getFloor()));
	
		//显示评论内容更多事件
		holder.moreView.setTag(position);
		// A new listener is built on each bind, so it carries this row's comment and holder.
		holder.moreView.setOnClickListener(new CommentMoreClickListener(this,comment,holder));
		
		//显示图片列表
		if(comment.getImages()!=null&&comment.getImages().size()>0){
			holder.picsList.setVisibility(View.VISIBLE);
			// The image width is the screen minus three comment paddings and the avatar width; a
			// 1080px screen with 20px padding and a 120px avatar gives 1080 - 60 - 120 = 900.
			int imgWidth = (int) (UIHelper.getScreenWidth(activity)-3*activity.getResources().getDimension(R.dimen.dynamic_comment_padding_v)-activity.getResources().getDimension(R.dimen.user_header_width));
			// A new image adapter is created on every bind, including for a recycled row that
			// already had one.
			DynamicImageAdapter imageAdapter = new DynamicImageAdapter(activity,comment.getImages() , imgWidth, dynamicDetail);
			holder.picsList.setAdapter(imageAdapter);
			
			// Must come after setAdapter, because the height uses the list's item count to allow
			// for dividers.
			adjustListHeight(holder.picsList, comment);
			
		}else{
			holder.picsList.setVisibility(View.GONE);
		}
		
		//点击头像打开用户主页
		holder.avatarView.setOnClickListener(new CommentAvatarClickListener(this,comment));
		
		//是否隐藏 查看更多按钮
		if(hideReadMore){
			holder.readMoreView.setVisibility(View.GONE);
		}
		
		// Sub comments get a new SubCommentAdapter on each bind. It receives the change handler,
		// so an updated comment replaces the entry with the same id in this list.
		if(comment.getSubComment()!=null&&comment.getSubComment().size()>0){
			holder.subCommentContainer.setVisibility(View.VISIBLE);
			
			holder.subCommentAdapter = new SubCommentAdapter(activity, holder.subCommentContainer,
					comment.getSubComment(), comment.getSubCommentNum(), userId, comment, subCommentClickListener , commentChangeHandler);
			// Read more shows the number not yet loaded: 12 sub comments in total with 3 loaded
			// reads 9. hideReadMore suppresses it.
			if(!hideReadMore && comment.getSubCommentNum() >comment.getSubComment().size()){	//显示查看更多
				holder.readMoreView.setVisibility(View.VISIBLE);
				holder.readMoreView.setText(activity.getString(R.string.comment_read_more, comment.getSubCommentNum() -comment.getSubComment().size()));
			}else{
				holder.readMoreView.setVisibility(View.GONE);
			}
			
		}else{
			holder.subCommentContainer.setVisibility(View.GONE);
			holder.readMoreView.setVisibility(View.GONE);
		}
		
		//正在加载更多的时候 设置为加载更多
		if(comment.isLoadSubComment()){
			// Checked last, so a load in progress overrides every earlier visibility decision and
			// shows the loading text.
			holder.readMoreView.setVisibility(View.VISIBLE);
			holder.readMoreView.setText(R.string.list_more);
		}
		
		//显示查看更多	，
		holder.readMoreView.setTag(comment);
		// The comment in the tag lets the one shared readMoreClickListener tell which row was
		// tapped.
		holder.readMoreView.setOnClickListener(readMoreClickListener);
		
		return convertView;
	}

	/**
	 * 根据图片大小调整 列表高度
	 * @param listView
	 * @param comment
	 */
	private void adjustListHeight(ListView listView, Comment comment) {
		int totalHeight = 0;
		// Images wider than this width are counted at this width with their aspect kept: with a
		// width of 1000, a 2000x1000 image adds 500 and a 500x400 image adds its own 400.
		int imgWidth = (int) (UIHelper.getScreenWidth(activity)-2*activity.getResources().getDimension(R.dimen.dynamic_comment_padding_v));
		for (DynamicImage image : comment.getImages()) {
			if(image.getImageWidth() > imgWidth){
				totalHeight+= imgWidth*image.getImageHeight()/image.getImageWidth();
			}else{
				totalHeight +=image.getImageHeight();
			}
		}
		
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// Adds one divider between each pair of rows plus 8dp; for the two images above with 10px
		// dividers, the height is 900 + 10 + 8dp.
		layoutParams.height = totalHeight +(listView.getDividerHeight()*(listView.getCount()-1))+ UIHelper.dip2px(activity, 8);
		listView.setLayoutParams(layoutParams);
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public void setDynamicDetail(DynamicDetail dynamic){
		this.dynamicDetail = dynamic;
	}
	
	/**
	 * 评论改变事件回调
	 *
	 */
	public interface CommentChangeListener{
		/**
		 * Receives an updated comment; the handler in this package replaces the entry with the
		 * same id and refreshes the list.
		 */
		void onCommentChanged(Comment comment);
	}

}
