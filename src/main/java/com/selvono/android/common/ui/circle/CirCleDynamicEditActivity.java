/*
 * Edits an existing circle post. On creation it reads the post id from the intent, fetches the
 * post through CircleDataApi and fills the title, content and a row of image thumbnails. Both text
 * fields share one watcher that enables the title bar's "complete" button while either has text.
 * Tapping that button sends the edited title and content back through the API with the submit
 * callback. The loading, detail and save callbacks are created as fields, so they exist before
 * onCreate uses them.
 */
package com.selvono.android.common.ui.circle;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.BaseLoadActivity;
import com.selvono.android.common.utils.ExpressionHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态编辑
 */
public class CirCleDynamicEditActivity extends BaseLoadActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private EditText titleEdit, contentEdit;
	private View picScrollView;
	private LinearLayout picContainer;
	/**
	 * The id starts as the intent extra and is replaced by the id in the loaded detail.
	 */
	private int dynamicId;
	private DynamicDetail dynamicDetail;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private CircleDataApi detailService;
	/**
	 * Holds copies of the image URLs that were shown, one per thumbnail; the "more" tile is not
	 * included.
	 */
	private ArrayList<DynamicImage> imageList = new ArrayList<DynamicImage>();
	/**
	 * Inner image size: the tile size minus one spacing.
	 */
	private int restImageSize;
	/**
	 * Outer tile size: half the screen width after one spacing is removed.
	 */
	private int imageSize;
	private UserSetting userSetting;

	@Override
	public int getLayoutId() {
		return R.layout.activity_dynamic_edit;
	}

	@Override
	public int getMenuId() {
		return 0;
	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		imageOptions = UIHelper.getDefaultOptions();
		// Sizes follow from screen width. For example, with width 1080 and spaceSize 30, imageSize
		// is (1080 - 30) / 2 = 525 and restImageSize is 525 - 30 = 495.
		int spaceSize = UIHelper.dipToPx(this, 10.0f);
		imageSize = (UIHelper.getScreenWidth(CirCleDynamicEditActivity.this) - spaceSize) / 2;
		restImageSize = imageSize - spaceSize;

		// Both dialogs must exist before loadDetail, which shows loadingDialog right away.
		loadingDialog = UIHelper.createLoadingDialog(this);
		submitDialog = UIHelper.createMessageDialog(this, "请稍候...");
		initViews();
		loadDetail();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		initTitleBar();
		titleEdit = (EditText) findViewById(R.id.et_title);
		contentEdit = (EditText) findViewById(R.id.et_content);
		picScrollView = findViewById(R.id.hs_pic);
		picScrollView.setVisibility(View.GONE);
		picContainer = (LinearLayout) findViewById(R.id.line_pic);
		titleEdit.addTextChangedListener(this);
		titleEdit.setOnClickListener(this);
		titleEdit.setOnFocusChangeListener(this);
		contentEdit.addTextChangedListener(this);
		contentEdit.setOnClickListener(this);
		contentEdit.setOnFocusChangeListener(this);
		// initTheme runs after the views are bound so it can style them.
		initTheme(true);
	}

	/**
	 * 设置标题栏
	 */
	private void initTitleBar() {
		titleBar.setTitle(getString(R.string.title_activity_dynamic_edit));
		titleBar.setRightText(getString(R.string.complete));
		titleBar.setLeftClickListener(this);
		titleBar.setRightTextClickListener(this);
	}

	/**
	 * 加载动态详情
	 */
	private void loadDetail() {
		// Without the extra, the id defaults to 0.
		dynamicId = getIntent().getIntExtra("dynamicId", 0);
		showLoadingView();
		detailService = AppContext.getInstance().getCircleDataApi();
		loadingDialog.show();
		// Two callbacks are passed: detailCallback and contentCallback.
		detailService.loadDynamicDetail(this, detailCallback, dynamicId, contentCallback);
	}

	/**
	 * 显示动态详情
	 */
	void showDetail(DynamicDetailWapper response) {
		// A missing wrapper or detail leaves the form empty.
		if (response == null || response.getResponse() == null) {
			return;
		}
		dynamicDetail = response.getResponse();
		dynamicId = dynamicDetail.getId();
		titleEdit.setText(dynamicDetail.getTitle());

		// When the content is empty, the abstract is shown instead.
		ExpressionHelper.getInstance().showFaceText(contentEdit, TextUtils.isEmpty(dynamicDetail.getContent()) ? dynamicDetail.getAbstract() : dynamicDetail.getContent());

		List<DynamicImage> images = dynamicDetail.getImages();
		if (images != null && images.size() > 0) {
			// Old thumbnails are removed before new ones are added, so a second call does not
			// duplicate them.
			picContainer.removeAllViews();
			int imageLen = images.size();
			// With 4 or fewer images, all are shown as thumbnails.
			if (imageLen <= 4) { // 如果图片数量小于等于4，则不显示 *张以上
				for (int i = 0; i < imageLen; i++) {
					String path = images.get(i).getImageUrl();
					DynamicImage image = new DynamicImage();
					image.setImageUrl(path);
					imageList.add(image);
					showImage(path, i);
				}
			} else if (imageLen > 4) { // 如果图片数量大于4
				// With more than 4 images, only the first 3 get thumbnails.
				for (int i = 0; i < 3; i++) {
					String path = images.get(i).getImageUrl();

					DynamicImage image = new DynamicImage();
					image.setImageUrl(path);
					imageList.add(image);
					showImage(path, i);
				}
				View restView = getLayoutInflater().inflate(R.layout.dynamic_edit_show_rest, null);
				View restRelative = restView.findViewById(R.id.dynamic_edit_show_rest_rela);
				TextView restText = (TextView) restView.findViewById(R.id.dynamic_edit_show_rest_textview);
				setLinearSize(restRelative, imageSize, imageSize);
				setRelativeSize(restText, restImageSize, restImageSize);
				// The rest count is imageLen - 3; for example, 7 images show 3 thumbnails and a
				// tile reading "4张以上".
				int count = imageLen - 3;
				restText.setText(count + "" + "张以上");
				picContainer.addView(restView);
			}
			// The image row becomes visible only when there is at least one image.
			picScrollView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示一张图片，网络图片直接加载，否则按本地文件加载
	 */
	private void showImage(String picPath, int position) {
		// Each view is inflated with a null root, so only inner views have layout params to
		// resize.
		View view = getLayoutInflater().inflate(R.layout.dynamic_edit_imageview, null);
		View relativeLayout = view.findViewById(R.id.dynamic_edit_imageview_rela);
		ImageView imageView = (ImageView) view.findViewById(R.id.dynamic_edit_imageview_imageView);
		setLinearSize(relativeLayout, imageSize, imageSize);
		setRelativeSize(imageView, restImageSize, restImageSize);

		if (picPath.startsWith("http://")) {
			imageLoader.displayImage(picPath, imageView, imageOptions);
		} else {
			imageLoader.displayImage(("file:///") + picPath, imageView, imageOptions);
		}
		picContainer.addView(view);
	}

	/**
	 * 设置相对布局大小
	 */
	public void setRelativeSize(View view, int width, int height) {
		// The view's current layout params must already be RelativeLayout.LayoutParams, meaning
		// the view sits inside a RelativeLayout; otherwise the cast throws.
		RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
		linearParams1.width = width;
		linearParams1.height = height;
		view.setLayoutParams(linearParams1);
	}

	/**
	 * 设置线性布局大小
	 */
	public void setLinearSize(View view, int width, int height) {
		// The view's current layout params must be LinearLayout.LayoutParams, so the view must sit
		// inside a LinearLayout.
		LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
		linearParams1.width = width;
		linearParams1.height = height;
		view.setLayoutParams(linearParams1);
	}

	/**
	 * 当标题或内容发送变化时更新提交按钮状态
	 */
	private void updateSubmitState() {
		// The user setting is reloaded from UserSettingStore on every call.
		userSetting = UserSettingStore.getInstance().loadSetting();
		// Both the night-mode and day-mode branches enable the right button when the title or
		// content has at least one character, and disable it when both are empty.
		if (userSetting.isIsNightMode()){
			if (titleEdit.getText().toString().length () > 0 || contentEdit.getText().toString().length() > 0) {
				titleBar.setRightEnabled(true);
			} else {
				titleBar.setRightEnabled(false);
			}
		}else {
			if (titleEdit.getText().toString().length() > 0 || contentEdit.getText().toString().length() > 0) {
				titleBar.setRightEnabled(true);
			} else {
				titleBar.setRightEnabled(false);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This fires for edits in either field, since both register this activity as their
		// watcher.
		updateSubmitState();
	}

	int flag = 0;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finish();
			break;
		case R.id.tv_titlebar_right:
			// 提交编辑
			submitDialog.show();
			// The submit uses dynamicId, which is the loaded detail's id if showDetail ran and the
			// intent value otherwise.
			detailService.updateDynamic(this, submitCallback, dynamicId, titleEdit.getText().toString(), contentEdit.getText().toString());
			break;
		}
	}

	Dialog loadingDialog, submitDialog;
	/**
	 * These callbacks are field initializers, so they are built during construction with this
	 * activity and are ready before onCreate passes them to the API.
	 */
	ResultCallback<DynamicDetailWapper> detailCallback = new DynamicEditCallback(this);
	ResultCallback<DynamicDetailWapper> contentCallback = new DynamicEditLoadCallback(this);
	ResultCallback<EntityWrapper> submitCallback = new DynamicEditSaveCallback(this);
}
