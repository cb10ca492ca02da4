/*
 * Screen where the user edits the text of a share before sending it. onCreate builds the views,
 * sized by screen width, then reads the intent: type 1 shares a ShareContent, type 2 a
 * DynamicDetail previewed by its first image, and type 3 a DynamicDetail with an image URL passed
 * separately. Edits pass through ShareTextWatcher, which sets textLength and calls
 * updateWordCount. The right header button checks that length against 110 characters, hands the
 * trimmed text to ShareHelper for the current type and closes the screen.
 */
package com.selvono.android.common.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.ScreenUtils;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 分享页面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout editLayout;
	private EditText editContent;
	private ImageView shareImage;
	private TextView wordCountView;
	/**
	 * Created in initViews; editParams is replaced by wrap-content params in loadIntentData when
	 * there is no image to preview.
	 */
	private LinearLayout.LayoutParams containerParams = null;
	private RelativeLayout.LayoutParams editParams = null;
	/**
	 * Set only for type 3, where the URL is both previewed and passed to ShareHelper.
	 */
	private String imageUrl = null;
	private DynamicDetail dynamicDetail;

	private int type; // 1分享内容 2分享动态 3分享动态及指定图片
	private ShareContent shareContent;
	/**
	 * Passed through to ShareHelper unchanged; reads as 0 when absent from the intent.
	 */
	private int shareType;
	private ErrorLogger errorLogger;

	ImageLoader imageLoader;
	/**
	 * Written by ShareTextWatcher on each edit; onClick compares it with the 110-character limit.
	 */
	int textLength;
	/**
	 * Created at field initialisation, so it already exists when initViews registers it.
	 */
	TextWatcher textWatcher = new ShareTextWatcher(this);

	private TextView titleText;

	private TextView leftButton;

	private TextView rightButton;
	/**
	 * Pixel size requested for the preview image, chosen by screen width in initViews and used by
	 * loadImage.
	 */
	private int imageWidth;
	private int imageHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initViews must run first, because loadIntentData uses the views and the image size that
		// it sets.
		initViews();
		loadIntentData();
	}

	private void initViews() {

		editLayout = (RelativeLayout) findViewById(R.id.rl_share_edit);
		editContent = (EditText) findViewById(R.id.et_content);
		shareImage = (ImageView) findViewById(R.id.iv_tu);
		wordCountView = (TextView) findViewById(R.id.tv_num);

		titleBar.setLayout(R.layout.title_bar_share);
		titleText = (TextView) findViewById(R.id.header_title);
		leftButton = (TextView) findViewById(R.id.header_left);
		rightButton = (TextView) findViewById(R.id.header_right);
		titleText.setText(R.string.title_activity_share);

		// Margins and widths here are in pixels, not dp. A screen width of 1080 or 720 has its own
		// sizes; any other width takes those of 480.
		containerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		containerParams.leftMargin = 20;
		containerParams.rightMargin = 20;
		containerParams.topMargin = 15;
		// For example, a screen 1080 pixels wide gets an 800-pixel edit box and a 160 by 200
		// preview, while a 1440-wide screen falls to the last branch and gets 310 and 80 by 100.
		if (ScreenUtils.getScreenWidth() == 1080) {
			containerParams.bottomMargin = 950;
			editParams = new RelativeLayout.LayoutParams(800, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageWidth = 160;
			imageHeight = 200;
		}
		else if (ScreenUtils.getScreenWidth() == 720) {
			containerParams.bottomMargin = 600;
			editParams = new RelativeLayout.LayoutParams(500, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageWidth = 120;
			imageHeight = 150;
		}
		else {
			containerParams.bottomMargin = 300;	
			editParams = new RelativeLayout.LayoutParams(310, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageWidth = 80;
			imageHeight = 100;
		}
		editLayout.setLayoutParams(containerParams);
		editContent.setLayoutParams(editParams);

		// The watcher is registered before loadIntentData, so the setText calls there also update
		// the word count.
		editContent.addTextChangedListener(textWatcher);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private void loadIntentData() {

		// The loader is fetched before any branch can call loadImage.
		imageLoader = ImageLoader.getInstance();

		// A missing type reads as 0, which matches no branch: the editor stays empty and
		// shareContent and dynamicDetail stay null.
		type = getIntent().getIntExtra("type", 0);
		errorLogger = (ErrorLogger) getIntent().getSerializableExtra("errorlogger");
		shareType = getIntent().getIntExtra("shareType", 0);
		if (type == 1) {
			shareContent = ((ShareContent) getIntent().getSerializableExtra("shareContent"));
			if (shareContent != null) {
				if (!StringUtils3.isEmpty(shareContent.getShareContent())) {
					editContent.setText("" + shareContent.getShareContent());
				}
				if (!StringUtils3.isEmpty(shareContent.getLogo())) {
					shareImage.setVisibility(View.VISIBLE);
					loadImage(imageWidth, imageHeight, shareContent.getLogo());
				}
				else{
					// Without a logo, the edit box drops its fixed pixel width and wraps its
					// content, and the preview is hidden.
					editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					editContent.setLayoutParams(editParams);
					shareImage.setVisibility(View.GONE);
				}
			}
		} else if (type == 2) {
			// 动态分享
			dynamicDetail = ((DynamicDetail) getIntent().getSerializableExtra("dynamicDetail"));
			if (dynamicDetail != null) {
				if (!StringUtils3.isEmpty(dynamicDetail.getContent())) {
					editContent.setText("" + dynamicDetail.getContent());
				}
				// Only the first image of the dynamic is previewed.
				if (dynamicDetail.getImages() != null && dynamicDetail.getImages().size() > 0) {
					shareImage.setVisibility(View.VISIBLE);
					loadImage(imageWidth, imageHeight, ((DynamicImage) dynamicDetail.getImages().get(0)).getImageUrl());
				}
				else{
					editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					editContent.setLayoutParams(editParams);
					shareImage.setVisibility(View.GONE);
				}
			}
		} else if (type == 3) {
			dynamicDetail = ((DynamicDetail) getIntent().getSerializableExtra("dynamicDetail"));
			if (!StringUtils3.isEmpty(dynamicDetail.getContent())) {
				editContent.setText("" + dynamicDetail.getContent());
			}
			imageUrl = getIntent().getStringExtra("imageUrl");
			if (!StringUtils3.isEmpty(imageUrl)) {
				shareImage.setVisibility(View.VISIBLE);
				loadImage(imageWidth, imageHeight, imageUrl);
			}
			else{
				editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				editContent.setLayoutParams(editParams);
				shareImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows how many of the 110 characters remain and turns the count red when 10 or fewer are
	 * left. For example, 100 typed shows 10 in red, 99 shows 11 in grey and 115 shows -5 in red.
	 */
	void updateWordCount(int length) {
		if (110 - length <= 10)
			wordCountView.setTextColor(context.getResources().getColor(
					R.color.red));
		else
			wordCountView.setTextColor(context.getResources().getColor(
					R.color.grey13));
		wordCountView.setText("" + (110 - length));
	}

	private void loadImage(int w, int h, String url) {
		// Asks for a copy of the image resized to the given pixel size instead of the full URL.
		final String smallImg = UIHelper.getResizedImageUrl(url, w, h);
		imageLoader.displayImage(smallImg, shareImage);
	}

	/**
	 * Type 1 passes a fixed last argument, type 2 passes no image URL and type 3 passes the URL
	 * read from the intent; any other type sends nothing.
	 */
	private void share(String msg) {
		if (this.type == 1) {
			ShareHelper.shareContent(this, shareContent, shareType, errorLogger,
					msg, "分享");
		} else if (this.type == 2) {
			ShareHelper.shareDynamicDetail(this, dynamicDetail, shareType,
					errorLogger, msg, null);
		} else if (this.type == 3) {
			ShareHelper.shareDynamicDetail(this, dynamicDetail, shareType,
					errorLogger, msg, imageUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			onBackPressed();
			break;
		case R.id.header_right:
			// Clears any toast already showing before the limit check can raise a new one.
			ToastUtils.cancel(this);
			// Characters left, negative when over the limit. For example, textLength 112 gives -2,
			// so the share is refused with a toast and the screen stays open.
			int mNum = 110 - textLength;
			if (mNum < 0) {// 超过本身的字数就不能分享
				ToastUtils
						.show(context, "字数超出限制啦，请删减数字后重试");
				return;
			}
			// The text is trimmed before sharing, but the limit was checked on textLength, which
			// counts surrounding whitespace.
			share(editContent.getText().toString().trim());
			// The screen closes as soon as share returns.
			finish();
			break;
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_share_edit;
	}
}
