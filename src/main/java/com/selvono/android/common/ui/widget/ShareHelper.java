/*
 * Builds the bottom share dialog and routes each chosen option to a sharing path.
 * createShareDialog wires every option view to one ShareClickListener. On each click that listener
 * closes the dialog, records the step in its logger and dispatches by view id. WeChat timeline,
 * WeChat, QQ zone and Sina go to handleShareOption. Tencent Weibo and Renren go to
 * handleShareResult. Copy link requests a share URL. Both handlers pick by sourceType between
 * loading server content asynchronously through the callback classes and sharing the dynamic
 * detail at once. The static share methods build text, image and URL and hand them to the share
 * manager.
 */
package com.selvono.android.common.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleGroupInviteContent;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.ShareActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

public class ShareHelper {

	/**
	 * 生成分享对话框
	 * 
	 * @param context
	 *            上下文对象
	 * @param sourceType
	 *            分享来源类型
	 */
	public static Dialog createShareDialog(Context context, int type, final int sourceType,
			final DynamicDetail dynamicDetail, final String imageUrl, final int baidu,
			final CircleGroupInviteContent shareContent) {
		// 用setContentView以外的方式将自定义样式的布局转化为view
		View v = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
		// 初始化通用的Dialog样式
		final Dialog mShareDialog = new Dialog(context, R.style.bottom_dialog);

		// 获取自定义Dialog布局中的控件
		LinearLayout lin_share_main = (LinearLayout) v.findViewById(R.id.lin_share_main);
		TextView tv_share_to_group = (TextView) v.findViewById(R.id.tv_share_to_group);
		TextView tv_share_to_wx_friends = (TextView) v.findViewById(R.id.tv_share_to_wx_friends);
		TextView tv_share_to_weixin = (TextView) v.findViewById(R.id.tv_share_to_weixin);
		TextView tv_share_to_qzon = (TextView) v.findViewById(R.id.tv_share_to_qzon);
		TextView tv_share_to_tx_weibo = (TextView) v.findViewById(R.id.tv_share_to_tx_weibo);
		TextView tv_share_to_sina_weibo = (TextView) v.findViewById(R.id.tv_share_to_sina_weibo);
		TextView tv_share_to_renren = (TextView) v.findViewById(R.id.tv_share_to_renren);
		TextView tv_copy_url = (TextView) v.findViewById(R.id.tv_copy_url);
		// Type 1 shows the copy-link option and type 2 hides it; any other value keeps the
		// visibility set in the layout.
		if (type == 1) {
			tv_copy_url.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			tv_copy_url.setVisibility(View.GONE);
		}
		TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

		// One listener serves every option, so all options share its logger, its type field and
		// the same dialog reference.
		ShareClickListener sc = new ShareClickListener(context, mShareDialog, sourceType,
				dynamicDetail, imageUrl, baidu, shareContent);
		tv_share_to_group.setOnClickListener(sc);
		tv_share_to_wx_friends.setOnClickListener(sc);
		tv_share_to_weixin.setOnClickListener(sc);
		tv_share_to_qzon.setOnClickListener(sc);
		tv_share_to_tx_weibo.setOnClickListener(sc);
		tv_share_to_sina_weibo.setOnClickListener(sc);
		tv_share_to_renren.setOnClickListener(sc);
		tv_cancel.setOnClickListener(sc);
		tv_copy_url.setOnClickListener(sc);

		// The window sits at the bottom, is stretched to full width and height, and has a
		// transparent background, so only the content strip is visible.
		Window w = mShareDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.BOTTOM);
		int widthBase = UIHelper.getScreenWidth(context);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

		// 设置文字内容线性布局的宽度
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) lin_share_main.getLayoutParams();
		// The strip width is the screen width minus the horizontal padding on both sides; for
		// example a 1080 px screen with 24 px padding gives 1080 - 48 = 1032 px.
		para.width = widthBase - context.getResources().getDimensionPixelSize(R.dimen.share_dialog_padding_h) * 2;
		lin_share_main.setLayoutParams(para);
		w.setBackgroundDrawableResource(R.color.transparent);
		// lp was changed in place after getAttributes; setAttributes applies the MATCH_PARENT size
		// to the window.
		w.setAttributes(lp);
		w.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mShareDialog.setCanceledOnTouchOutside(true);
		return mShareDialog;
	}

	/*
	 * 分享对话选项点击事件
	 */
	static class ShareClickListener implements View.OnClickListener {
		/**
		 * Overwritten on each click with the chosen platform code before dispatch, so it holds the
		 * last platform picked.
		 */
		int type;
		Dialog dialog;
		/**
		 * 分享日志
		 */
		ErrorLogger logger;
		/**
		 * The handlers and CopyUrlCallback cast this to Activity, so the dialog must be created
		 * with an Activity context.
		 */
		Context context;
		int sourceType;
		DynamicDetail dynamicDetail;
		String imageUrl;
		/**
		 * Passed unchanged to shareGroupInvite, where it fills the dynamicId parameter.
		 */
		int baidu;
		CircleGroupInviteContent shareContent;

		public ShareClickListener(Context context, Dialog dialog, int sourceType, DynamicDetail dynamicDetail,
				String imageUrl, int baidu, CircleGroupInviteContent shareContent) {
			this.dialog = dialog;
			// Each listener has its own logger, so steps from one dialog's clicks are kept apart
			// from those of another dialog.
			this.logger = new ErrorLogger();
			this.context = context;
			this.sourceType = sourceType;
			this.dynamicDetail = dynamicDetail;
			this.imageUrl = imageUrl;
			this.baidu = baidu;
			this.shareContent = shareContent;
		}

		@Override
		public void onClick(View v) {
			// The dialog closes before dispatch for every view, which is why cancel needs no case
			// of its own and falls to default.
			if (dialog != null) {
				dialog.dismiss();

			}
			switch (v.getId()) {
			case R.id.tv_share_to_wx_friends:// 分享到微信朋友圈
				logger.setStep("分享到微信朋友圈");
				type = ShareHelper.SHARE_TYPE_WECHAT_TIMELINE;
				handleShareOption(context, logger, type, sourceType, dynamicDetail, imageUrl, baidu, shareContent);
				break;
			case R.id.tv_share_to_weixin:// 分享到微信
				logger.setStep("分享到微信");
				type = ShareHelper.SHARE_TYPE_WECHAT;
				handleShareOption(context, logger, type, sourceType, dynamicDetail, imageUrl, baidu, shareContent);
				break;
			case R.id.tv_share_to_qzon:// 分享到QQ空间
				logger.setStep("分享到QQ空间");
				type = ShareHelper.SHARE_TYPE_QQ;
				handleShareOption(context, logger, type, sourceType, dynamicDetail, imageUrl, baidu, shareContent);
				break;
			case R.id.tv_share_to_tx_weibo:// 分享到腾讯微博
				logger.setStep("分享到腾讯微博");
				type = ShareHelper.SHARE_TYPE_TENCENT;
				// Tencent Weibo goes through handleShareResult, which opens ShareActivity instead
				// of sending through the share manager.
				handleShareResult(context, logger, type, sourceType, dynamicDetail, imageUrl);
				break;
			case R.id.tv_share_to_sina_weibo:// 分享到新浪微博
				logger.setStep("分享到新浪微博");
				type = ShareHelper.SHARE_TYPE_SINA;
				handleShareOption(context, logger, type, sourceType, dynamicDetail, imageUrl, baidu, shareContent);
				break;
			case R.id.tv_share_to_renren:// 分享到人人网
				logger.setStep("分享到人人网");
				type = ShareHelper.SHARE_TYPE_RENREN;
				// Renren takes the same ShareActivity path as Tencent Weibo.
				handleShareResult(context, logger, type, sourceType, dynamicDetail, imageUrl);
				break;
			case R.id.tv_copy_url:
				// Copy link uses neither the logger nor a loading dialog. dynamicDetail must be
				// non-null here, because its id is read to build the URL. CopyUrlCallback receives
				// the result.
				AppContext
						.getInstance()
						.getShareManager()
						.createShareUrl(context, new CopyUrlCallback(this),
								dynamicDetail.getId());
				break;
			default:
				break;
			}
		}
	}

	/** 分享类型-QQ空间 */
	static final int SHARE_TYPE_QQ = 1;
	/** 分享类型-新浪微博 */
	static final int SHARE_TYPE_SINA = 2;
	/** 分享类型-腾讯微博 */
	static final int SHARE_TYPE_TENCENT = 3;
	/** 分享类型-微信 */
	static final int SHARE_TYPE_WECHAT = 4;
	/** 分享类型-人人网 */
	static final int SHARE_TYPE_RENREN = 5;
	/**
	 * 分享类型-微信朋友圈
	 */
	static final int SHARE_TYPE_WECHAT_TIMELINE = 8;

	/**
	 * 处理分享选项
	 */
	private static void handleShareOption(Context context, ErrorLogger logger, int type,
			int sourceType, DynamicDetail dynamicDetail, String imageUrl, int baidu, CircleGroupInviteContent shareContent) {

		// 创建服务请求对话框
		Dialog dialog = UIHelper.createLoadingDialog(context);
		// 显示服务请求对话框
		dialog.show();

		// 获取服务器的分享内容后再分享
		if (sourceType == 1) {
			// The loading dialog stays visible until ShareContentCallback closes it, when the
			// server answers.
			AppContext
					.getInstance()
					.getContentManager()
					.loadShareContent(
							(Activity) context,
							new ShareContentCallback(dialog, logger, context, type));
		} else if (sourceType == 2 || sourceType == 3) {
			// 直接使用动态详情分享
			dialog.dismiss();
			// Source types 2 and 3 need no server call. dynamicDetail must be non-null, because
			// its id is read for the log.
			logger.setStep("分享");
			logger.setRequestParameter(" id： " + dynamicDetail.getId());
			ShareHelper.shareDynamicDetail(context, dynamicDetail, type, logger, null,
					imageUrl);
		} else if (sourceType == 4) { // 合并动态详情与服务器返回的分享内容
			// Source type 4 loads server content and merges it with dynamicDetail in
			// ShareDownloadCallback, which also closes the dialog.
			AppContext
					.getInstance()
					.getContentManager()
					.loadShareContent(
							(Activity) context,
							new ShareDownloadCallback(dialog, logger, dynamicDetail, type, context));
		} else if (sourceType == 5) {
			dialog.dismiss();
			// Source type 5 shares a group invite. shareContent must be non-null, and baidu fills
			// the dynamicId slot.
			shareGroupInvite(context, shareContent, type, baidu, logger, "邀请好友");
		}

	}

	/**
	 * Like handleShareOption, but for targets that complete their share in ShareActivity: source
	 * type 1 loads server content first, and types 2 and 3 pass the dynamic detail at once.
	 */
	private static void handleShareResult(Context context, ErrorLogger logger, int type,
			int sourceType, DynamicDetail dynamicDetail, String imageUrl) {
		// 创建服务请求对话框
		Dialog dialog = UIHelper.createLoadingDialog(context);
		// 显示服务请求对话框
		dialog.show();

		if (sourceType == 1) {
			AppContext
					.getInstance()
					.getContentManager()
					.loadShareContent(
							(Activity) context,
							new ShareActivityCallback(dialog, logger, context, sourceType, type));
		} else if (sourceType == 2 || sourceType == 3) {
			// The dialog closes first, so a null dynamicDetail ends here with no activity opened.
			dialog.dismiss();
			if (dynamicDetail != null) {
				logger.setStep("分享");
				logger.setRequestParameter(" id： " + dynamicDetail.getId());
				Intent intent = new Intent(context, ShareActivity.class);
				Bundle data = new Bundle();
				data.putInt("type", sourceType);
				// An empty content is filled from the abstract, which changes the caller's
				// dynamicDetail object as well as the Bundle copy.
				if (StringUtils3.isEmpty(dynamicDetail.getContent())) {
					dynamicDetail.setContent(dynamicDetail.getAbstract());
				}
				data.putSerializable("dynamicDetail", dynamicDetail);
				data.putSerializable("errorlogger", logger);
				data.putInt("shareType", type);
				data.putString("imageUrl", imageUrl);
				intent.putExtras(data);
				context.startActivity(intent);
			}
		} else {
			// Any other source type only closes the loading dialog; nothing is shared.
			dialog.dismiss();
		}
	}

	/**
	 * 分享服务器返回的分享内容.
	 * 
	 * @param context
	 * @param content
	 *            分享内容
	 * @param type
	 *            about the type of sharing
	 * @param logger
	 * @param defaultContent
	 *            分享文字，为空时使用分享内容的文字
	 * @param shareName
	 */
	public static void shareContent(Context context, ShareContent content, int type,
			ErrorLogger logger, String defaultContent, String shareName) {
		// Only null falls back to the server text; an empty defaultContent is sent as it is.
		String shareTypeText = (defaultContent == null) ? content.getShareContent() : defaultContent;
		// Without a download URL nothing is sent and no message appears.
		if (!StringUtils3.isEmpty(content.getDownloadUrl())) {
			AppContext
					.getInstance()
					.getShareManager()
					.sendDownloadShare(context, type, shareTypeText,
							context.getString(R.string.app_name), content.getLogo(),
							content.getDownloadUrl(), logger, shareName);
		}
	}

	/**
	 * 分享动态详情.
	 * 
	 * @param context
	 * @param dynamicDetail
	 *            the detail of the current activity.
	 * @param type
	 *            about the type of sharing
	 * @param logger
	 * @param shareTypeText 分享文字，为空时使用动态详情的摘要，摘要为空时使用内容
	 * @param imageUrl
	 *            分享图片地址，为空时使用动态详情的第一张图片
	 */
	public static void shareDynamicDetail(Context context, DynamicDetail dynamicDetail, int type,
			ErrorLogger logger,  String shareTypeText , String imageUrl) {
		if (dynamicDetail != null) {
			// Text priority: explicit text, then a non-empty abstract, else the content; for
			// example null text, empty abstract and content "hi" give "hi".
			shareTypeText = shareTypeText != null ? shareTypeText : (StringUtils3.isEmpty(dynamicDetail.getAbstract()) ? dynamicDetail.getContent() : dynamicDetail.getAbstract());
			// Image priority: explicit URL, then the first image's URL when the list is non-empty,
			// else null.
			imageUrl = (imageUrl != null ? imageUrl : ((dynamicDetail.getImages() != null && dynamicDetail.getImages().size() > 0)?((DynamicImage) dynamicDetail.getImages().get(0)).getImageUrl():imageUrl));
			// The share URL, title and id come straight from dynamicDetail; the bitmap slot is
			// null because an image URL is used.
			AppContext
					.getInstance()
					.getShareManager()
					.sendShare(context, type, imageUrl, shareTypeText, dynamicDetail.getShareUrl(),
							dynamicDetail.getTitle(), dynamicDetail.getId(), logger, null, null, "分享");
		}
	}

	/**
	 * 分享带有icon的share
	 * 
	 * @param context
	 *            the context of the caller.
	 * @param type
	 *            分享类型.
	 * @param imageSrc
	 *            分享图片的地址，为空时使用默认群组图标.
	 * @param shareTypeText
	 *            分享类型的文字.
	 * @param defaultContent
	 *            分享内容的默认文字.
	 * @param clickUrl
	 *            点击的url.
	 * @param dynamicId
	 *            动态id.
	 * @param logger
	 *            分享日志
	 * @param source
	 */
	public static void shareWithIcon(Context context, int type, String imageSrc,
			String shareTypeText, String defaultContent, String clickUrl, int dynamicId,
			ErrorLogger logger, String source) {
		// An empty image source falls back to the default group icon, decoded as a bitmap and
		// passed with a null image URL.
		if (StringUtils3.isEmpty(imageSrc)) {
			// 默认群组图标
			Bitmap imageBmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_group_icon);
			AppContext
					.getInstance()
					.getShareManager()
					.sendShare(context, type, null, shareTypeText, defaultContent, clickUrl,
							dynamicId, logger, null, imageBmp, source);
		} else {
			AppContext
					.getInstance()
					.getShareManager()
					.sendShare(context, type, imageSrc, shareTypeText, defaultContent, clickUrl,
							dynamicId, logger, null, null, source);
		}
	}

	/**
	 * The text uses the owner's nickname and member count; for example nickname A with 12 members
	 * gives "群主：A" and "成员：12人" on two lines. Unlike shareWithIcon, the invite URL goes in the
	 * fourth text slot and the group content in the fifth.
	 */
	public static void shareGroupInvite(Context context, CircleGroupInviteContent shareContent,
			int type, int dynamicId, ErrorLogger logger, String source) {
			String imageUrl = shareContent.getCircleIcon();
			String shareTypeText = "群主：" + shareContent.getNickName() + "\n" + "成员："
					+ shareContent.getMemberCount() + "人";
			String clickUrl = shareContent.getInviteUrl();
			String defaultContent = shareContent.getContent();
			// Without a group icon URL the default group icon bitmap is sent instead.
			if (StringUtils3.isEmpty(imageUrl)) {
				// 默认群组图标
				Bitmap imageBmp = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.default_group_icon);
				AppContext
						.getInstance()
						.getShareManager()
						.sendShare(context, type, null, shareTypeText, clickUrl, defaultContent,
								dynamicId, logger, null, imageBmp, source);
			} else {
				AppContext
						.getInstance()
						.getShareManager()
						.sendShare(context, type, imageUrl, shareTypeText, clickUrl, defaultContent,
								dynamicId, logger, null, null, source);
			}
	}



	/**
	 * 生成二维码
	 * 
	 * @param activity
	 * @param resultCallback
	 * @param existDynamicId
	 */
	public static void generateQrCode(Activity activity, int existDynamicId,
			final ResultCallback<Bitmap> resultCallback) {
		// Loads the invite content for existDynamicId. QrCodeCallback turns it into a bitmap for
		// resultCallback, or shows a toast on the activity if the load fails.
		AppContext
				.getInstance()
				.getGroupManager()
				.getInviteContent(activity, new QrCodeCallback(resultCallback, activity),
						existDynamicId);
	}

}
