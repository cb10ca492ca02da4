/*
 * Wraps ShareSDK for third-party authorization, user lookup and sharing. getPlatformName maps the
 * integer type constants to ShareSDK platform names, and every platform call goes through it.
 * Shares are queued as TextShareTask or ImageShareTask on a one-thread executor. Each task builds
 * its parameters with buildShareParams, calls share, then sleeps three seconds, so consecutive
 * shares start at least that far apart. When sendShare has no link it first loads one through
 * createShareUrl with a VersionLinkCallback. Fields such as context, type, errorLogger and
 * listener are shared with the task classes and callbacks in this package.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.InviteContent;
import com.selvono.android.common.model.entity.User;
import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.rrsy.R;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShareManager {

	public static final int TYPE_QZONE = 1;

	public static final int TYPE_TENCENT_WEIBO = 3;

	public static final int TYPE_SINA_WEIBO = 2;

	public static final int TYPE_RENREN = 5;

	/**
	 * Created once per manager; its queue has no fixed bound, so shares submitted while one is
	 * running wait behind it.
	 */
	private ThreadPoolExecutor executor;

	public static final int TYPE_WECHAT_FRIEND = 4;

	public static final int TYPE_WECHAT_MOMENTS = 8;

	public static final int TYPE_MESSAGE = 7;

	/**
	 * The constructor's context; buildShareParams reads the app name from this one, not from a
	 * task's own context.
	 */
	Context context;

	/**
	 * Set by sendShare from its shareType argument, not from the platform type.
	 */
	int type;

	InviteContent inviteContent;

	ResultCallback<InviteContent> inviteCallback = new InviteContentCallback(
			this);

	/**
	 * Overwritten by each sendShare or sendDownloadShare call; shareWithImage hands whichever
	 * logger was stored last to its task.
	 */
	ErrorLogger errorLogger;

	ShareListener listener;

	public ShareManager(Context context) {
		super();
		this.context = context;
		// 单线程线程池，分享任务依次执行
		executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		// The SDK is initialised before the warm-up thread asks it for a platform.
		ShareSDK.initSDK(context);
		warmUpPlatform();
	}

	/**
	 * 预热第三方平台
	 */
	private void warmUpPlatform() {
		new PlatformWarmupThread(this).start();
	}

	/**
	 * 授权
	 */
	public void authorize(final ResultCallback<String> callback,
			final Activity activity, int type) {
		// Without a network the callback fails at once, and no dialog or platform is created.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			callback.onFailure("网络不给力");
			return;
		}
		// The dialog and callback are handed to ShareAuthListener, which is registered for the
		// platform's action events.
		final Dialog dialog = DialogFactory.createProgressDialog(activity,
				"正在授权...");
		dialog.show();
		final Platform pf = ShareSDK.getPlatform(activity, getPlatformName(type));
		// 关闭SSO授权
		pf.SSOSetting(false);
		pf.setPlatformActionListener(new ShareAuthListener(this, activity,
				dialog, callback));
		pf.authorize();
	}

	/**
	 * 清除第三方平台账户
	 * 
	 * @param context
	 */
	public void removeAllAccounts(Context context) {
		// Covers every type constant except TYPE_MESSAGE.
		ShareSDK.getPlatform(context, getPlatformName(TYPE_SINA_WEIBO))
				.removeAccount();
		ShareSDK.getPlatform(context, getPlatformName(TYPE_QZONE))
				.removeAccount();
		ShareSDK.getPlatform(context, getPlatformName(TYPE_TENCENT_WEIBO))
				.removeAccount();
		ShareSDK.getPlatform(context, getPlatformName(TYPE_RENREN))
				.removeAccount();
		ShareSDK.getPlatform(context, getPlatformName(TYPE_WECHAT_FRIEND))
				.removeAccount();
		ShareSDK.getPlatform(context, getPlatformName(TYPE_WECHAT_MOMENTS))
				.removeAccount();
	}

	/**
	 * 获取平台名称
	 */
	String getPlatformName(int type) {
		// An unlisted type, such as 6, leaves name null, and that null goes to the ShareSDK
		// lookup.
		String name = null;
		switch (type) {
		case TYPE_SINA_WEIBO:
			name = SinaWeibo.NAME;
			break;
		case TYPE_QZONE:
			name = QZone.NAME;
			break;
		case TYPE_TENCENT_WEIBO:
			name = TencentWeibo.NAME;
			break;
		case TYPE_RENREN:
			name = Renren.NAME;
			break;
		case TYPE_WECHAT_FRIEND:
			name = Wechat.NAME;
			break;
		case TYPE_MESSAGE:
			name = ShortMessage.NAME;
			break;
		case TYPE_WECHAT_MOMENTS:
			name = WechatMoments.NAME;
			break;
		}
		return name;
	}

	/**
	 * 公开分享
	 */
	public void sendShare(Context context, int type, String shareToden,
			String cont, String linkUrl, String content, int shareType,
			ErrorLogger errorLogger, BaseActivity.ActivityResultCallback arc, Bitmap bitmap,
			String tempPath) {
		this.errorLogger = errorLogger;
		this.type = shareType;
		// With no link the share waits for createShareUrl to load one; with a link it is queued at
		// once as an image share with no done-callback and cont as mediaPath.
		if (StringUtils3.isEmpty(linkUrl)) {
			createShareUrl(context, new VersionLinkCallback(this,
					context, type, shareToden, cont, content, tempPath, arc,
					errorLogger), shareType);
		} else {
			shareWithImage(context, type, shareToden, cont, linkUrl, content,
					null, bitmap, tempPath);
		}
	}

	/**
	 * 文字分享
	 */
	public void sendDownloadShare(Context context, int type, String shareToden,
			String mediaPath, String linkUrl, String content,
			ErrorLogger errorLogger, String tempPath) {
		this.errorLogger = errorLogger;
		// Arguments bind by position: linkUrl becomes the task's imageUrl, shareToden its text,
		// content its titleUrl and mediaPath its title.
		this.executor
				.execute(new TextShareTask(context, type, linkUrl, shareToden,
						content, mediaPath, errorLogger, tempPath));
	}

	/**
	 * 第三方分享图片
	 */
	public void shareWithImage(Context context, int type, String shareToden,
			String mediaPath, String linkUrl, String content,
			ShareDoneCallback callback, Bitmap bitmap, String tempPath) {
		// Also positional: shareToden becomes imageUrl, mediaPath the text, linkUrl the titleUrl
		// and content the title; errorLogger here is the field, not a parameter.
		this.executor.execute(new ImageShareTask(context, type, shareToden,
				mediaPath, linkUrl, content, callback, errorLogger, bitmap,
				tempPath));
	}

	/**
	 * Shares with share type 2 and no bitmap, so on Sina Weibo buildShareParams appends the link
	 * to the text.
	 */
	class TextShareTask implements Runnable {

		final ShareManager outer = ShareManager.this;

		Context context;

		int type;

		String imageUrl;

		String text;

		String titleUrl;

		String title;

		ErrorLogger errorLogger;

		String extraText = "";

		CollectionLoader content;

		public TextShareTask(Context context, int type, String imageUrl,
				String text, String titleUrl, String title,
				ErrorLogger errorLogger, String tempPath) {
			super();
			this.context = context;
			this.type = type;
			this.imageUrl = imageUrl;
			this.text = text;
			this.titleUrl = titleUrl;
			this.title = title;
			this.errorLogger = errorLogger;
			content = AppContext.getInstance().getCollectionLoader();
			if (!StringUtils3.isEmpty(tempPath)) {
				extraText = tempPath;
			}
		}

		@Override
		public void run() {
			Platform platform;
			Platform.ShareParams params = buildShareParams(type, text,
					imageUrl, title, titleUrl, 2, null);
			platform = ShareSDK.getPlatform(context, getPlatformName(type));
			platform.setPlatformActionListener(new ShareCallbackForX(this));
			platform.share(params);
			try {
				// Keeps the single worker busy for three seconds after share returns, so the next
				// queued share waits; an interrupt only ends the pause early.
				Thread.sleep(3000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Adjusts the text per platform, then shares with share type 1 and an optional bitmap.
	 */
	class ImageShareTask implements Runnable {

		final ShareManager outer = ShareManager.this;

		Context context;

		int type;

		String imageUrl;

		String text;

		String titleUrl;

		String title;

		ErrorLogger errorLogger;

		ShareDoneCallback callback;

		Bitmap image;

		String extraText = "";

		CollectionLoader content;

		public ImageShareTask(Context context, int type, String imageUrl,
				String text, String titleUrl, String title,
				ShareDoneCallback callback, ErrorLogger errorLogger,
				Bitmap image, String tempPath) {
			super();
			this.context = context;
			this.type = type;
			this.imageUrl = imageUrl;
			this.text = text;
			this.titleUrl = titleUrl;
			this.title = title;
			this.callback = callback;
			this.errorLogger = errorLogger;
			this.image = image;
			content = AppContext.getInstance().getCollectionLoader();
			if (!StringUtils3.isEmpty(tempPath)) {
				extraText = tempPath;
			}
		}

		@Override
		public void run() {
			Platform platform;
			// QZone always gets this fixed prompt in place of the caller's text.
			if (type == TYPE_QZONE) {
				text = "";
				text = "点击查看更多精彩内容";
			} else if (type == TYPE_WECHAT_FRIEND) {
				if (!StringUtils3.isEmpty(text)) {
					String tempStr = text;
					text = tempStr + "";
				}
			} else if (type == TYPE_WECHAT_MOMENTS) {
				// For Moments without a bitmap, the title becomes the text.
				if (image == null) {
					text = title;
				}
			}
			else if(type == TYPE_SINA_WEIBO){
				// Embeds the app name and titleUrl in the text; e.g. title Hi, app name X and link
				// L give "Hi   来自[@X] L", and with no title "来自[@X] L". Share type 1 keeps
				// buildShareParams from appending the link a second time.
				if (StringUtils3.isEmpty(title)) {
					text = "来自[@" + context.getString(R.string.app_name) + "] "
							+ titleUrl;
				} else {
					text = title + "   " + "来自[@"+context.getString(R.string.app_name)+"]" +" " + titleUrl;
				}
			}

			Platform.ShareParams params = buildShareParams(type, text,
					imageUrl, title, titleUrl, 1, image);
			platform = ShareSDK.getPlatform(context, getPlatformName(type));
			platform.setPlatformActionListener(new ShareCallbackForY(this));
			platform.share(params);
			try {
				Thread.sleep(3000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 构造分享参数
	 */
	private Platform.ShareParams buildShareParams(int type, String text,
			String imgUrl, String title, String url, int sharetype, Bitmap image) {
		Platform.ShareParams p = null;
		// When StringUtils.a(text) holds, text falls back to the app name; title is handled the
		// same way.
		if (StringUtils.a(text)) {
			text = context.getString(R.string.app_name);
		}
		if (StringUtils.a(title)) {
			title = context.getString(R.string.app_name);
		}
		switch (type) {
		case TYPE_WECHAT_FRIEND:
			p = new Wechat.ShareParams();
			((Wechat.ShareParams) p).shareType = 4;
			((Wechat.ShareParams) p).title = title;
			((Wechat.ShareParams) p).text = text;
			((Wechat.ShareParams) p).url = url;
			// A non-empty imgUrl wins; the bitmap is sent as imageData only when imgUrl is empty
			// and a bitmap exists, and with neither, imageUrl gets the empty imgUrl.
			if (!StringUtils3.isEmpty(imgUrl) || image == null) {
				((Wechat.ShareParams) p).imageUrl = imgUrl;
			} else {
				((Wechat.ShareParams) p).imageData = image;
			}
			break;
		case TYPE_WECHAT_MOMENTS:
			p = new WechatMoments.ShareParams();
			((WechatMoments.ShareParams) p).shareType = 4;
			((WechatMoments.ShareParams) p).title = title;
			((WechatMoments.ShareParams) p).text = text;
			((WechatMoments.ShareParams) p).url = url;
			if (!StringUtils3.isEmpty(imgUrl) || image == null) {
				((WechatMoments.ShareParams) p).imageUrl = imgUrl;
			} else {
				((WechatMoments.ShareParams) p).imageData = image;
			}
			break;
		case TYPE_QZONE:
			// The link serves as both titleUrl and siteUrl, and text is reused as the comment.
			p = new QZone.ShareParams();
			((QZone.ShareParams) p).title = title;
			((QZone.ShareParams) p).titleUrl = url;
			((QZone.ShareParams) p).imageUrl = imgUrl;
			((QZone.ShareParams) p).text = text;
			((QZone.ShareParams) p).site = context.getString(R.string.app_name);
			((QZone.ShareParams) p).siteUrl = url;
			((QZone.ShareParams) p).comment = text;
			break;
		case TYPE_SINA_WEIBO:
			p = new SinaWeibo.ShareParams();
			// Share type 2 appends url straight onto text with no separator, type 1 keeps text as
			// given, and any other value leaves text unset.
			if(sharetype == 2){
				((SinaWeibo.ShareParams) p).text = text+url;
			}else if(sharetype == 1){
				((SinaWeibo.ShareParams) p).text = text;
			}
			((SinaWeibo.ShareParams) p).imageUrl = imgUrl;
			break;
		case TYPE_TENCENT_WEIBO:
			// Tencent Weibo always gets text plus url, whatever the share type.
			p = new TencentWeibo.ShareParams();
			((TencentWeibo.ShareParams) p).text = text + url;
			((TencentWeibo.ShareParams) p).imageUrl = imgUrl;
			break;
		case TYPE_RENREN:
			// Renren gets the app name as text and the caller's text as comment.
			p = new Renren.ShareParams();
			((Renren.ShareParams) p).title = title;
			((Renren.ShareParams) p).text = context.getString(R.string.app_name);
			((Renren.ShareParams) p).titleUrl = url;
			((Renren.ShareParams) p).comment = text;
			((Renren.ShareParams) p).imageUrl = imgUrl;
			break;
		case TYPE_MESSAGE:
			// The imgUrl argument is used as the SMS address, and the title is blank.
			p = new ShortMessage.ShareParams();
			((ShortMessage.ShareParams) p).address = imgUrl;
			((ShortMessage.ShareParams) p).title = "";
			((ShortMessage.ShareParams) p).text = text;
			break;
		}
		// Null for any type not handled above.
		return p;
	}

	public void showUser(final ResultCallback<User> callback,
			final Activity activity, final int type, String name) {
		Platform platform = null;
		platform = ShareSDK.getPlatform(activity, getPlatformName(type));
		platform.setPlatformActionListener(new UserInfoAuthListener(this,
				activity, type, callback));
		// 获取用户资料
		platform.showUser(null);
	}

	public void createShareUrl(Context context,
			ResultCallback<String> callback, int type) {
		// context must be an Activity, since it is cast; the loader starts through executeAsync.
		new CachedStringLoader(this, (Activity) context, callback, context,
				type).executeAsync();
	}

	public static interface ShareDoneCallback {
		/**
		 * 分享完毕
		 */
		void onDone();
	}

	/**
	 * Receives the outcome of invite-content loading through InviteContentCallback.
	 */
	public interface ShareListener {
		public void onSuccess(InviteContent content);
		public void onFailure(String msg);
	}

}
