/*
 * Shows one post, a DynamicDetail chosen by the dynamicId intent extra, with its author, level,
 * title, content, images and supporters in a list header above its comments. It lets the user
 * support, comment on, share, collect, mark as top, re-sort, page through and delete that post.
 * onCreate binds the views, reads the intent, starts the detail request and builds the input
 * footer. bindDetail then copies the response into the header and into the comments list the
 * adapter shows, and records paging values such as pageSize and the last comment's id and time.
 * Several click handlers read dynamicDetail directly, so they rely on a detail having been bound
 * first; onBackPressed returns the possibly changed detail and its list position to the caller.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.devsmart.android.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.model.entity.DynamicSupportUser;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.BaseLoadActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.ui.circle.adapter.CommentListAdapter;
import com.selvono.android.common.ui.circle.adapter.DynamicImageAdapter;
import com.selvono.android.common.ui.homepage.HomePageActivity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.ui.widget.popup.CommentPageMenu;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.ExpressionHelper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own views itself; menu clicks from the title bar popup go to
 * HeaderClickListener instead.
 */
public class DynamicCommentListActivity extends BaseLoadActivity implements OnClickListener {

	LinearLayout supportLayout;
	LinearLayout commentLayout;
	LinearLayout shareLayout;
	ImageView supportImage;
	TextView supportNumText;
	TextView commentNumText;

	PullToRefreshListView commentListView;
	RelativeLayout mainLayout;

	View headerView;
	ImageView userHeadImage;
	TextView nicknameText;
	TextView createTimeText;
	TextView titleText;
	TextView deleteButtonText;
	TextView contentText;
	TextView supportLabelText;

	TextView levelText;

	ImageView topImage;
	ImageView essenceImage;

	/**
	 * Number of images in the bound detail, set in bindDetail only when the image list is
	 * non-null.
	 */
	private int imageCount;

	boolean nightMode;

	ImageView topImage2;
	ImageView essenceImage2;
	/**
	 * Copied from the detail in bindDetail; HeaderClickListener reads it to choose between setting
	 * top (1) and cancelling it (0).
	 */
	boolean isTop;
	private boolean isEssence;
	boolean requesting;
	private CollectionLoader collectionManager;
	int itemIndex;

	private LinearLayout supportImagesLayout;
	private ImageView supportAvatar1;
	private ImageView supportAvatar2;
	private ImageView supportAvatar3;
	private ImageView supportAvatar4;

	ListView picsListView;

	LinearLayout supportUsersLayout;
	LinearLayout deleteLayout;
	CommentPageMenu popupMenu;

	FooterModule inputFooter;
	LayoutInflater layoutInflater;

	CircleDataApi dynamicService;
	int dynamicId;
	DynamicDetail dynamicDetail;

	ImageLoader imageLoader;
	DisplayImageOptions avatarOptions;
	DisplayImageOptions imageOptions;
	DynamicImageAdapter imageAdapter;

	CommentListAdapter commentAdapter;

	Dialog loadingDialog;
	Dialog deleteDialog;

	/**
	 * Id and add time of the last comment in the first batch bound by bindDetail; they keep their
	 * old values when that batch is empty.
	 */
	int lastCommentId;
	double lastCommentTime;
	/**
	 * Size of the first comment batch from the detail; a sort reload raises it to 10 when it is 0,
	 * and showPageInfo divides by it.
	 */
	int pageSize;
	List<Comment> comments;

	ListLoader listPager;

	/**
	 * List position passed in by the caller as the position extra (0 when absent); onBackPressed
	 * sends it back with the detail.
	 */
	int position;

	/**
	 * 0 when the bound detail is already collected and 1 otherwise; passed unchanged to the
	 * collection request.
	 */
	int collectionState;

	int authorId;

	/**
	 * Logged-in user's id, or 0 when nobody is logged in; compared with authorId to show the
	 * delete control.
	 */
	int currentUserId;

	int detailId;

	boolean hasMore = false;

	boolean isLoading;

	Integer pendingCount;

	/**
	 * Set to true only when the title bar sort button moves sortMode to 1, and back to false on
	 * the next press.
	 */
	boolean sortReversed = false;

	/**
	 * Comment order sent to loadComments: the title bar button cycles 0 to 1 and any other value
	 * back to 0, while the popup toggles between 2 and 0.
	 */
	int sortMode = 0;

	ErrorLogger errorLogger = new ErrorLogger();
	EventBus eventBus = EventBus.getDefault();

	/**
	 * Both detail callbacks are passed together to every loadDynamicDetail call, in onCreate and
	 * in reloadData.
	 */
	ResultCallback<DynamicDetailWapper> detailCallback = new DynamicDetailCallback(this);

	ResultCallback<DynamicDetailWapper> detailRefreshCallback = new DynamicDetailReloadCallback(this);

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The bus is registered before any view work so Comment events can reach onEventMainThread;
	 * initLoadView(true) from the base class runs only after views and the first request are set
	 * up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventBus.register(this);
		initCommentData();
		initLoadView(true);
	};

	/**
	 * bindViews must run first, because loadIntentAndServices hands mainLayout to the footer
	 * factory and the callbacks need the bound views.
	 */
	private void initCommentData() {
		bindViews();
		loadIntentAndServices();
	}

	/**
	 * dynamicId falls back to 0 when the extra is missing, and that value is still sent to
	 * loadDynamicDetail.
	 */
	private void loadIntentAndServices() {
		dynamicId = getIntent().getIntExtra("dynamicId", 0);
		position = getIntent().getIntExtra("position", 0);
		dynamicService = AppContext.getInstance().getCircleApi();
		showLoading();
		imageLoader = ImageLoader.getInstance();
		avatarOptions = UIHelper.getDefaultOptions();
		// imageOptions, not avatarOptions, is what the shown code uses for the author head and the
		// supporter avatars.
		imageOptions = UIHelper.getManAvatarOptions();
		// The detail request is started before the input footer is created; inputFooterCallback
		// gets whatever text the footer sends.
		dynamicService.loadDynamicDetail(this, detailCallback, dynamicId, detailRefreshCallback);
		ImageFooterFactory footerFactory = new ImageFooterFactory(this);
		inputFooter = footerFactory.createFooter(mainLayout, inputFooterCallback, null);
	}

	private void bindViews() {
		supportLayout = (LinearLayout) findViewById(R.id.lin_support_dynamic);
		commentLayout = (LinearLayout) findViewById(R.id.lin_comment_dynamic);
		shareLayout = (LinearLayout) findViewById(R.id.lin_share);
		supportImage = (ImageView) findViewById(R.id.im_support);
		supportNumText = (TextView) findViewById(R.id.tv_support_num);
		commentNumText = (TextView) findViewById(R.id.tv_comment_num);
		commentListView = (PullToRefreshListView) findViewById(R.id.list_comment);
		mainLayout = (RelativeLayout) findViewById(R.id.rala_main);

		// This list is the one given to the adapter; later code clears, fills and removes from it
		// in place and then calls notifyDataSetChanged instead of creating a new adapter.
		comments = new ArrayList<Comment>();
		commentAdapter = new CommentListAdapter(this, comments, mainLayout, commentActionHandler, commentReplyListener, commentDeleteListener, null, commentListView.getRefreshableView());

		commentListView.setAdapter(commentAdapter);

		// Pull gestures are off here, so loading more comments is driven through the scroll
		// listener and ListLoader set up below.
		commentListView.setMode(PullToRefreshBase.Mode.DISABLED);

		bindHeaderViews();

		loadingDialog = UIHelper.createLoadingDialog(this);
		deleteDialog = UIHelper.createMessageDialog(this, getResources().getString(R.string.deleteing_please_wait));

		setLoadFinished(false);
		commentListView.setOnRefreshListener(new RefreshLoadMoreListener(this));
		commentListView.setOnScrollListener(new CommentScrollListener(this));
		listPager = new ListLoader(this, commentListView.getRefreshableView());
		// The header is added once here; bindDetail adds it again only if the list has no header
		// views.
		commentListView.getRefreshableView().addHeaderView(headerView);

		supportLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		// The night mode setting only picks which pair of icons the two right title bar buttons
		// show.
		nightMode = UserSettingStore.getInstance().loadSetting().isIsNightMode();
		shareLayout.setOnClickListener(this);
		if (nightMode) {
			titleBarHelper.setRight1Icon(R.drawable.icon_more_n_1);
			titleBarHelper.setRight2Icon(R.drawable.icon_floor_host_n_1);
		} else {
			titleBarHelper.setRight1Icon(R.drawable.icon_titlebar_more);
			titleBarHelper.setRight2Icon(R.drawable.icon_host);
		}
		titleBarHelper.setRight1ClickListener(this);
		titleBarHelper.setRight2ClickListener(this);
	}

	/**
	 * Inflated with no parent so it can be added as a list header; the header and the supporter
	 * avatar row stay hidden until bindDetail shows them.
	 */
	final void bindHeaderViews() {
		layoutInflater = LayoutInflater.from(this);
		headerView = layoutInflater.inflate(R.layout.header_comment_list, null);
		userHeadImage = (ImageView) headerView.findViewById(R.id.im_user_head);
		userHeadImage.setOnClickListener(this);
		nicknameText = (TextView) headerView.findViewById(R.id.tv_dynamic_user_nickname);
		levelText = (TextView) headerView.findViewById(R.id.tv_level);
		createTimeText = (TextView) headerView.findViewById(R.id.tv_dynamic_create_time);
		topImage = (ImageView) headerView.findViewById(R.id.im_top);
		essenceImage = (ImageView) headerView.findViewById(R.id.im_essence);
		topImage2 = (ImageView) headerView.findViewById(R.id.im_top2);
		essenceImage2 = (ImageView) headerView.findViewById(R.id.im_essence2);
		titleText = (TextView) headerView.findViewById(R.id.tv_dynamic_title);
		deleteLayout = (LinearLayout) headerView.findViewById(R.id.lin_dynamic_deletebtn);
		deleteButtonText = (TextView) headerView.findViewById(R.id.tv_dynamic_deletebtn);
		contentText = (TextView) headerView.findViewById(R.id.tv_dynamiclist_content);
		supportLabelText = (TextView) headerView.findViewById(R.id.tv_dynamic_support_lable);
		nicknameText = (TextView) headerView.findViewById(R.id.tv_dynamic_user_nickname);
		picsListView = (ListView) headerView.findViewById(R.id.list_pics);
		supportUsersLayout = (LinearLayout) headerView.findViewById(R.id.lin_support_users);
		supportImagesLayout = (LinearLayout) headerView.findViewById(R.id.linear_support_image);
		supportAvatar1 = (ImageView) headerView.findViewById(R.id.support_image1);
		supportAvatar2 = (ImageView) headerView.findViewById(R.id.support_image2);
		supportAvatar3 = (ImageView) headerView.findViewById(R.id.support_image3);
		supportAvatar4 = (ImageView) headerView.findViewById(R.id.support_image4);
		// Added in order 1 to 4 so that index i in supportAvatarViews shows the i-th supporter in
		// updateSupportViews.
		supportAvatarViews.add(supportAvatar1);
		supportAvatarViews.add(supportAvatar2);
		supportAvatarViews.add(supportAvatar3);
		supportAvatarViews.add(supportAvatar4);
		supportImagesLayout.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
		supportUsersLayout.setOnClickListener(this);
		deleteButtonText.setOnClickListener(this);
	}

	/**
	 * Receives Comment events from the bus registered in onCreate and removes the comment with the
	 * same id. The count is lowered only when it stays at zero or above: commentNum 5 becomes 4
	 * and the label shows "4", but at 0 nothing is removed. The detail gets the edited list so
	 * onBackPressed returns it.
	 */
	public void onEventMainThread(Comment commentEvent) {

		for (int i = 0; i < comments.size(); i++) {
			if (commentEvent.getId() == comments.get(i).getId()) {
				if (dynamicDetail.getCommentNum() - 1 >= 0) {
					dynamicDetail.setCommentNum(dynamicDetail.getCommentNum() - 1);
					commentNumText.setText(new StringBuilder(String.valueOf(dynamicDetail.getCommentNum())).toString());
					comments.remove(i);
					dynamicDetail.setComments(comments);
					commentAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Fills the header and the first comment batch from a detail response. A null wrapper or
	 * response returns before the header is made visible, so it stays hidden.
	 */
	void bindDetail(DynamicDetailWapper wapper) {
		if (commentListView.getRefreshableView().getHeaderViewsCount() == 0) {
			commentListView.getRefreshableView().addHeaderView(headerView);
		}
		if ((wapper == null) || (wapper.getResponse() == null)) {
			return;
		}
		// pageIndex goes back to 1 on each bind, so a reload restarts paging.
		pageIndex = 1;
		headerView.setVisibility(View.VISIBLE);
		dynamicDetail = wapper.getResponse();
		if (dynamicDetail.isIsCollection()) {
			collectionState = 0;
		} else {
			collectionState = 1;
		}
		isTop = dynamicDetail.isIsTop();
		isEssence = dynamicDetail.isIsEssence();

		commentCount = dynamicDetail.getCommentNum();
		detailId = dynamicDetail.getId();
		authorId = dynamicDetail.getUserId();
		if (AppContext.getInstance().getLoginManager().isLoggedIn()) {
			currentUserId = AppContext.getInstance().getLoginManager().getLogin().getUserID();
		} else {
			currentUserId = 0;
		}

		// The delete control shows only when the post author's id equals currentUserId.
		if (authorId == currentUserId) {
			deleteLayout.setVisibility(View.VISIBLE);
		} else {
			deleteLayout.setVisibility(View.GONE);
		}
		titleBarHelper.setTitle(dynamicDetail.getCircleName());

		// Each bound detail is also added to the app's read history.
		AppContext.getInstance().getReadHistory().add(dynamicDetail);

		imageLoader.displayImage(UIHelper.getSmallImageUrl(dynamicDetail.getIcon(), true), userHeadImage, imageOptions);
		nicknameText.setText(dynamicDetail.getNickName());
		int level = dynamicDetail.getLevel();
		// Badge colour by level: up to 3 is green, 4 to 9 is blue and 10 or more is red, so level
		// 5 gets the blue badge.
		if (level <= 3) {
			levelText.setBackgroundResource(R.drawable.icon_grade_green);
		} else if (level <= 9) {
			levelText.setBackgroundResource(R.drawable.icon_grade_blue);
		} else {
			levelText.setBackgroundResource(R.drawable.icon_grade_red);
		}
		levelText.setText("" + dynamicDetail.getLevel());
		createTimeText.setText(UIHelper.formatTimeAgo(this, dynamicDetail.getAddTimeStr()));
		if (!StringUtils.a(dynamicDetail.getTitle())) {
			titleText.setVisibility(View.VISIBLE);
			ExpressionHelper.getInstance().showFaceText(titleText, dynamicDetail.getTitle());
		} else {
			titleText.setVisibility(View.GONE);
		}
		if (!StringUtils.a(dynamicDetail.getContent())) {
			contentText.setVisibility(View.VISIBLE);
			ExpressionHelper.getInstance().showFaceText(contentText, dynamicDetail.getContent());
		} else {
			contentText.setVisibility(View.GONE);
		}

		// Runs after showFaceText, so the title, or the content when the title is blank, is
		// rendered again through showDynamicTitle with the whole detail.
		showTitleOrContent();

		updateSupportViews();

		// With no comments the counter shows the reply label instead of "0".
		if (dynamicDetail.getCommentNum() > 0) {
			commentNumText.setText(new StringBuilder(String.valueOf(dynamicDetail.getCommentNum())).toString());
		} else {
			commentNumText.setText(R.string.reply);
		}

		if (dynamicDetail.getImages() != null) {
			imageCount = dynamicDetail.getImages().size();
			if (imageCount > 0) {
				// Available width is the screen width minus twice the activity_view_distance8
				// dimension.
				int maxWidth = (int) (UIHelper.getScreenWidth(context) - 2 * context.getResources().getDimension(R.dimen.activity_view_distance8));
				// scale every image to the available width, keeping its aspect ratio
				for (int i = 0; i < imageCount; i++) {
					DynamicImage image = dynamicDetail.getImages().get(i);
					// Height must be scaled before the width is overwritten, since it uses the old
					// width; with integer maths an 800x600 image and maxWidth 1000 becomes
					// 1000x750.
					image.setImageHeight(image.getImageHeight() * maxWidth / image.getImageWidth());
					image.setImageWidth(maxWidth);
				}
				imageAdapter = new DynamicImageAdapter(this, dynamicDetail.getImages(), maxWidth, dynamicDetail);
				picsListView.setAdapter(imageAdapter);
				adjustImageListHeight();
			}
		} else {
			// A null image list hides the image list; an empty one leaves its visibility as it
			// was.
			picsListView.setVisibility(View.GONE);
		}

		commentAdapter.setDynamicDetail(dynamicDetail);
		comments.clear();
		comments.addAll(dynamicDetail.getComments());
		commentAdapter.setUserId(dynamicDetail.getUserId());
		commentAdapter.notifyDataSetChanged();
		// The size of this first batch becomes the page size for later requests and for
		// showPageInfo.
		pageSize = dynamicDetail.getComments().size();

		Log.e("pageSize", "pageSize" + pageSize);

		// Only a non-empty batch updates the last comment markers, taken from its final element.
		if ((comments.size() - 1) >= 0) {
			Comment comment = comments.get(comments.size() - 1);
			lastCommentId = comment.getId();
			lastCommentTime = comment.getAddTime();
		}
	}

	/**
	 * Prefers the title: when StringUtils.a returns false for the title only titleText is
	 * re-rendered; the content is re-rendered only when the title test fails and the content test
	 * passes.
	 */
	public void showTitleOrContent() {
		if (!StringUtils.a(dynamicDetail.getTitle())) {
			ExpressionHelper.getInstance().showDynamicTitle(titleText, dynamicDetail.getTitle(), dynamicDetail);
		} else if (!StringUtils.a(dynamicDetail.getContent())) {
			ExpressionHelper.getInstance().showDynamicTitle(contentText, dynamicDetail.getContent(), dynamicDetail);
		}
	}

	/**
	 * Gives the nested image list a fixed height equal to all of its rows, so every image shows
	 * inside the outer list's header. Widths here use dynamic_comment_padding_v, so images already
	 * scaled in bindDetail are scaled down again only if they are wider than this width. Example:
	 * heights 750 and 400 with a 2 pixel divider give 750 + 400 + 2 × 1 = 1152.
	 */
	private void adjustImageListHeight() {
		int maxWidth = (int) (UIHelper.getScreenWidth(this) - 2 * (getResources().getDimension(R.dimen.dynamic_comment_padding_v)));
		int height = 0;
		for (DynamicImage image : dynamicDetail.getImages()) {
			if (image.getImageWidth() > maxWidth) {
				height += image.getImageHeight() * maxWidth / image.getImageWidth();
			} else {
				height += image.getImageHeight();
			}
		}
		ViewGroup.LayoutParams params = picsListView.getLayoutParams();
		params.height = height + picsListView.getDividerHeight() * (picsListView.getCount() - 1);
		picsListView.setLayoutParams(params);
	}

	/**
	 * Nothing happens unless checkNetwork passes; any open share dialog is dismissed before the
	 * clicked view is handled.
	 */
	@Override
	public void onClick(View view) {
		if (!checkNetwork()) {
			return;
		}
		if (this.shareDialog != null) {
			this.shareDialog.dismiss();
		}
		switch (view.getId()) {
		case R.id.lin_support_dynamic:
			if (AppContext.getInstance().getLoginManager().isLoggedIn()) {
				// The support button is made unclickable before the request so repeated taps can't
				// send a second one while it runs.
				findViewById(R.id.lin_support_dynamic).setClickable(false);
				// Sends 1 to support a post that isn't supported yet and 0 to withdraw an existing
				// support.
				int newState = dynamicDetail.isIsSupport() ? 0 : 1;
				dynamicService.supportDynamic(this, new SupportCallback(this, newState), dynamicDetail.getId(), newState);
			} else {
				LoginActivity.startWithListener((Activity) context, true, new LoginResumeListener(this));
			}
			break;
		case R.id.lin_comment_dynamic:
			if (AppContext.getInstance().getLoginManager().isLoggedIn()) {
				inputFooter.show();
			} else {
				LoginActivity.startWithListener((Activity) context, true, new LoginRetryListener(this));
			}
			break;
		case R.id.lin_share:
			if (AppContext.getInstance().getLoginManager().isLoggedIn()) {
				shareDialog = ShareHelper.createShareDialog(context, 1, 2, dynamicDetail, null, 0, null);
				shareDialog.show();
			} else {
				LoginActivity.startWithListener((Activity) context, true, new LoginSkipListener(this));
			}
			break;
		case R.id.header_left:
			onBackPressed();
			break;
		case R.id.lin_header_right2:
			if (checkNetwork() && dynamicDetail != null) {
				// Title bar sort: 0 goes to 1 with sortReversed set, while 1 or 2 go back to 0.
				// The list, pager and load state are reset, and the first page is requested again
				// with the author's user id.
				if (sortMode == 1) {
					sortMode = 0;
					sortReversed = false;
				} else if (sortMode == 2) {
					sortMode = 0;
					sortReversed = false;
				} else {
					sortMode = 1;
					sortReversed = true;
				}
				hasMore = false;
				listPager.reset();
				setLoadFinished(false);

				// A first batch of zero comments would leave pageSize 0, so 10 is used for the
				// reload request.
				if (pageSize == 0) {
					pageSize = 10;
				}
				comments.clear();
				commentAdapter.notifyDataSetChanged();
				dynamicService.loadComments(this, commentCallback, dynamicId, sortMode, dynamicDetail.getUserId(), -1, 0, 0.0, pageSize);
			}
			break;
		case R.id.lin_header_right1:
			// The menu is built once, so isAdminUser is checked only when the menu is first
			// opened.
			if (popupMenu == null) {
				popupMenu = new CommentPageMenu(context, titleBarHelper.getRight1View(), new HeaderClickListener(), mainLayout, isAdminUser());
			}
			popupMenu.show();
			break;
		case R.id.im_user_head:
			// Opens the author's home page, passing the user id and nickname as the userid and
			// nickname extras.
			Intent intent = new Intent(context, HomePageActivity.class);
			intent.putExtra("userid", dynamicDetail.getUserId());
			intent.putExtra("nickname", dynamicDetail.getNickName());
			((Activity) context).startActivity(intent);
			break;
		case R.id.tv_dynamic_deletebtn:
			// Asks for confirmation before deleting the whole post; DeleteConfirmListener receives
			// the confirm action.
			UIHelper.showConfirmDialogDefault(context, "提示", "确认删除整个帖子？", "确定", new DeleteConfirmListener(this));
			break;
		case R.id.lin_support_users:
			DynamicSupportUsersActivity.start(context, dynamicDetail.getId(), dynamicDetail.getTitle(), dynamicDetail.getAbstract(), dynamicDetail.getSupportNum());
			break;
		default:
			break;
		}
	}

	/**
	 * These listeners are field initializers, so they exist before onCreate runs and are non-null
	 * when bindViews hands them to the comment adapter and footer.
	 */
	CommentActionListener commentActionHandler = new SubCommentExpandListener(this);

	OnClickListener commentReplyListener = new CommentDetailOpenListener(this);
	OnClickListener commentDeleteListener = new CommentItemClickListener(this);

	InputFooterListener inputFooterCallback = new InputFooterSendListener(this);

	ResultCallback<CommentListWrapper> commentCallback = new CommentListLoadCallback(this);

	ResultCallback<CommentListWrapper> commentRefreshCallback = new CommentPageRefreshCallback(this);

	/**
	 * currentPage and totalPages feed the page jump dialog; commentCount is copied from the
	 * detail's comment number in bindDetail.
	 */
	int currentPage = 1;
	int totalPages;
	int pageIndex = 1;
	int commentCount = 0;

	UIHelper.DialogCallback pageInfoCallback = new CommentPageJumpListener(this);

	ResultCallback<EntityWrapper> entityCallback = new DeleteDynamicCallback(this);

	ResultCallback<EntityWrapper> collectionCallback = new FavoriteToggleCallback(this);

	/**
	 * Works out the page count from commentCount - 1 and pageSize, rounding up. With commentCount
	 * 25 and pageSize 10: 24 % 10 = 4, so totalPages = 24 / 10 + 1 = 3. With 21: 20 % 10 = 0,
	 * giving 2. With 1, the count is 0 and is raised to 1. When pageSize is 0 the previous
	 * totalPages is kept.
	 */
	protected void showPageInfo() {
		if (pageSize != 0) {
			if (((commentCount - 1) % pageSize) > 0)
				totalPages = ((commentCount - 1) / pageSize) + 1;
			else
				totalPages = (commentCount - 1) / pageSize;
		}

		if (totalPages == 0) {
			totalPages = 1;
		}

		// currentPage is clamped so the dialog never shows a page beyond the total.
		if (currentPage > totalPages)
			currentPage = totalPages;

		// The dialog text shows the current page over the total page count.
		UIHelper.showPageJumpDialog(context, pageInfoCallback, "当前" + currentPage + "/" + totalPages + "页");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result goes to the input footer, which uses it for picked images.
		inputFooter.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * When a detail is loaded, it returns the detail, with any support or comment count changes
	 * made here, and the caller's position as RESULT_OK. A caller that passed a negative position
	 * gets no result.
	 */
	@Override
	public void onBackPressed() {
		if (position >= 0 && dynamicDetail != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("dynamicDetail", dynamicDetail);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	/**
	 * Initialised at declaration, which runs before onCreate, so bindHeaderViews can add to it.
	 */
	private ArrayList<ImageView> supportAvatarViews = new ArrayList<ImageView>();

	/**
	 * Updates the support icon, count and avatar row from the bound detail. With 1 to 4
	 * supporters, as many avatars as listed supporters are shown and filled. Above 4 the label
	 * includes the total and the first four avatars are filled. For example, supportNum 7 with 4
	 * listed users fills all four avatars.
	 */
	final void updateSupportViews() {
		if (dynamicDetail.isIsSupport()) {
			supportImage.setImageResource(R.drawable.icon_hand_frs_click);
		} else {
			supportImage.setImageResource(R.drawable.icon_hand_frs_normal);
		}
		if (dynamicDetail.getSupportNum() > 0) {
			supportNumText.setText(new StringBuilder(String.valueOf(dynamicDetail.getSupportNum())).toString());
			supportUsersLayout.setVisibility(View.VISIBLE);
			supportLabelText.setVisibility(View.VISIBLE);

			supportImagesLayout.setVisibility(View.VISIBLE);
			List<DynamicSupportUser> supports = dynamicDetail.getSupports();
			// The avatar count follows the size of the supports list, not supportNum; a count of 0
			// leaves the avatar visibilities unchanged.
			if (dynamicDetail.getSupportNum() <= 4) {
				int count = supports.size();
				if (count == 1) {
					supportAvatar1.setVisibility(View.VISIBLE);
					supportAvatar2.setVisibility(View.GONE);
					supportAvatar3.setVisibility(View.GONE);
					supportAvatar4.setVisibility(View.GONE);
				} else if (count == 2) {
					supportAvatar1.setVisibility(View.VISIBLE);
					supportAvatar2.setVisibility(View.VISIBLE);
					supportAvatar3.setVisibility(View.GONE);
					supportAvatar4.setVisibility(View.GONE);
				} else if (count == 3) {
					supportAvatar1.setVisibility(View.VISIBLE);
					supportAvatar2.setVisibility(View.VISIBLE);
					supportAvatar3.setVisibility(View.VISIBLE);
					supportAvatar4.setVisibility(View.GONE);
				} else if (count == 4) {
					supportAvatar1.setVisibility(View.VISIBLE);
					supportAvatar2.setVisibility(View.VISIBLE);
					supportAvatar3.setVisibility(View.VISIBLE);
					supportAvatar4.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < count; i++) {
					DynamicSupportUser user = supports.get(i);

					ImageView imageView = supportAvatarViews.get(i);

					imageLoader.displayImage(UIHelper.getSmallImageUrl(user.getIcon(), true), imageView, imageOptions);
					imageView.setOnClickListener(new SupportUserAvatarClickListener(this, user));
				}
				supportLabelText.setText("赞过这篇帖子");
			} else {
				supportLabelText.setText("等" + dynamicDetail.getSupportNum() + "人赞过这篇帖子");
				// When the total is above 4 but fewer than 4 supporters are listed, a toast is
				// shown and the supporter row is hidden instead of filling avatars.
				if (supports.size() < 4) {
					ToastUtils.show(context, "服务器数据异常");
					supportNumText.setText(R.string.support);
					supportUsersLayout.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < 4; i++) {
						DynamicSupportUser user = supports.get(i);
						ImageView imageView = supportAvatarViews.get(i);
						imageLoader.displayImage(UIHelper.getSmallImageUrl(user.getIcon(), true), imageView, imageOptions);
						imageView.setOnClickListener(new SupportUserNameClickListener(this, user));
					}
				}
			}
		} else {
			supportNumText.setText(R.string.support);
			supportUsersLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so no further Comment events reach this
		// activity.
		eventBus.unregister(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_dynamic_coment_list;
	}

	@Override
	public void reloadData() {
		// Repeats the first detail request with the same id and both callbacks.
		dynamicService.loadDynamicDetail(this, detailCallback, dynamicId, detailRefreshCallback);
	}

	/**
	 * Handles the popup menu items; the menu is dismissed first and nothing else runs until a
	 * detail has been bound.
	 */
	class HeaderClickListener implements OnClickListener {

		final DynamicCommentListActivity activity = DynamicCommentListActivity.this;

		private HeaderClickListener() {
		}

		@Override
		public void onClick(View v) {
			popupMenu.dismiss();
			if (dynamicDetail == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.im_top:
				if (!isTop) {
					// isTop picks the request: 1 sets the post as top and 0 cancels it, each with
					// its own callback.
					dynamicService.setTop((Activity) context, new SetTopCallback(this), dynamicDetail.getId(), 1);
				} else {
					dynamicService.setTop((Activity) context, new CancelTopCallback(this), dynamicDetail.getId(), 0);
				}
				break;
			case R.id.im_collection_dynamic:
				if (AppContext.getInstance().getLoginManager().isLoggedIn()) {
					collectionManager = AppContext.getInstance().getCollectionLoader();
					// Sends the collectionState from bindDetail (0 for already collected, 1
					// otherwise) together with the detail's last comment id.
					collectionManager.collect(DynamicCommentListActivity.this, collectionCallback, dynamicDetail.getId(), collectionState, dynamicDetail.getLastCommentId());
				} else {
					LoginActivity.startWithListener((Activity) context, true, new DynamicLoginCancelListener(this));
				}
				break;
			case R.id.im_share_dynamic:
				if (AppContext.getInstance().getLoginManager().isLoggedIn()) {
					shareDialog = ShareHelper.createShareDialog(context, 1, 2, dynamicDetail, null, 0, null);
					shareDialog.show();
				} else {
					LoginActivity.startWithListener((Activity) context, true, new DynamicLoginSkipListener(this));
				}
				break;
			case R.id.im_tiaoye:
				showPageInfo();
				break;
			case R.id.im_daoxu:
				if (checkNetwork()) {
					// Popup reverse order toggles sortMode between 2 and 0; from 1 it goes to 2.
					// Unlike the title bar button it leaves sortReversed unchanged and shows the
					// loading view before requesting.
					if (sortMode != 2) {
						sortMode = 2;
					} else {
						sortMode = 0;
					}
					hasMore = false;
					listPager.reset();
					setLoadFinished(false);

					if (pageSize == 0) {
						pageSize = 10;
					}
					comments.clear();
					commentAdapter.notifyDataSetChanged();
					showLoading();
					dynamicService.loadComments(DynamicCommentListActivity.this, commentCallback, dynamicId, sortMode, dynamicDetail.getUserId(), -1, 0, 0.0, pageSize);
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Reads the login object directly, so a missing login yields false rather than an error.
	 */
	private boolean isAdminUser() {
		Login login = AppContext.getInstance().getLoginManager().getLogin();
		// True only for a logged-in user whose userType is 100. The result is passed to
		// CommentPageMenu.
		return (login != null && login.getUserType() == 100);
	}

	/**
	 * Type of commentActionHandler, which bindViews hands to the comment adapter.
	 */
	public interface CommentActionListener {
		void onAction(int actionId);
	}

	/**
	 * Created by either share action; onClick dismisses it before handling the next click.
	 */
	Dialog shareDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// Hands this activity to ToastUtils each time it returns to the foreground.
		ToastUtils.setCurrentActivity(this);
	}

}
