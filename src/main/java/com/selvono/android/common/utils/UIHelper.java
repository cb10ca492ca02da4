/*
 * Static helpers for the app's UI layer: converting between dp and pixels, parsing "yyyy-MM-dd
 * HH:mm:ss" strings and turning them into relative or day-part labels, appending resize parameters
 * to image URLs, building Universal Image Loader DisplayImageOptions, and showing progress, alert
 * and custom input dialogs. Several option getters build their options once and keep them in
 * static fields, while others rebuild on every call so they can read the current night-mode
 * setting. The time-description methods compare substrings of the input against the current time
 * formatted the same way, so they depend on that exact layout. WeakHandler lets a Handler deliver
 * messages to a callback without keeping the callback reachable.
 */
package com.selvono.android.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.ui.widget.CustomDialog.AlertDialogBuilder;
import com.selvono.android.common.ui.widget.displayer.HeadImageDisplayer;
import com.selvono.android.rrsy.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds only static members; the only state is the option caches below, and there is no instance
 * state.
 */
public class UIHelper {

	/**
	 * Option caches: each is null until its getter first runs and is then returned on every later
	 * call for the life of the process, so changing a builder below affects only options built
	 * after the next process start.
	 */
	private static DisplayImageOptions transRoundedOptions;
	private static DisplayImageOptions transPlainOptions;// 透明图
	private static DisplayImageOptions manAvatarOptions;
	private static DisplayImageOptions roundedManAvatarOptions;
	private static DisplayImageOptions homepageHeadOptions;
	private static DisplayImageOptions circleIconOptions;
	private static DisplayImageOptions groupIconOptions;
	
	/**
	 * The three-argument ProgressDialog.show leaves the dialog not cancelable, so the cancelable
	 * flag reaches only the key listener, which also gets the dialog and the activity to act on
	 * key presses.
	 */
	public static ProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable) {
		String title = "";
		ProgressDialog dialog = ProgressDialog.show(activity, title, message);
		dialog.setOnKeyListener(new ProgressKeyListener(dialog, cancelable,activity));
		return dialog;
	}

	/**
	 * Writes a warning under the fixed tag "PullToRefresh" naming the deprecated attribute and the
	 * one to use instead.
	 */
	public static void logDeprecatedAttr(String usedAttr, String replacementAttr) {
		Log.w("PullToRefresh", "You're using the deprecated " + usedAttr + " attr, please switch over to " + replacementAttr);
	}

	/**
	 * Fixed page size of 20 items for paged requests.
	 */
	public static int getDefaultPageSize() {
		return 20;
	}

	/**
	 * Casting to int truncates toward zero, so the half is added with the value's sign to round
	 * half away from zero: at density 1.5, 3 dip gives 4.5 + 0.5 = 5, and -3 dip gives -4.5 - 0.5
	 * = -5.
	 */
	public static int dipToPx(final Context context, final float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5 * (dipValue >= 0 ? 1 : -1));
	}

	/**
	 * Same result as dipToPx.
	 */
	public static int dip2px(Context context, float dipValue) {
		return dipToPx(context, dipValue);
	}

	/**
	 * Unlike dipToPx the half is added whatever the sign: at density 2, 5 px gives 2.5 + 0.5 = 3,
	 * while -5 px gives -2.5 + 0.5 = -2.
	 */
	public static int pxToDip(final Context context, final float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@SuppressLint("SimpleDateFormat")
	public static Date parseDateTime(String strDate) {
		// Uses the fixed full date-time layout; the result is null for an empty string or text
		// that does not match.
		String format = "yyyy-MM-dd HH:mm:ss";
		return parseDateWithPattern(strDate, format);

	}

	/**
	 * A new formatter is made on each call, so concurrent callers never share one; empty input
	 * skips parsing and returns null, and a ParseException is printed and also yields null, so
	 * callers must null-check.
	 */
	public static Date parseDateWithPattern(String strDate, String format) {
		SimpleDateFormat dateFormat = null;
		Date date = null;
		try {
			dateFormat = new SimpleDateFormat(format);
			if (!StringUtils3.isEmpty(strDate)) {
				date = dateFormat.parse(strDate);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Takes a time in seconds and returns elapsed years to one decimal with the 年 suffix, using a
	 * 365-day year: 63,072,000 seconds ago gives 63,072,000 / 31,536,000 = 2.0, so "2.0年".
	 */
	public static String formatYearsAgo(double timestamp) {
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		// The long millisecond count is divided before widening to double, so fractions of a
		// second are dropped.
		double time = new Date().getTime() / 1000;
		double y = (time - timestamp) / (86400 * 365);
		// Anything under a tenth of a year, including a time in the future that gives a negative
		// value, is shown as 0.1.
		if (y < 0.1) {
			y = 0.1;
		}
		String t = decimalFormat.format(y) + "年";
		// A negative input overrides the computed text with "0年".
		if (timestamp < 0) {
			t = "0年";
		}
		return t;
	}

	/**
	 * Input is seconds since the epoch, scaled to milliseconds and formatted in the device's
	 * default time zone; a null Double fails on unboxing.
	 */
	public static String formatTimestamp(Double timestamp) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return fmt.format(new Date((long) (timestamp * 1000)));
	}

	/**
	 * Returns whole seconds since the epoch for a full date-time string; the long division drops
	 * milliseconds, and a string that does not match the layout is printed and gives 0.
	 */
	public static double parseTimestamp(String timestamp) {
		double ts = 0;
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			ts = fmt.parse(timestamp).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ts;
	}

	/**
	 * Same seconds-to-milliseconds scaling as formatTimestamp, but only the date part is kept.
	 */
	public static String formatDate(Double timestamp) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		return fmt.format(new Date((long) (timestamp * 1000)));
	}
	
	/** 发贴时间：不足一天显示 HH:mm，否则显示 yyyy-MM-dd HH:mm */
	@SuppressLint("SimpleDateFormat")
	public static String formatRelativeTime(String post_time, Context context,String format) {
		// A string that does not match the given pattern is treated as the current moment, so the
		// result is then the current HH:mm.
		Date postTime;
		try {
			SimpleDateFormat sdd = new SimpleDateFormat(format);
			postTime = sdd.parse(post_time);
		} catch (ParseException e) {
			postTime=new Date();
		}
		// Elapsed time is broken down by integer division into seconds, minutes, hours and whole
		// 24-hour periods; getYear on a Date returns years since 1900, and that value is what
		// reaches daysInMonth.
		long time = postTime.getTime();
		long curTime = System.currentTimeMillis();
		int month = new Date(curTime).getMonth();
		month+=1;
		int year = new Date(curTime).getYear();
		long count = curTime - time;
		long Seconds = count/1000;
		long min = Seconds/60;
		long hour = min/60;
		long day = hour/24;
		// Month is always 1 to 12 here, so the divisor is 28 to 31; because days and monthTime can
		// only be positive when day is, the test below reduces to day > 0.
		long days = day / daysInMonth(year, month);
		long monthTime = days / 12;
		// At least 24 hours since the post gives the full date and time; less than that, or a time
		// in the future (negative day), gives only HH:mm, so a post from late yesterday can still
		// show as HH:mm.
		if(monthTime>0||days>0||day>0){//只要其中一个条件为真，就显示完整日期
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(postTime);
		}else {
			return new SimpleDateFormat("HH:mm").format(postTime);
		}
	}

	/**
	 * Callers must pass a month from 1 to 12; February follows the Gregorian leap rule, so 2000
	 * gives 29 and 1900 gives 28, and any other month value falls through to 0, which would make
	 * the division in formatRelativeTime throw ArithmeticException.
	 */
	private static int daysInMonth(int year, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			return (year % 100 == 0) ? (year % 400 == 0) ? 29 : 28
					: (year % 4 == 0) ? 29 : 28;
		}
		return 0;
	}

	/**
	 * Same result as formatTimeAgo.
	 */
	public static String getTimeAgo(Context context, String time) {
		return formatTimeAgo(context, time);
	}

	/**
	 * The time string must be non-null because equals is called on it; input matching the
	 * localized posting text is echoed back unchanged, before any parsing.
	 */
	public static String formatTimeAgo(Context context, String time) {
		Resources resources = context.getResources();
		String timeAgo = null;

		if (time.equals(resources.getString(R.string.time_posting))) {

			return resources.getString(R.string.time_posting);
		}

		Date dt = parseDateTime(time);

		if (dt == null) {

			// Text that parseDateTime cannot read yields the localized unknown-time string instead
			// of throwing.
			return resources.getString(R.string.time_unknow);
		}
		long diff = new Date().getTime() - dt.getTime();
		diff = diff / 1000;

		// The today test compares milliseconds since the post with milliseconds since local
		// midnight: at 10:30:00 midnight was 37,800,000 ms ago, so a post at 08:15:00 (8,100,000
		// ms ago) counts as today and shows "2" plus the hours-ago text, while one at 23:00
		// yesterday (41,400,000 ms ago) falls through to the date.
		Calendar today = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long sub = parseDateTime(time).getTime();
		int todaySeconds = today.get(Calendar.HOUR_OF_DAY) * 3600
				+ today.get(Calendar.MINUTE) * 60 + today.get(Calendar.SECOND);
		// At most 86,399 seconds times 1000, which fits in an int.
		int todayMilSeconds = todaySeconds * 1000;
		// 当前时间的毫秒数-今天零点到现在的毫秒数>当前时间的毫秒数-某一时间的毫秒数，说明这一时间属于今天

		if (today.getTimeInMillis() - sub < todayMilSeconds) {
			long hours = diff / 3600;
			if (hours > 0) {
				timeAgo = hours + resources.getString(R.string.time_hour_ago);
				return timeAgo;
			}
			long minutes = diff / 60;
			if (minutes > 0) {
				timeAgo = minutes+ resources.getString(R.string.time_minute_ago);
				return  timeAgo;
			}
			// Reached for posts under a minute old and for times later than now, whose negative
			// diff makes both hours and minutes non-positive.
			return  1+ resources.getString(R.string.time_minute_ago);
		}
		// Posts before today show as yyyy-MM-dd with no time.
		return sdf.format(sub);
	}

	/**
	 * Only URLs containing qiniudn are rewritten: clip asks for a 100x100 center crop (mode 1),
	 * otherwise a width-200 resize keeping the aspect ratio (mode 2 with height 0); other, null or
	 * empty URLs come back unchanged.
	 */
	public static String getSmallImageUrl(String url, boolean clip) {
		if (url != null && !"".equals(url)) {
			if (url.indexOf("qiniudn") >= 0) {
				if (clip) {
					url = buildQiniuImageUrl(url, 100, 100, 1);
				} else {
					url = buildQiniuImageUrl(url, 200, 0, 2);
				}
			}
		}
		return url;
	}

	/** 根据尺寸获取URL **/
	public static String getResizedImageUrl(String url, int width, int height) {
		// Width and height both 0 return the URL untouched; a positive width with height 0 or more
		// takes mode 1, so width 200 and height 0 yields .../!200x0r/gravity/Center/crop/200x0,
		// and anything else, such as width 0 and height 300, takes mode 2 and yields
		// .../thumbnail/x300.
		if ((url != null) && !("".equals(url))) {
			if ((height == 0) && (width == 0)) {
				return url;
			}

			// 缩放后居中裁剪
			if (height >= 0 && width > 0)
				return buildQiniuImageUrl(url,width, height, 1);
			// 按单边缩放
			return buildQiniuImageUrl(url, width, height, 2);
		}

		return url;
	}

	/**
	 * Requested widths are rounded up to one of three fixed sizes; the two host substrings are
	 * tested first, so for them width 400 appends "!480x360" and anything over 640 appends
	 * "!marked".
	 */
	public static String getImageUrlForWidth(String url, int width) {
		if (url != null && !"".equals(url)) {
			if ((url.indexOf("upaiyun.com") != -1)
					|| (url.indexOf("http://media.example") != -1)) {
				if (width <= 360)
					return url + "!360x270";
				if (width <= 480)
					return url + "!480x360";
				if (width <= 640)
					return url + "!640x480";

				return url + "!marked";
			}

			// qiniudn URLs get a mode 1 crop at the same three sizes, but a width over 640 returns
			// the original URL instead of a marked variant.
			if (url.indexOf("qiniudn") >= 0) {
				int newWidth = 0;
				int newHeight = 0;
				if (width <= 360) {
					newWidth = 360;
					newHeight = 270;
				} else if (width <= 480) {
					newWidth = 480;
					newHeight = 360;
				} else if (width <= 640) {
					newWidth = 640;
					newHeight = 480;
				} else {
					return url;
				}
				return buildQiniuImageUrl(url, newWidth, newHeight, 1);
			}
		}

		return url;
	}

	/**
	 * Only URLs matching the same two host substrings gain the "!marked" suffix; all others,
	 * qiniudn ones included, are returned as given.
	 */
	public static String markImageUrl(String url) {
		if ((url != null) && !("".equals(url))) {
			if ((url.indexOf("upaiyun.com") != -1)
					|| (url.indexOf("http://media.example") != -1)) {
				return url + "!marked";
			}
		}

		return url;
	}

	/** mode 1：缩放后居中裁剪；mode 2：按宽或高单边缩放 */
	public static String buildQiniuImageUrl(String url, int width, int height,int mode) {
		// The URL must be non-null; the transform is appended starting with "?", and a URL without
		// qiniudn is returned as given.
		if (url.indexOf("qiniudn") >= 0) {
			// Mode 1 scales to cover the box and then crops it at the center: 100 by 100 appends
			// ?imageMogr2/strip/thumbnail/!100x100r/gravity/Center/crop/100x100.
			if (mode == 1) {
				url += "?imageMogr2/strip/thumbnail/!" + width + "x" + height
						+ "r/gravity/Center/crop/" + width + "x" + height;
			}

			else if (mode == 2) {
				// Mode 2 needs exactly one side to be 0: height 0 appends thumbnail/200x for width
				// 200, width 0 appends thumbnail/x300 for height 300; with both sides non-zero, or
				// any mode other than 1 or 2, nothing is appended.
				if (height == 0)
					url += "?imageMogr2/strip/thumbnail/" + width + "x";
				else if (width == 0)
					url += "?imageMogr2/strip/thumbnail/x" + height;
			}
		}

		return url;
	}

	/**
	 * The no-argument isActive reports whether any view is active in the input method; only then
	 * is the keyboard hidden, using the view's application window token, and true returned,
	 * otherwise nothing is done and false comes back.
	 */
	public static boolean hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			return true;
		}

		return false;
	}

	/**
	 * Shows the soft keyboard if hidden and hides it if shown, passing no show flags and
	 * HIDE_NOT_ALWAYS as the hide flag.
	 */
	public static void toggleKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The view needs a laid-out, non-zero size for a drawing cache to exist; the cache stays
	 * enabled on the view after the call, and the returned bitmap is made from it with
	 * createBitmap.
	 */
	public static Bitmap captureView(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

		return bitmap;
	}

	/**
	 * Each constant maps in playActivityAnim to one enter/exit animation pair; the ENTER and EXIT
	 * variants animate only one side and pass no_anim for the other.
	 */
	public static enum AnimDisplayMode {
		PUSH_RIGHT, PUSH_LEFT, PUSH_TOP, PUSH_LEFT_ENTER, PUSH_LEFT_EXIT, PUSH_TOP_ENTER, PUSH_TOP_EXIT, PUSH_BOTTOM_ENTER, PUSH_BOTTOM_EXIT, FADE;
	}

	/**
	 * overridePendingTransition applies to the transition just requested, so this must be called
	 * right after startActivity or finish.
	 */
	public static void playActivityAnim(Activity activity, AnimDisplayMode mode) {
		switch (mode) {
		case PUSH_RIGHT:
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case PUSH_LEFT:
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case PUSH_TOP:
			activity.overridePendingTransition(R.anim.push_top_in,
					R.anim.push_top_out);
			break;
		case PUSH_LEFT_ENTER:
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.no_anim);
			break;
		// Exit to the left is played with push_right_out, not a push_left animation.
		case PUSH_LEFT_EXIT:
			activity.overridePendingTransition(R.anim.no_anim,
					R.anim.push_right_out);
			break;
		case PUSH_TOP_ENTER:
			activity.overridePendingTransition(R.anim.push_top_in,
					R.anim.no_anim);
			break;
		case PUSH_TOP_EXIT:
			activity.overridePendingTransition(R.anim.no_anim,
					R.anim.push_top_out);
			break;
		case PUSH_BOTTOM_ENTER:
			activity.overridePendingTransition(R.anim.dialog_enter,
					R.anim.no_anim);
			break;
		case PUSH_BOTTOM_EXIT:
			activity.overridePendingTransition(R.anim.no_anim,
					R.anim.dialog_exit);
			break;
		// FADE is the last case, so no break is needed after it.
		case FADE:
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	/**
	 * Uses the text-only android.text.ClipboardManager; setText replaces the current clip, then a
	 * toast confirms the copy.
	 */
	public static void copyToClipboard(Activity activity, CharSequence text) {
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
		ToastUtils.showToast(activity, R.string.copy_succeed);
	}

	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException; the width
	 * is in pixels for the default display in its current orientation.
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		Activity act = (Activity) context;
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static Uri getOutputFileUri(int type) {
		File mediaFile = createMediaFile(type);
		return mediaFile != null ? Uri.fromFile(mediaFile) : null;
	}

	/** Create a File for saving an image or video */
	private static File createMediaFile(int type) {
		// The folder is APPMEDIA under the public Pictures directory and is created on first use,
		// together with any missing parent directories.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"APPMEDIA");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// Names are IMG_ or VID_ followed by a yyyyMMdd_HHmmss stamp, so two requests of the same
		// type within one second get the same path.
		File mediaFile = null;
		if (type == 1) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if (type == 2) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * 播放默认的消息提示音
	 */
	public static void playDefaultRingtone(Context context) {
		// A new MediaPlayer is made on every call and releases itself in its completion listener;
		// prepare runs synchronously on the calling thread, and every exception is swallowed, so a
		// failure plays nothing and reports nothing.
		try {
			MediaPlayer mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			Uri ringtoneUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			mediaPlayer.setDataSource(context,ringtoneUri);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
		}
	}

	/**
	 * UIL 1.9.5 has no loading background colour, so the loading stub is drawn over that colour.
	 */
	private static Drawable stubOnColor(int stubRes, int colorRes) {
		// A LayerDrawable draws its layers in array order, so the stub icon sits on top of the
		// solid background colour; resources come from the application-wide AppContext instance.
		Resources res = AppContext.getInstance().getResources();
		return new LayerDrawable(new Drawable[] { new ColorDrawable(res.getColor(colorRes)), res.getDrawable(stubRes) });
	}

	/** 获取默认的配置 */
	public static DisplayImageOptions getDefaultOptions() {
		// 按夜间模式选择加载背景色
		int backgrondResource;
		// Rebuilt on every call so the loading background follows the current night-mode setting;
		// RGB_565 stores no alpha and uses two bytes per pixel, and EXACTLY_STRETCHED lets the
		// decoder scale images up as well as down.
		if (UserSettingStore.getInstance().loadSetting().isIsNightMode()) {
			backgrondResource = R.color.imagelodingnight;
		} else {
			backgrondResource = R.color.bg_click_to_load;
		}
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(stubOnColor(R.drawable.ico_gray_logo, backgrondResource))
				.showImageForEmptyUri(R.drawable.ico_gray_logo)
				.showImageOnFail(R.drawable.ico_gray_logo)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true).build();
		return displayImageOptions;
	}
	
	/**
	 * 获取默认小图的配置
	 */
	public static DisplayImageOptions getSmallDefaultOptions() {
		// 按夜间模式选择加载背景色
		int backgrondResource;
		// Same as getDefaultOptions but with the small logo and EXACTLY scaling, and also rebuilt
		// on each call for the night-mode colour.
		if (UserSettingStore.getInstance().loadSetting().isIsNightMode()) {
			backgrondResource = R.color.imagelodingnight;
		} else {
			backgrondResource = R.color.bg_click_to_load;
		}
		DisplayImageOptions otherOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(stubOnColor(R.drawable.ico_gray_logo_small, backgrondResource))
				.showImageForEmptyUri(R.drawable.ico_gray_logo_small)
				.showImageOnFail(R.drawable.ico_gray_logo_small)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).build();
		return otherOptions;
	}
	
	public static DisplayImageOptions getMiniAvatarOptions() {
		// No loading image is set; avatars are drawn with corner radius 6 and the mini avatar
		// replaces an empty or failed URL, and a new options object is built on every call.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.mini_avatar)
				.showImageOnFail(R.drawable.mini_avatar)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
				.displayer(new RoundedBitmapDisplayer(6)).cacheOnDisc()
				.build();
	}

	public static DisplayImageOptions getPickerOptions() {
		// A transparent drawable fills the view while loading, and the no-photos image appears for
		// an empty URI or a failed load.
		UserSettingStore.getInstance().loadSetting();

		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.picker_no_photos)
				.showImageOnLoading(R.drawable.trans)
				.showImageOnFail(R.drawable.picker_no_photos)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/** 获取claickToLoad的配置 */
	public static DisplayImageOptions getClickToLoadOptions(
			boolean showClickToLoad) {
		// 按夜间模式选择加载背景色
		int backgrondResource;
		// Night mode picks the loading background as in getDefaultOptions; a failed load shows the
		// click-to-load image while an empty URI shows the plain logo.
		if (UserSettingStore.getInstance().loadSetting().isIsNightMode()) {
			backgrondResource = R.color.imagelodingnight;
		} else {
			backgrondResource = R.color.bg_click_to_load;
		}
		DisplayImageOptions otherOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(stubOnColor(R.drawable.ico_gray_logo, backgrondResource))
				.showImageForEmptyUri(R.drawable.ico_gray_logo)
				.showImageOnFail(R.drawable.base_big_img_clickload)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).build();
		return otherOptions;
	}
		
	public static DisplayImageOptions getRoundedManAvatarOptions() {
		// Built once and reused; showStubImage sets the image shown while loading, and corners are
		// rounded with radius 10.
		if (roundedManAvatarOptions == null) {
			roundedManAvatarOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.icon_man)
					.showImageForEmptyUri(R.drawable.icon_man)
					.showImageOnFail(R.drawable.icon_man)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory()
					.cacheOnDisc().displayer(new RoundedBitmapDisplayer(10))
					.build();
		}

		return roundedManAvatarOptions;
	}

	public static DisplayImageOptions getManAvatarOptions() {
		// Same as getRoundedManAvatarOptions but without rounded corners; built once and reused.
		if (manAvatarOptions == null) {
			manAvatarOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.icon_man)
					.showImageForEmptyUri(R.drawable.icon_man)
					.showImageOnFail(R.drawable.icon_man)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory()
					.cacheOnDisc().build();
		}

		return manAvatarOptions;
	}

	/**
	 * 首页头像配置
	 */
	public static DisplayImageOptions getHomepageHeadOptions() {
		// No loading image is set, so the view keeps whatever it showed until the head image
		// arrives; drawing goes through HeadImageDisplayer.
		if (homepageHeadOptions == null) {
			homepageHeadOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageForEmptyUri(R.drawable.homepage_default_head)
					.showImageOnFail(R.drawable.homepage_default_head)
					.imageScaleType(ImageScaleType.EXACTLY) // 设置图片的缩放方式
					.cacheInMemory()// 设置下载的图片是缓存在内存中
					.cacheOnDisc()
					.displayer(new HeadImageDisplayer()).build();// 构建完成
		}

		return homepageHeadOptions;
	}

	public static DisplayImageOptions getCircleIconOptions() {
		// Built once and reused, with corner radius 15 and the default circle icon for loading,
		// empty and failed states.
		if (circleIconOptions == null) {
			circleIconOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.icon_defult_circle)
					.showImageForEmptyUri(R.drawable.icon_defult_circle)
					.showImageOnFail(R.drawable.icon_defult_circle)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory()
					.cacheOnDisc().displayer(new RoundedBitmapDisplayer(15))
					.build();
		}

		return circleIconOptions;
	}

	/**
	 * Not cached, because each call may ask for a different corner radius.
	 */
	public static DisplayImageOptions getRoundedImageOptions(int radius) {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.image_load_default)
				.showImageForEmptyUri(R.drawable.image_load_default)
				.showImageOnFail(R.drawable.image_load_default)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory()
				.cacheOnDisc().displayer(new RoundedBitmapDisplayer(radius))
				.build();
	}

	public static DisplayImageOptions getTransRoundedOptions() {
		// Transparent placeholders for every state, drawn through HeadImageDisplayer; built once
		// and reused.
		if (transRoundedOptions == null) {
			transRoundedOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.trans)
					.showImageForEmptyUri(R.drawable.trans)
					.showImageOnFail(R.drawable.trans)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new HeadImageDisplayer()).build();
		}

		return transRoundedOptions;
	}

	public static DisplayImageOptions getTransPlainOptions() {
		// Same transparent placeholders as getTransRoundedOptions but with the library's default
		// displayer; built once and reused.
		if (transPlainOptions == null) {
			transPlainOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.trans)
					.showImageForEmptyUri(R.drawable.trans)
					.showImageOnFail(R.drawable.trans)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.cacheInMemory(true).cacheOnDisc(true).build();
		}

		return transPlainOptions;
	}

	public static DisplayImageOptions getGroupIconOptions() {
		// Built once and reused, with corner radius 10 and the default group icon for loading,
		// empty and failed states.
		if (groupIconOptions == null) {
			groupIconOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_group_icon)
					.showImageForEmptyUri(R.drawable.default_group_icon)
					.showImageOnFail(R.drawable.default_group_icon)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory()
					.cacheOnDisc().displayer(new RoundedBitmapDisplayer(10))
					.build();
		}

		return groupIconOptions;
	}
	public static Dialog createLoadingDialog(Context context){ 
		// Hands creation to DialogFactory with the please-wait string resource.
		return DialogFactory.createDialog(context,R.string.loading_please_wait);
	}
	public static Dialog createMessageDialog(Context context, String message) {
		// Hands creation to DialogFactory with the given message text.
		return DialogFactory.createDialog(context, message);
	}

	/**
	 * 点击时切换为按下的手掌图标并播放放大动画
	 */
	public static void playHandAnimIn(ImageView imageView) {
		// Sizes come from the pressed drawable's minimum width only: a width of 80 gives a start
		// width of 40, a start value of 80 and an end value of 120, which
		// ImageWidthAnimatorListener receives along with the view.
		imageView.setImageResource(R.drawable.icon_hand_frs_click);
		int mStartWidth = (int) (imageView.getDrawable().getMinimumWidth() * 0.5);
		int mStartHeight = imageView.getDrawable().getMinimumWidth();
		int mEndHeight = (int) (imageView.getDrawable().getMinimumWidth() * 1.5);

		// The animator counts from 1 to 300 over 500 ms; the listener turns each value into a
		// size.
		ValueAnimator animator = ValueAnimator.ofInt(1, 300);
		animator.addUpdateListener(new ImageWidthAnimatorListener(mStartWidth,
				mStartHeight, mEndHeight, imageView));
		animator.setDuration(500).start();
	}

	/**
	 * 弹起时还原手掌图标并播放回位动画
	 */
	public static void playHandAnimOut(ImageView imageView) {

		// The normal icon is set before sizes are read, so they come from its minimum width: 80
		// gives 40 and 80.
		imageView.setImageResource(R.drawable.icon_hand_frs_normal);
		int mStartWidth = (int) (imageView.getDrawable().getMinimumWidth() * 0.5);
		int mStartHeight = imageView.getDrawable().getMinimumWidth();

		// A shorter run, 1 to 100 over 300 ms, drives ImageScaleAnimatorListener.
		ValueAnimator animator = ValueAnimator.ofInt(1, 100);
		animator.addUpdateListener(new ImageScaleAnimatorListener(imageView,
				mStartWidth, mStartHeight));
		animator.setDuration(300).start();

	}

	/** 点击提示窗 */
	public static AlertDialogBuilder showConfirmDialog(Context context,
			String title, String message, String yesText, String noText,
			DialogInterface.OnClickListener yesListener) {
		// A finishing Activity gets no dialog and null is returned, so callers must check the
		// result; a non-Activity context skips this check.
		if(context instanceof Activity){
			if(((Activity) context).isFinishing()){
				return null;
			}
		}
		AlertDialogBuilder ad = new AlertDialogBuilder(context);
		// An empty title leaves the dialog untitled, and the negative button is added only when
		// noText is non-empty, wired to DialogDismissClickListener.
		if (!StringUtils3.isEmpty(title))
			ad.setTitle(title);
		ad.setMessage(message);
		ad.setPositiveButton(yesText, yesListener);
		if (!StringUtils3.isEmpty(noText))
			ad.setNegativeButton(noText, new DialogDismissClickListener());
		// The dialog is created and shown here; the builder itself is returned.
		ad.create().show();
		return ad;
	}

	/**
	 * 消息+一按钮对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            对话框标题
	 * @param message
	 *            对话框消息
	 * @param yesListener
	 *            确定按钮点击事件
	 */

	public static AlertDialogBuilder showOkDialog(Context context,
			String title, String message,
			DialogInterface.OnClickListener yesListener) {
		// One button with the R.string.ok label runs yesListener; the title is set even when
		// empty.
		AlertDialogBuilder dialog = new AlertDialogBuilder(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(R.string.ok, yesListener);
		dialog.create().show();
		return dialog;
	}

	public static AlertDialogBuilder showAlertDialog(Context context,
			String title, String message) {
		// Same as showOkDialog, but the button is wired to DialogCancelClickListener instead of a
		// caller-supplied listener.
		AlertDialogBuilder dialog = new AlertDialogBuilder(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(R.string.ok,new DialogCancelClickListener());
		dialog.create().show();
		return dialog;
	}

	public static AlertDialogBuilder showTwoButtonDialog(Context context,
			String title, String message, String okLable,
			DialogInterface.OnClickListener l,
			DialogInterface.OnClickListener l2) {
		// The title is skipped when empty; the second button is always labelled R.string.cancel
		// and uses l2, or DialogConfirmClickListener when l2 is null.
		AlertDialogBuilder dialog = new AlertDialogBuilder(context);
		if (!StringUtils3.isEmpty(title))
			dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(okLable, l);
		if (l2 != null) {
			dialog.setButton(R.string.cancel, l2);
		} else {
			dialog.setButton(R.string.cancel, new DialogConfirmClickListener());
		}
		dialog.create().show();
		return dialog;
	}

	/**
	 * Receives the input field and the dialog holding it when the confirm button is pressed.
	 */
	public static interface DialogCallback {
		public void onConfirm(EditText e, Dialog d);
	}

	public static Dialog showPageJumpDialog(Context context,
			final DialogCallback callback, String nowpage) {
		// Uses the custom dialog_page layout: the cancel button is wired to
		// DialogViewDismissListener, the current page number is shown, and the confirm button
		// passes the number field and dialog to the callback through EditConfirmListener.
		final Dialog dialog = new Dialog(context, R.style.Dialog);

		LinearLayout layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_page, null);// 获取自定义布局
		Button buttonCancel = (Button) layout.findViewById(R.id.negativeButton);
		buttonCancel.setOnClickListener(new DialogViewDismissListener(dialog));
		((TextView) (layout.findViewById(R.id.nowpage))).setText(nowpage);
		final EditText jump = (EditText) layout.findViewById(R.id.number);
		Button buttonJump = (Button) layout.findViewById(R.id.positiveButton);
		buttonJump.setOnClickListener(new EditConfirmListener(callback, jump,
				dialog));

		Window window = dialog.getWindow();
		// 居中显示
		window.setGravity(Gravity.CENTER);
		// The attributes object is edited and then written back with setAttributes so the window
		// takes up the centred gravity; touches outside the dialog do not close it.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		window.setAttributes(wl);

		dialog.show();

		return dialog;
	}

	public static Dialog showGroupNameDialog(final Context context,String title, String defaultInput,
			final DialogCallback callback) {
		// Same window setup as showPageJumpDialog but with the group-name layout,
		// ExitClickListener on cancel and EditConfirmAltListener on confirm.
		final Dialog dialog = new Dialog(context, R.style.Dialog);

		LinearLayout layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_update_groupname, null);// 获取自定义布局
		TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		// The layout's own title text stays when the given title is empty.
		if (!StringUtils3.isEmpty(title))
			tv_dialog_title.setText("" + title);
		
		Button buttonCancel = (Button) layout.findViewById(R.id.negativeButton);
		buttonCancel.setOnClickListener(new ExitClickListener(context,dialog));
		
		final EditText jump = (EditText) layout
				.findViewById(R.id.et_group_name);
		// The input is prefilled only when the default is non-empty and not the "未命名" placeholder,
		// and the cursor is placed at the end of the prefilled text.
		if (!StringUtils3.isEmpty(defaultInput) && !"未命名".equals(defaultInput)){
			jump.setText(defaultInput);
			jump.setSelection(defaultInput.length());
		}
			
		Button buttonJump = (Button) layout.findViewById(R.id.positiveButton);
		buttonJump.setOnClickListener(new EditConfirmAltListener(callback,jump, dialog));

		Window window = dialog.getWindow();
		// 居中显示
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		window.setAttributes(wl);

		dialog.show();

		return dialog;
	}

	public static void showPointsToast(Context context, int points) {
		// A zero point count shows nothing.
		if (0 != points) {
			final Dialog dialog = new Dialog(context, R.style.Dialog);
			View layout = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.jifen_show, null);// 获取自定义布局
			TextView jiFenText = (TextView) layout
					.findViewById(R.id.addjifen);
			TextView jiFenMid = (TextView) layout.findViewById(R.id.mid_text);
			RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			l.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The top margin depends on the exact pixel width reported by ScreenUtils; a width
			// other than 480, 720, 1080 or 1440 keeps the default zero margin.
			switch(ScreenUtils.getScreenWidth()){
			case 480:
				l.setMargins(0, ScreenUtils.dpToPx(82f), 0, 0);
				break;
			case 720:
				l.setMargins(0, ScreenUtils.dpToPx(102f), 0, 0);
				break;
			case 1080:
				l.setMargins(0, ScreenUtils.dpToPx(104f), 0, 0);
				break;
			case 1440:
				l.setMargins(0, ScreenUtils.dpToPx(113f), 0, 0);
				break;
			}
			jiFenMid.setLayoutParams(l);
			jiFenText.setText(points + "");
			Window window = dialog.getWindow();
			// 居中显示
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.gravity = Gravity.CENTER;
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout);
			window.setAttributes(wl);

			dialog.show();
			// The dialog closes itself about one second after showing, through DismissRunnable
			// posted on the inflated layout.
			layout.postDelayed(new DismissRunnable(dialog), 1000);
		}
	}

	public static AlertDialogBuilder showConfirmDialogDefault(Context context,
			String title, String message, String yesText,
			DialogInterface.OnClickListener yesListener) {
		// Passes a null second listener, so the cancel button gets DialogConfirmClickListener.
		return showTwoButtonDialog(context, title, message, yesText, yesListener, null); 
	}

	/**
	 * Both strings must use yyyy-MM-dd HH:mm:ss; the result is empty when the entry is too close
	 * to the anchor, otherwise a day and day-part label, or a date cut at the minutes.
	 */
	public static String getTimeDescription(String timeString, String anchorString) {
		// The current time is formatted in the same layout so its parts can be cut out with the
		// same substring indexes.
		String currentTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		long anchorlongTime = 0;
		long timeSetlongTime = 0;
		long lasttimeSetlongTime = 0;
		// A failed parse is swallowed and leaves the remaining values at 0, which changes how the
		// time gaps below compare.
		try {
			SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			Calendar anchorc = Calendar.getInstance();
			anchorc.setTime(timeFormat.parse(anchorString));
			anchorlongTime = anchorc.getTimeInMillis();
			anchorc.clear();
			
			anchorc.setTime(timeFormat.parse(timeString));
			timeSetlongTime = anchorc.getTimeInMillis();
			anchorc.clear();
			
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			anchorc.setTime(sdf3.parse(currentTimeString));
			lasttimeSetlongTime = anchorc.getTimeInMillis();
		} catch (Exception e) {
		}
		String description = "";
		// Only the day-of-month digits, between the last '-' and the first space, are compared
		// with today's, so a time with the same day number in another month also takes this branch
		// when it is at least five minutes after the anchor.
		if (timeString
				.substring(timeString.lastIndexOf("-") + 1,
						timeString.indexOf(" "))
				.equals(currentTimeString.substring(
						currentTimeString.lastIndexOf("-") + 1,
						currentTimeString.indexOf(" ")))
				&& (timeSetlongTime - anchorlongTime >= (5 * 60 * 1000))) {
			// Takes the hour digits between the first space and the first ':' and drops a leading
			// zero, so "07" becomes 7.
			String timestr = timeString.substring(timeString.indexOf(" ") + 1,
					timeString.indexOf(":"));
			if (timestr.startsWith("0")) {// 处理07:43的时间
				timestr = timestr.substring(1, 2);
			}
			description = getDayAndTimeLabel(Integer.parseInt(timestr),
					timeString);
		} else if (timeString
				.substring(timeString.lastIndexOf("-") + 1,
						timeString.indexOf(" "))
				.equals(currentTimeString.substring(
						currentTimeString.lastIndexOf("-") + 1,
						currentTimeString.indexOf(" ")))
				&& (timeSetlongTime - anchorlongTime < (5 * 60 * 1000))) {
			// Entries less than five minutes after the anchor get no label.
			description = "";
		} else if (timeString
				.substring(0, timeString.lastIndexOf("-"))
				.equals(currentTimeString.substring(0,
						currentTimeString.lastIndexOf("-")))
				&& !timeString
						.substring(timeString.lastIndexOf("-") + 1,
								timeString.indexOf(" "))
						.equals(currentTimeString.substring(currentTimeString
								.lastIndexOf("-") + 1, currentTimeString
								.indexOf(" ")))) {

			// Reached when the year and month match today's but the day does not.
			String timeSDay = timeString.substring(
					timeString.lastIndexOf("-") + 1, timeString.indexOf(" "));
			String localSDay = currentTimeString.substring(
					currentTimeString.lastIndexOf("-") + 1,
					currentTimeString.indexOf(" "));
			String sHour = timeString.substring(timeString.indexOf(" ") + 1,
					timeString.indexOf(":"));
			if (timeSDay.startsWith("0")) {
				timeSDay = timeSDay.substring(1, 2);
			}
			if (localSDay.startsWith("0")) {
				localSDay = localSDay.substring(1, 2);
			}
			if (sHour.startsWith("0")) {
				sHour = sHour.substring(1, 2);
			}
			int iHour = Integer.parseInt(sHour);
			int timeDays = Integer.parseInt(timeSDay);
			int localDays = Integer.parseInt(localSDay);
			// One day back needs the time to be at least five minutes after the anchor and five
			// minutes before now; two days back needs only the anchor gap; any other earlier day
			// shows "MM-dd HH:mm".
			if (localDays == (timeDays + 1)
					&& (timeSetlongTime - anchorlongTime >= (5 * 60 * 1000))
					&& (lasttimeSetlongTime - timeSetlongTime >= 5 * 60 * 1000)) {
				description = getDayAndTimeLabel(iHour, timeString);
			} else if (localDays == (timeDays + 2)
					&& (timeSetlongTime - anchorlongTime >= (5 * 60 * 1000))) {
				description = getDayAndTimeLabel(iHour, timeString);
			} else if ((timeSetlongTime - anchorlongTime) >= 5 * 60 * 1000) {
				// The cut runs from after the first '-' to before the last ':', turning yyyy-MM-dd
				// HH:mm:ss into MM-dd HH:mm.
				description = timeString.substring(
						timeString.indexOf("-") + 1,
						timeString.lastIndexOf(":"));
			} else {
				description = "";
			}
		} else {

			// Reached when the year or month differs from today's; the current hour, minute and
			// second are split out to compute local midnight.
			String lasthour = currentTimeString.substring(
					currentTimeString.indexOf(" ") + 1,
					currentTimeString.indexOf(":"));

			String lastminute = currentTimeString.substring(
					currentTimeString.indexOf(":") + 1,
					currentTimeString.lastIndexOf(":"));

			String lastsecond = currentTimeString.substring(
					currentTimeString.lastIndexOf(":") + 1);

			if (lasthour.startsWith("0")) {
				lasthour = lasthour.substring(1, 2);
			}
			if (lastminute.startsWith("0")) {
				lastminute = lastminute.substring(1, 2);
			}
			if (lastsecond.startsWith("0")) {
				lastsecond = lastsecond.substring(1, 2);
			}

			String timeSDay = timeString.substring(
					timeString.lastIndexOf("-") + 1, timeString.indexOf(" "));

			if (timeSDay.startsWith("0")) {
				timeSDay.substring(1, 2);
			}
			// The day-part word in the labels below is chosen from the current hour, while the
			// clock text comes from timeString.
			int iLastHour = Integer.parseInt(lasthour);

			// This branch uses a two-hour gap from the anchor instead of five minutes.
			if ((timeSetlongTime - anchorlongTime) <= 2 * 60 * 60 * 1000) {
				description = "";
			} else if (lasttimeSetlongTime
					- Integer.parseInt(lasthour) * 3600 * 1000
					- Integer.parseInt(lastminute) * 60 * 1000
					- Integer.parseInt(lastsecond) * 1000 - (12 * 60 * 60 * 1000) < timeSetlongTime
					&& (timeSetlongTime - anchorlongTime) >= 2 * 60 * 60 * 1000) {
				description = "昨天 " + getTimeOfDayLabel(iLastHour, timeString);
			} else if (lasttimeSetlongTime
					- Integer.parseInt(lasthour) * 3600 * 1000
					- Integer.parseInt(lastminute) * 60 * 1000
					- Integer.parseInt(lastsecond) * 1000 - (24 * 60 * 60 * 1000) < timeSetlongTime
					&& (timeSetlongTime - anchorlongTime) >= 2 * 60 * 60 * 1000) {
				description = "前天 " + getTimeOfDayLabel(iLastHour, timeString);
			} else if (timeString.substring(0, timeString.indexOf("-")).equals(
					currentTimeString.substring(0,
							currentTimeString.indexOf("-")))) {
				description = timeString.substring(timeString.indexOf("-") + 1,
						timeString.lastIndexOf(":"));
			} else {
				description = timeString.substring(0,
						timeString.lastIndexOf(":"));
			}
		}
		return description;
	}

	public static String getTimeOfDayLabel(int hour, String timeString) {
		// Hour bands are 0 to 6, 7 to 8, 9 to 11, 12 to 13, 14 to 18 and above 18; every int falls
		// in one band, so the empty-string branch is never reached, and hour 9 with clock text
		// 09:05:30 gives "上午 09:05".
		if (hour <= 6)
			return "凌晨 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 6 && hour <= 8)
			return "早上 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 8 && hour <= 11)
			return "上午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 11 && hour <= 13)
			return "中午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 13 && hour <= 18)
			return "下午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 18)
			return "晚上 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else
			return "";
	}

	/**
	 * The day prefix comes from day-of-month numbers only: the same day gives none, one less gives
	 * "昨天  " and two less "前天  ", each with two spaces; anything else, including a month boundary
	 * such as day 31 seen on day 1, gives "MM-dd ".
	 */
	public static String getDayAndTimeLabel(int hour, String timeString) {
		String timeSDay = timeString.substring(
				timeString.lastIndexOf("-") + 1, timeString.indexOf(" "));

		String lastTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());

		String localSDay = lastTimeString.substring(
				lastTimeString.lastIndexOf("-") + 1,
				lastTimeString.indexOf(" "));
		if (timeSDay.startsWith("0")) {
			timeSDay = timeSDay.substring(1, 2);
		}
		if (localSDay.startsWith("0")) {
			localSDay = localSDay.substring(1, 2);
		}
		int timeDay = Integer.parseInt(timeSDay);
		int localDay = Integer.parseInt(localSDay);
		String desc = "";
		if (localDay == timeDay) {
			desc = "";
		} else if (localDay == (timeDay + 1)) {
			desc = "昨天  ";
		} else if (localDay == (timeDay + 2)) {
			desc = "前天  ";
		} else {
			desc = timeString.substring(timeString.indexOf("-") + 1,
					timeString.indexOf(" "))
					+ " ";
		}

		// The day-part word comes from the hour argument, not from timeString; the bands match
		// getTimeOfDayLabel.
		if (hour <= 6)
			return desc + "凌晨 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 6 && hour <= 8)
			return desc + "早上 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 8 && hour <= 11)
			return desc + "上午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 11 && hour <= 13)
			return desc + "中午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 13 && hour <= 18)
			return desc + "下午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 18)
			return desc + "晚上 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else
			return "";
	}

	/**
	 * Same as getDayAndTimeLabel, except the hour is read from timeString itself.
	 */
	public static String getDayAndTimeLabelNow(String timeString) {
		String timeSDay = timeString.substring(
				timeString.lastIndexOf("-") + 1, timeString.indexOf(" "));

		String lastTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());

		String localSDay = lastTimeString.substring(
				lastTimeString.lastIndexOf("-") + 1,
				lastTimeString.indexOf(" "));
		if (timeSDay.startsWith("0")) {
			timeSDay = timeSDay.substring(1, 2);
		}
		if (localSDay.startsWith("0")) {
			localSDay = localSDay.substring(1, 2);
		}
		int timeDay = Integer.parseInt(timeSDay);
		int localDay = Integer.parseInt(localSDay);
		String desc = "";
		if (localDay == timeDay) {
			desc = "";
		} else if (localDay == (timeDay + 1)) {
			desc = "昨天  ";
		} else if (localDay == (timeDay + 2)) {
			desc = "前天  ";
		} else {
			desc = timeString.substring(timeString.indexOf("-") + 1,
					timeString.indexOf(" "))
					+ " ";
		}

		// Hour digits run from after the first space to the first ':'; a leading zero is dropped
		// before parsing.
		String timess = timeString.substring(timeString.indexOf(" ") + 1,
				timeString.indexOf(":"));
		if (timess.startsWith("0")) {// 处理07:43的时间
			timess = timess.substring(1, 2);
		}
		int hour = Integer.parseInt(timess);

		if (hour <= 6)
			return desc + "凌晨 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 6 && hour <= 8)
			return desc + "早上 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 8 && hour <= 11)
			return desc + "上午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 11 && hour <= 13)
			return desc + "中午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 13 && hour <= 18)
			return desc + "下午 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else if (hour > 18)
			return desc + "晚上 "
					+ timeString.substring(timeString.indexOf(" ") + 1,
							timeString.lastIndexOf(":"));
		else
			return "";
	}
	
	public static void loadImageInfo(Context context, ImageEntity file) {
		// Any failure while reading, such as an unparsable path or an unreadable stream, is
		// printed and swallowed, leaving the entity with whatever fields were set before it.
		try {
			Uri selectedMediaUri = Uri.parse(file.getPath());
			readImageInfo(context, selectedMediaUri, file);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads only the image bounds and records them as height and width on the entity.
	 */
	public static void readImageInfo(Context context, Uri uri, ImageEntity file)
			throws FileNotFoundException, IOException {
		InputStream input = context.getContentResolver().openInputStream(uri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds makes decodeStream fill outWidth and outHeight without allocating
		// pixels; on a decode error they are set to -1, and those values are stored as they are.
		options.inJustDecodeBounds = true;
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(input, null, options); // 获取图片的宽高
		file.setHeight(options.outHeight);
		
		if (StringUtils3.isEmpty(file.getPath())) {
			String path = uri.getPath();
			
			if (!StringUtils3.isEmpty(path)) {
				if (path.indexOf("file") < 0) {
					path = "file://" + path;
				}
			}
			
			file.setPath(path);
		}
		
		file.setWidth(options.outWidth);
		// The stream is closed only after both dimensions are stored.
		input.close();
	}
	
	/**
	 * Receives each message that WeakHandler dispatches.
	 */
	public interface MessageCallback {
		public void onMessage(Message msg);
	}
	
	/** 使用WeakReference引用回调对象的Handler **/
	public static class WeakHandler<T extends MessageCallback> extends Handler {
		/**
		 * Only a weak reference is kept, so messages still queued do not keep the callback
		 * reachable.
		 */
		private final WeakReference<T> ref;

		/**
		 * The no-argument Handler constructor binds to the calling thread's Looper, so it must be
		 * created on a thread that has one, such as the main thread.
		 */
		public WeakHandler(T t) {
			ref = new WeakReference<T>(t);
		}

		@Override
		public void handleMessage(Message msg) {
			T t = ref.get();

			// Once the callback has been collected, messages are dropped without notice.
			if (t != null) {
				t.onMessage(msg);
			}
		}
	}
}
