/*
 * Header view for a circle's dynamic list. It inflates one layout into itself and finds its child
 * views. It then fills them from either a CircleDetail or a MyGroupEntity, depending on the
 * constructor used, and later from setCircleDetail or setGroupEntity. showDynamics rebuilds the
 * pinned dynamics as rows of TextViews and dividers, and applyNightMode recolors the fixed views
 * before rebuilding those rows. A tap on the sign area checks login first: a logged-in user's tap
 * calls the circle API's signIn, and a logged-out tap opens login, after which loadDetail requests
 * the circle detail again. The context must be an Activity, because loadDetail, onClick and
 * toggleAttention cast it.
 */
package com.selvono.android.common.ui.circle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleDetail;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.utils.ExpressionHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleHeader extends LinearLayout implements View.OnClickListener {
	boolean loaded = false;
	Map<String, Object> paramMap = new HashMap<String, Object>();
	/**
	 * Created once per header; after a login started from onClick it calls loadDetail rather than
	 * signing.
	 */
	LoginActivity.LoginCallback loginCallback = new HeaderLoginCallback(this);
	/**
	 * Both callbacks go to loadCircleDetail: detailCallback as the main result callback and
	 * joinCallback as its last argument.
	 */
	ResultCallback<CircleDetailWrapper> detailCallback = new CircleSignCallback(this);
	ResultCallback<CircleDetailWrapper> joinCallback = new CircleDetailErrorCallback(this);
    OnClickListener joinClickListener = new JoinGroupClickListener(this);	

	OnClickListener attentionClickListener = new FollowClickListener(this);
	
	OnClickListener cancelClickListener = new UnfollowClickListener(this);

	// 日夜间主题的相关
	boolean nightMode;

	LinearLayout rootLayout; // 根布局
	RelativeLayout signLayout; // 签到布局
	LinearLayout attentionLayout; // 关注布局
	LinearLayout cancelAttentionLayout; // 取消关注布局
	ImageView iconView; // 圈子图标
	TextView nameText; // 圈子名称
	TextView signText; // 签到
	TextView attentionText;
	TextView attentionNumText; // 关注人数
	TextView dynamicCountText; // 动态数量
	TextView dynamicCountLabel; // 动态数量标签
	TextView attentionLabel; // 关注人数标签
	LinearLayout topPostLayout; // 置顶动态布局
	View divider; // 分割线

	/**
	 * Last list given to showDynamics; refresh redraws from it, so while it is null refresh leaves
	 * the pinned area empty.
	 */
	List<DynamicDetail> dynamicList; // 置顶动态列表

	CircleDataApi circleService;
	CircleDetail circleDetail;
	MyGroupEntity groupEntity;
	/**
	 * Used by loadDetail and, for circleId, by the public circle comparison in bindGroupEntity;
	 * setIds replaces both.
	 */
	int circleId;
	int pageSize;
	Context context;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	LayoutInflater inflater;

	int headerHeight;
	/**
	 * Public circle id stored by the last bindGroupEntity; it stays 0 for a header built from a
	 * CircleDetail until setGroupEntity is called.
	 */
	int userGroupId;

	public CircleHeader(Context context, CircleDetail detail, int circleId, int pageSize) {

		super(context);
		inflater = LayoutInflater.from(context);
		// The layout is attached to this view, so initViews can find its children with
		// findViewById, and initViews must run before the bind call that writes into those views.
		inflater.inflate(R.layout.header_circle_dynamic_list, this, true);
		circleDetail = detail;
		this.context = context;
		this.circleService = AppContext.getInstance().getCircleApi();
		this.imageLoader = ImageLoader.getInstance();
		displayOptions = UIHelper.getCircleIconOptions();

		this.circleId = circleId;
		this.pageSize = pageSize;

		initViews();

		bindCircleDetail();
	}

	/**
	 * Same setup as the CircleDetail constructor but binds a group; circleDetail stays null here,
	 * so toggleAttention needs setCircleDetail first.
	 */
	public CircleHeader(Context context, MyGroupEntity entity, int circleId, int pageSize) {
		super(context);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.header_circle_dynamic_list, this, true);
		groupEntity = entity;
		this.context = context;
		this.circleService = AppContext.getInstance().getCircleApi();
		this.imageLoader = ImageLoader.getInstance();
		displayOptions = UIHelper.getCircleIconOptions();

		this.circleId = circleId;
		this.pageSize = pageSize;

		initViews();

		bindGroupEntity();
	}

	/**
	 * Redraws the pinned rows from the stored list, picking up the current night-mode setting.
	 */
	public void refresh() {
		showDynamics(dynamicList);
	}

    public void showDynamics(List<DynamicDetail> list) {

		// The theme is read from the stored setting on each call, so a refresh after a theme
		// change recolors the rows.
		UserSetting us = UserSettingStore.getInstance().loadSetting();
		nightMode = us.isIsNightMode();
		dynamicList = list;
		// Clearing first keeps repeated calls from stacking duplicate rows; a null or empty list
		// leaves the area empty.
		topPostLayout.removeAllViews();

		if (dynamicList != null && dynamicList.size() > 0) {

			// The text gets left padding from dynamic_padding_h and 8dp on the right, top and
			// bottom; the right value also serves as the icon gap and as the divider's right
			// margin.
			int drawablePadding = UIHelper.dipToPx(context, 8);
			int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.dynamic_padding_h);
			int paddingTop = UIHelper.dipToPx(context, 8);
			Drawable drawable = null;
			for (int i = 0; i < dynamicList.size(); i++) {
				DynamicDetail detail = dynamicList.get(i);
				TextView tv = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				if (nightMode) {
					tv.setBackgroundResource(R.drawable.bg_item_selector_night);

					tv.setTextColor(context.getResources().getColor(R.color.circle_top_dynamic_title));
					drawable = context.getResources().getDrawable(R.drawable.icon_top_1);
				} else {
					tv.setBackgroundResource(R.drawable.bg_item_selector);

					tv.setTextColor(context.getResources().getColor(R.color.circle_dynamic_title));
					drawable = context.getResources().getDrawable(R.drawable.icon_top);
				}

				tv.setPadding(paddingLeft, paddingTop, drawablePadding, paddingTop);
				tv.setLayoutParams(lp);
				ExpressionHelper.getInstance().showFaceText(tv, detail.getTitle());
				tv.setTextSize(14);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setSingleLine(true);
				tv.setEllipsize(TruncateAt.END);
				// setCompoundDrawables uses the drawable's current bounds, so they must be set
				// first or the icon has zero size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(drawable, null, null, null);
				tv.setCompoundDrawablePadding(drawablePadding);
				topPostLayout.addView(tv);

				// Each row's listener holds its own DynamicDetail, so a tap is tied to that item
				// rather than to an index.
				tv.setOnClickListener(new DynamicCommentClickListener(this, detail));

				View view = new View(context);
				// Every item is followed by its own divider, so n items add 2n children; for 3
				// items the children are row, line, row, line, row, line.
				LinearLayout.LayoutParams lpline = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						UIHelper.dipToPx(context, 1f));
				view.setLayoutParams(lpline);
				if (nightMode) {
					view.setBackgroundColor(context.getResources().getColor(R.color.divider_night));
				} else {
					view.setBackgroundColor(context.getResources().getColor(R.color.forum_divier));
				}

				// 最后一条动态下面的分割线铺满
				if (!(i == (dynamicList.size() - 1))) {
					// Every divider except the last is inset by the text padding; with 3 items the
					// first two are inset and the third spans the width. The margins change the
					// params already given to the view, which takes effect because the view is
					// added and laid out afterwards.
					lpline.setMargins(paddingLeft, 0, drawablePadding, 0);
				}
				topPostLayout.addView(view);
			}
		} else {
			return;
		}
	}

	/**
	 * TargetApi only tells lint which API level this method targets; it adds no runtime check.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void bindCircleDetail() {

		// A null detail leaves every view unchanged.
		if (circleDetail != null) {
			nameText.setText(circleDetail.getCircleName());
			imageLoader.displayImage(UIHelper.getSmallImageUrl(circleDetail.getIcon(), true), iconView, displayOptions);
			attentionNumText.setText(circleDetail.getAttentionNum() + "");
			dynamicCountText.setText(circleDetail.getDynamicNum() + "");
			// When AppConfig.appMode is 1, both the follow and unfollow views are hidden whatever
			// the attention state.
			if (AppConfig.appMode == 1) {
				attentionLayout.setVisibility(View.GONE);
				cancelAttentionLayout.setVisibility(View.GONE);
			} else {
				if (circleDetail.isIsAttention()) {
					attentionLayout.setVisibility(View.GONE);
					cancelAttentionLayout.setVisibility(View.VISIBLE);
				} else {
					// The follow listener is attached only here; the unfollow listener was
					// attached once in initViews.
					attentionLayout.setOnClickListener(attentionClickListener);
					attentionLayout.setVisibility(View.VISIBLE);
					cancelAttentionLayout.setVisibility(View.GONE);
				}
			}

			// Sign state is applied only for a logged-in user whose detail reports isIsSign true.
			if (AppContext.getInstance().getAccountManager().isLoggedIn()) {

				// 是否已签到
				if (circleDetail.isIsSign()) {
					signLayout.setEnabled(false);
					signText.setEnabled(false);
					// For example, a getContinueSign() of 5 places 5 between the fixed prefix and
					// the day suffix.
					signText.setText("已签到" + circleDetail.getContinueSign() + "天");
					
				}

			}
		}
	}

	/**
	 * The join button appears only when getIsJoin() is 0 and the public circle id differs from
	 * circleId. Any other value hides both buttons. Groups never show the sign views.
	 */
	private void bindGroupEntity() {
		// Counts come from the member count and the total dynamic count instead of the attention
		// and dynamic numbers used for a CircleDetail.
		if (groupEntity != null) {
			// The public circle id is fetched again on every bind.
			userGroupId = AppContext.getInstance().getCircleManager().getPublicCircleId();
			nameText.setText(groupEntity.getCircleName());
			imageLoader.displayImage(UIHelper.getSmallImageUrl(groupEntity.getIcon(), true), iconView, displayOptions);
			attentionNumText.setText(groupEntity.getMemberCount() + "");
			dynamicCountText.setText(groupEntity.getTotalDynamicCount() + "");
			// For example, an isJoin of 0 with a public circle id of 7 and a circleId of 9 shows
			// the join button, while the same entity with a circleId of 7 hides it.
			if ((groupEntity.getIsJoin() != 1) && !(userGroupId == circleId)) {
				if (groupEntity.getIsJoin() == 0) {
					attentionLayout.setOnClickListener(joinClickListener);
					attentionLayout.setVisibility(View.VISIBLE);
					cancelAttentionLayout.setVisibility(View.GONE);
					// The follow view is reused for joining: its label becomes the join string and
					// taps go to joinClickListener.
					attentionText.setText(R.string.group_join);
				} else {
					attentionLayout.setVisibility(View.GONE);
                    cancelAttentionLayout.setVisibility(View.GONE);
				}

			} else {
				attentionLayout.setVisibility(View.GONE);
                cancelAttentionLayout.setVisibility(View.GONE);
			}
			signLayout.setVisibility(View.GONE);
			signText.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the bound detail and rebinds it; any group binding already written to the views is
	 * not cleared.
	 */
	public void setCircleDetail(CircleDetail detail) {
		circleDetail = detail;
		bindCircleDetail();
	}

	public void setGroupEntity(MyGroupEntity entity) {
		groupEntity = entity;
		bindGroupEntity();
	}

	/**
	 * The ids must exist in header_circle_dynamic_list, or the listener calls below throw on a
	 * null view.
	 */
	private void initViews() {
		headerHeight = UIHelper.dipToPx(context, 52);
		divider = (View) findViewById(R.id.v_line);
		iconView = (ImageView) findViewById(R.id.iv_circle_icon);
		nameText = (TextView) findViewById(R.id.tv_circle_name);
		signText = (TextView) findViewById(R.id.sintxt);
		attentionNumText = (TextView) findViewById(R.id.tv_attention_num);
		dynamicCountText = (TextView) findViewById(R.id.tv_dynamic_count);
		dynamicCountLabel = (TextView) findViewById(R.id.tv_dynamic_count_lable);
		attentionLabel = (TextView) findViewById(R.id.tv_attention_lable);
		topPostLayout = (LinearLayout) findViewById(R.id.lin_top_post);
		rootLayout = (LinearLayout) findViewById(R.id.layout_root);
		cancelAttentionLayout = (LinearLayout) findViewById(R.id.lin_cancle_attention);
		attentionLayout = (LinearLayout) findViewById(R.id.lin_attention);
		attentionText = (TextView) findViewById(R.id.tv_attention);
		signLayout =  (RelativeLayout) findViewById(R.id.rela_sign);
		// The header itself handles sign taps through onClick; unfollow taps go to
		// cancelClickListener for both kinds of binding.
		signLayout.setOnClickListener(this);
		cancelAttentionLayout.setOnClickListener(cancelClickListener);
	}

	/**
	 * Requests the detail for the current circleId and pageSize, so a setIds call changes what the
	 * next request asks for.
	 */
	public void loadDetail() {
        circleService.loadCircleDetail((Activity) context, detailCallback, circleId, pageSize, joinCallback);
	}

	/**
	 * The parameter shadows the nightMode field; the pinned rows rebuilt by refresh follow the
	 * stored setting, so the two should agree.
	 */
	public void applyNightMode(boolean nightMode) {
		if (nightMode) {
			rootLayout.setBackgroundColor(getColor(R.color.bg_header_commen_list_night));
			nameText.setTextColor(getColor(R.color.circle_header_title_night));
			dynamicCountLabel.setTextColor(getColor(R.color.circle_header_title_attention_night));
			attentionLabel.setTextColor(getColor(R.color.circle_header_title_attention_night));
			dynamicCountText.setTextColor(getColor(R.color.circle_header_title_attention_num_night));
			attentionNumText.setTextColor(getColor(R.color.circle_header_title_attention_num_night));
			signLayout.setBackgroundResource(R.drawable.sign_btn_selector_night);
			signText.setTextColor(getColor(R.color.sign_tvt_selector_night));
			Drawable drawable = getResources().getDrawable(R.drawable.sign_icon_selector_night);
			// Bounds come from the intrinsic size so that setCompoundDrawables can draw the sign
			// icon.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight());
			signText.setCompoundDrawables(drawable,null,null,null);
			divider.setBackgroundColor(getColor(R.color.divider_night));
		} else {
			rootLayout.setBackgroundColor(getColor(R.color.white));
			nameText.setTextColor(getColor(R.color.circle_dynamic_circle_title));
			dynamicCountLabel.setTextColor(getColor(R.color.circle_detail_attr_lable));
			attentionLabel.setTextColor(getColor(R.color.circle_detail_attr_lable));
			dynamicCountText.setTextColor(getColor(R.color.circle_detail_attr_text));
			attentionNumText.setTextColor(getColor(R.color.circle_detail_attr_text));
			signLayout.setBackgroundResource(R.drawable.sign_btn_selector);
			signText.setTextColor(getColor(R.color.sign_tvt_selector));
			Drawable drawable = getResources().getDrawable(R.drawable.sign_icon_selector);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight());
			signText.setCompoundDrawables(drawable,null,null,null);
			divider.setBackgroundColor(getColor(R.color.forum_divier));
		}
		refresh();
	}

	private int getColor(int id) {
		return getResources().getColor(id);
	}

	/**
	 * Only stores the values, and nothing reloads until loadDetail; the argument order is pageSize
	 * then circleId, the reverse of the constructors.
	 */
	public void setIds(int pageSize, int circleId) {
		this.pageSize = pageSize;
		this.circleId = circleId;
	}

	@Override
	public void onClick(View v) {

		// Only signLayout is registered to this listener, so this runs for sign taps.
		if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
			// 已登录
			toggleAttention();
		} else {
			LoginActivity.startWithListener((Activity) context, true, loginCallback);
		}

	}

    /**
     * Calls the API's signIn with circleDetail's id, so circleDetail must be non-null.
     */
    public void toggleAttention() {
        circleService.signIn((Activity) context, new SignCallback(this),
                circleDetail.getId());
	}

	public boolean isLoaded() {
		return loaded;
	}

}
