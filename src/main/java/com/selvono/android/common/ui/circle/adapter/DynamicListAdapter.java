/*
 * Renders a feed of posts (DynamicDetail rows) and wires each row's controls to small listener
 * classes that call back into this adapter through its package-private fields. getView builds or
 * reuses a row, fills avatar, name, time, title, abstract, comment and like counts, up to two
 * liker names and an image grid, then attaches fresh listeners bound to that row's position and
 * detail. Commenting goes through a shared input footer built on footerParent, and liking goes
 * through toggleSupport and circleDataApi. Subclasses supply prepareInput, which
 * SupportClickListener calls before it rebuilds the footer for a comment.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.devsmart.android.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicSupportUser;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.widget.ColorClickSpan;
import com.selvono.android.common.utils.ExpressionHelper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 动态列表Adapter
 * 
 */
public abstract class DynamicListAdapter extends BaseAdapter {

    /**
     * Read from the stored user setting at construction and changed through setNightMode; each row
     * records the mode it was drawn in, so getView can tell when a recycled view must be inflated
     * again.
     */
    boolean nightMode;

    Activity activity;

    Fragment fragment;

    List<DynamicDetail> details;

    View.OnClickListener clickListener;

    ListView listView;

    /**
     * When false, getView hides the image grid of every row; set from user settings and through
     * setLoadPic.
     */
    boolean loadPic;

    ImageLoader imageLoader;

    DisplayImageOptions displayOptions;

    CircleDataApi circleDataApi;

    AccountService accountService;

    View footerParent;

    /**
     * Holds the same fragment as the fragment field and is passed to the footer factory each time
     * the comment footer is rebuilt.
     */
    Fragment inputFragment;

    UserSetting userSetting;

    /**
     * Created in the constructor and replaced by SupportClickListener on every comment tap, so a
     * reference taken earlier may no longer be the footer in use.
     */
    FooterModule inputFooter;

    int pendingCount;

    /**
     * Refreshed from the circle manager on every getView call; rows whose circle id equals it show
     * the public circle name.
     */
    int publicCircleId;

    /**
     * Overwritten with the author of whichever row getView drew last, so it follows drawing order
     * rather than any selection.
     */
    int currentUserId;

    Dialog gagDialog;

    Dialog freezeDialog;

    Dialog reportDialog;

    Dialog deleteDialog;

    Dialog moreDialog;

    Dialog commentDialog;

    Dialog shareDialog;

    int lastAction;

    Callback callback;

    /**
     * Set by SupportClickListener to the id of the post being commented on.
     */
    int currentDetailId;

    /**
     * Lets the host react when the list has changed.
     */
    public interface Callback {

        void onChanged();
    }

    /**
     * Pass a null fragment to have results and the footer fall back to the activity. The footer is
     * created here with footerListener, which is a field initializer and so already holds a
     * CommentInputListener when this body runs.
     */
    public DynamicListAdapter(Activity activity, List<DynamicDetail> details,
            View footerParent, Callback callback, Fragment fragment,
            View.OnClickListener onClickListener, ListView listView) {
        this.callback = callback;
        this.activity = activity;
        this.fragment = fragment;
        this.details = details;
        clickListener = onClickListener;
        this.listView = listView;
        nightMode = UserSettingStore.getInstance().loadSetting().isIsNightMode();

        loadPic = UserSettingStore.getInstance().loadSetting().isIsLoadPic();
        imageLoader = ImageLoader.getInstance();
        displayOptions = UIHelper.getManAvatarOptions();
        circleDataApi = AppContext.getInstance().getCircleDataApi();
        accountService = AppContext.getInstance().getAccountService();

        this.footerParent = footerParent;
        this.inputFragment = fragment;
        userSetting = UserSettingStore.getInstance().loadSetting();
        inputFooter = new ImageFooterFactory(activity)
                .createFooter(footerParent, footerListener, fragment);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    public void setLoadPic(boolean loadPic) {
        this.loadPic = loadPic;
    }

    /**
     * Position whose comment input is open; -1 until a comment tap sets it.
     */
    int selectedPosition = -1;

    /**
     * Last position passed to getView; -1 before any row is drawn.
     */
    int currentPosition = -1;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        currentPosition = position;
        publicCircleId = AppContext.getInstance().getCircleManager().getPublicCircleId();
        final DynamicDetail detail = details.get(position);
        // 行的日夜模式与当前模式不一致时重新创建
        boolean rebuild = detail.getNightMode() < 0
                || !((detail.getNightMode() == 1 && nightMode) || (detail
                        .getNightMode() == 0 && !nightMode));

        // Records the mode now in use, so the next call for this detail reuses a recycled view;
        // e.g. a stored 1 with night mode off made rebuild true above, and 0 is stored now.
        detail.setNightMode(nightMode ? 1 : 0);
        currentUserId = detail.getUserId();

        DynamicViewHolder holder = null;
        // When rebuild is true the recycled view is ignored and a new one inflated, so a view
        // drawn under the other mode is not reused.
        if (view == null || rebuild) {
            holder = new DynamicViewHolder();
            view = LayoutInflater.from(activity).inflate(
                    R.layout.item_dynamic_list_tb, null);
            holder.headView = (ImageView) view.findViewById(R.id.im_user_head);
            holder.supportView = (ImageView) view.findViewById(R.id.im_support);
            holder.moreView = view.findViewById(R.id.lin_dynamic_more);
            holder.supportUserLayout = view
                    .findViewById(R.id.lin_support_user);
            holder.supportLayout = view.findViewById(R.id.lin_dynamic_support);

            holder.nickNameView = (TextView) view
                    .findViewById(R.id.tv_dynamic_user_nickname);
            holder.rangeView = (TextView) view.findViewById(R.id.tv_range);
            holder.timeView = (TextView) view
                    .findViewById(R.id.tv_dynamic_create_time);
            holder.titleLayout = view.findViewById(R.id.lin_dynamic_title);
            holder.titleView = (TextView) view
                    .findViewById(R.id.tv_dynamic_title);
            holder.contentView = (TextView) view
                    .findViewById(R.id.tv_dynamic_content);
            holder.commentButton = (TextView) view
                    .findViewById(R.id.tv_dynamic_comment_btn);
            holder.supportButton = (TextView) view
                    .findViewById(R.id.tv_dynamic_support_btn);
            holder.supportUsersView = (TextView) view
                    .findViewById(R.id.tv_dynamic_support_user);
            holder.supportLabelView = (TextView) view
                    .findViewById(R.id.tv_dynamic_support_lable);
            holder.imageGrid = (GridView) view.findViewById(R.id.gv_images);
            holder.supportLine = view.findViewById(R.id.v_support_line);
            holder.rootView = view.findViewById(R.id.v_root);
            holder.essenceView = (ImageView) view
                    .findViewById(R.id.im_essence);
            holder.essenceView2 = (ImageView) view
                    .findViewById(R.id.im_essence2);
            holder.transView = (TextView) view.findViewById(R.id.tv_dynamic_trans);
            holder.operationLayout=view.findViewById(R.id.lin_operation);
            view.setTag(holder);
        } else {
            holder = (DynamicViewHolder) view.getTag();
        }

        imageLoader.displayImage(UIHelper.getSmallImageUrl(detail.getIcon(), true),
                holder.headView, displayOptions);
        holder.nickNameView.setText(detail.getNickName());
        // The trailing icon is cleared first because a recycled view may still carry another
        // user's icon; sex 1 then adds icon_pop_boy, 2 adds icon_pop_girl, and any other value
        // leaves none.
        holder.nickNameView.setCompoundDrawables(null, null, null, null);
        if (detail.getSex() == 1) {
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.icon_pop_boy);
            // setCompoundDrawables draws nothing without explicit bounds, so the drawable's
            // minimum size is used as its bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

            holder.nickNameView.setCompoundDrawables(null, null, drawable, null);
        } else if (detail.getSex() == 2) {
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.icon_pop_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.nickNameView.setCompoundDrawables(null, null, drawable, null);
        }
        if (!StringUtils.a(detail.getLastCommentTimeStr())) {
            holder.timeView.setText(UIHelper.formatTimeAgo(activity,
                    detail.getLastCommentTimeStr()));
        }
        
		// 标题显示
		if (!StringUtils.a(detail.getTitle())) {
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			ExpressionHelper.getInstance().showFaceText(holder.titleView,
					detail.getTitle() + "");
		} else {
			holder.titleLayout.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
		}
		// 摘要显示
		if (!StringUtils.a(detail.getAbstract())) {
			holder.contentView.setVisibility(View.VISIBLE);
			ExpressionHelper.getInstance().showFaceText(holder.contentView,
					detail.getAbstract());
			// For an essence post the tag goes on the title when there is one, otherwise on the
			// abstract, replacing the plain text just set.
			if (detail.isIsEssence()) {
				if (!StringUtils.a(detail.getTitle())) {
					ExpressionHelper.getInstance().showTagText(
							holder.titleView, detail.getTitle(),
							activity.getResources().getString(R.string.lable_essence));
				} else {
					ExpressionHelper.getInstance().showTagText(
							holder.contentView, detail.getAbstract(),
							activity.getResources().getString(R.string.lable_essence));
				}

			}
		} else {
			holder.contentView.setVisibility(View.GONE);
			// Without an abstract the essence tag can only go on the title; a post with neither
			// shows no tag.
			if (detail.isIsEssence()) {
				if (!StringUtils.a(detail.getTitle())) {
					ExpressionHelper.getInstance().showTagText(
							holder.titleView, detail.getTitle(),
							activity.getResources().getString(R.string.lable_essence));
				}

			}

		}

        // A zero count shows the reply label instead of the number 0.
        if (detail.getCommentNum() > 0) {
            holder.commentButton.setText(detail.getCommentNum() + "");
        } else {
            holder.commentButton.setText(R.string.reply);
        }

        // Only the liker-name color and the row background depend on the mode; the like icon is
        // picked the same way in both branches.
        int supportUsersColor;

        if (nightMode) {
        	if (detail.isIsSupport()) {
                holder.supportView
                    .setImageResource(R.drawable.icon_hand_frs_click);
            } else {
                holder.supportView
                    .setImageResource(R.drawable.icon_hand_frs_normal);
            }
            holder.rootView.setBackgroundColor(activity.getResources().getColor(
                R.color.bg_commen_list_night));
            supportUsersColor = R.color.circle_dynamic_supportusers_night;
        } else {
        	if (detail.isIsSupport()) {
                holder.supportView
                    .setImageResource(R.drawable.icon_hand_frs_click);
            } else {
                holder.supportView
                    .setImageResource(R.drawable.icon_hand_frs_normal);
            }
            holder.rootView.setBackgroundColor(activity.getResources().getColor(
                R.color.app_bg));
            supportUsersColor = R.color.circle_dynamic_supportusers;
        }
        // With at least one like, the whole liker strip is shown and filled with up to two names,
        // each a clickable span that opens that user.
        if (detail.getSupportNum() > 0) {
            holder.supportButton.setText(detail.getSupportNum() + "");
            holder.supportLine.setVisibility(View.VISIBLE);
            holder.supportUserLayout.setVisibility(View.VISIBLE);
            holder.supportLabelView.setVisibility(View.VISIBLE);
            holder.supportUsersView.setVisibility(View.VISIBLE);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Lists at most the first two supporters, fewer if getSupports holds fewer than two.
            for (int i = 0; i < detail.getSupports().size() && i < 2; i++) {
                final DynamicSupportUser user = detail.getSupports().get(i);
                if (!StringUtils.a(sb.toString())) {
                    sb.append(",");
                }
                String nickName = user.getNickName();
                // A null nickname becomes empty so the span offsets below stay valid; an empty
                // name still gets a zero-length span.
                if (nickName == null) {
                    nickName = "";
                }
                // Offsets are taken before appending: a first name of three characters spans 0 to
                // 3, then the comma makes the next name start at 4.
                int start = sb.length();
                int end = start + nickName.length();
                sb.append(nickName);

                sb.setSpan(new ColorClickSpan(activity,
                        new OpenUserClickListener(this, user, nickName),
                        supportUsersColor), start, end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is what lets the click spans receive taps in a TextView.
            holder.supportUsersView
                    .setMovementMethod(LinkMovementMethod.getInstance());
            holder.supportUsersView.setText(sb);
            // Above two likes the label adds the total, e.g. five likes show two names followed by
            // 等5人赞过; one or two likes show 赞过 alone.
            if (detail.getSupportNum() > 2) {
                holder.supportLabelView.setText("等" + detail.getSupportNum()
                        + "人赞过");
            } else {
                holder.supportLabelView.setText("赞过");
            }

        } else {
            holder.supportLine.setVisibility(View.GONE);
            holder.supportUserLayout.setVisibility(View.GONE);
            // With no likes the whole strip is hidden and the button shows the support label
            // instead of a count.
            holder.supportButton.setText(R.string.support);
            holder.supportLabelView.setVisibility(View.GONE);
            holder.supportUsersView.setVisibility(View.GONE);
        }

        // Images show only when picture loading is on and the post has at least one; otherwise the
        // grid is hidden.
        if (loadPic) {
            if (detail.getImages() != null && detail.getImages().size() > 0) {
                holder.imageGrid.setVisibility(View.VISIBLE);
                DynamicPicAdapter dynamicPicAdapter = new DynamicPicAdapter(
                        detail.getImages(), activity, imageLoader, detail);
                holder.imageGrid.setAdapter(dynamicPicAdapter);

                // One column per image keeps all images in a single row, and the grid width comes
                // from the picture adapter.
                holder.imageGrid.setNumColumns(dynamicPicAdapter.getCount());
                ViewGroup.LayoutParams layoutParams = holder.imageGrid
                        .getLayoutParams();
                layoutParams.width = dynamicPicAdapter.getGridWidth();
                holder.imageGrid.setLayoutParams(layoutParams);
            } else {
                holder.imageGrid.setVisibility(View.GONE);
            }
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        // 支持
        holder.supportLayout.setOnClickListener(new LoginGatedClickListener(this, position,
                holder));

        // 点击头像事件。
        holder.headView.setOnClickListener(new UserClickListener(this, detail));

        // 点赞图标
        holder.supportView.setOnClickListener(new ActionClickListener(this, position, holder));

        // 评论
        holder.commentButton.setTag(details.get(position).getTitle());
        // SupportClickListener reads this detail back from the tapped view, so the tag and the
        // listener below must both be set on each bind.
        holder.commentButton
                .setTag(R.id.dynamicdetail, details.get(position));

        holder.commentButton
                .setOnClickListener(new SupportClickListener(this, detail, position));

        
        // 转发
        holder.transView.setTag(details.get(position));
        holder.transView
                .setOnClickListener(new DynamicMenuClickListener(this, detail));

       
     // 操作
        holder.moreView
                .setOnClickListener(new DynamicMoreMenuListener(this, detail, position));

        // 有赞的人
        holder.supportUserLayout
                .setOnClickListener(new SupportUsersClickListener(this, detail));

        // 动态的点击事件。
        view.setOnClickListener(new CommentClickListener(this, position));
        // Rows in the public circle show a fixed name instead of the circle's own name.
        if (detail.getCircleId() == publicCircleId) {
            holder.rangeView.setText(R.string.circle_name_public);
        } else {
            holder.rangeView.setText(detail.getCircleName());
        }


        return view;
    }

    class DynamicViewHolder {
        public ImageView headView;

        public TextView nickNameView;

        public TextView timeView;

        public TextView titleView;

        public TextView contentView;

        public TextView commentButton;

        public TextView supportButton;

        public TextView supportUsersView;

        public TextView supportLabelView;

        public TextView rangeView;

        public ImageView supportView;

        public GridView imageGrid;

        public ImageView essenceView;

        public ImageView essenceView2;

        public View supportLine;

        public View rootView;

        public View moreView;

        public View supportUserLayout;

        public View supportLayout;

        public View titleLayout;
        
        public TextView transView;
        
        public View operationLayout;
    }

    ResultCallback<EntityWrapper> freezeCallback = new FreezeCallback(this);

    LoginActivity.LoginCallback loginCallback = new SupportLoginCallback(this);

    /**
     * Starts the login screen and passes loginCallback, a SupportLoginCallback bound to this
     * adapter, so login can report back here.
     */
    protected void requireLogin() {
        LoginActivity.startWithListener(activity, true, loginCallback);
    }

    /**
     * Field initializers run before the constructor body, so the footer created there receives
     * this listener rather than null.
     */
    InputFooterListener footerListener = new CommentInputListener(this);

    public FooterModule getInputFooter() {
        return inputFooter;
    }

    /**
     * While the post is still posting only a toast is shown. Otherwise the like icon is made
     * unclickable and the request is sent with support 0 when the post is already liked and 1 when
     * it is not, with a SupportUserCallback for this holder and position.
     */
    void toggleSupport(int position, DynamicViewHolder holder) {
        DynamicDetail detail = details.get(position);

        if (detail.isPosting()) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.toast_posting));
        } else {
            holder.supportView.setClickable(false);
            int support = detail.isIsSupport() ? 0 : 1;
            circleDataApi.supportDynamic(activity, new SupportUserCallback(this, holder, position), detail.getId(), support);
        }
    }

    /**
     * True only when a login exists and its user type equals 100.
     */
    final boolean isAdmin() {
        Login login = AppContext.getInstance().getAccountService().getLogin();
        return login != null && login.getUserType() == 100;
    }

    View.OnClickListener emptyClickListener = new EmptyClickListener(this);

    View.OnClickListener noOpClickListener = new NoOpClickListener(this);

    /**
     * When a fragment was given the result goes to that fragment's onActivityResult; otherwise it
     * goes to the activity.
     */
    @TargetApi(11)
    void startActivityForResultCompat(int requestCode, Intent intent) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Redraws all rows; each row then finds its stored mode differs and is inflated afresh.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        this.notifyDataSetChanged();
    }

    /**
     * Called by SupportClickListener just before the comment footer is rebuilt for a post.
     */
    public abstract void prepareInput();

}
