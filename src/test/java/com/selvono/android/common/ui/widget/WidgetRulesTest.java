/*
 * Checks the shared widgets directly. A PullToRefreshListView is built on a bare Activity and
 * driven with synthetic touches and hand-called scroll callbacks. The confirm, alert and loading
 * dialogs from UIHelper and DialogFactory are reached through ShadowDialog's latest dialog, and
 * QrCodeEncoder output is read back with the ZXing decoder. The counters are instance fields
 * bumped by listeners, and JUnit makes a new instance for each test, so every test starts them at
 * zero.
 */
package com.selvono.android.common.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.ui.widget.zxing.encoding.QrCodeEncoder;
import com.selvono.android.common.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules of the foundation widgets that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	// ---- pull to refresh

	int refreshes;
	/**
	 * Bumped by the last-item listener registered in listOf; refreshes is bumped by the refresh
	 * listener.
	 */
	int loadMores;

	/**
	 * Makes the list the host's whole content, fills it with rows numbered 第0行 upwards and
	 * registers both counting listeners; rows sets how far the list can scroll.
	 */
	PullToRefreshListView listOf(Activity host, int rows) {
		PullToRefreshListView view = new PullToRefreshListView(host);
		host.setContentView(view);
		String[] items = new String[rows];
		for (int i = 0; i < rows; i++) {
			items[i] = "第" + i + "行";
		}
		view.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, items));
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshes++;
			}
		});
		// Registering the last-item listener leaves the refresh listener above in place, as the
		// later refresh counts show.
		view.setOnRefreshListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				loadMores++;
			}
		});
		// Lets pending work run before the view is handed back to be touched.
		Social.idle();
		return view;
	}

	/** A finger put on the list and drawn down by that many pixels, then lifted. */
	static void pull(View view, int distance) {
		// All events share one down time, as a single gesture must. The moves go in four steps 10
		// ms apart starting from y 20, each at distance*step/4, so pull(view, 400) passes 120,
		// 220, 320 and 420 and lifts at 420.
		long t = SystemClock.uptimeMillis();
		int x = view.getWidth() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
		for (int step = 1; step <= 4; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x,
					20 + distance * step / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 20 + distance, 0));
	}

	static boolean headerShown(PullToRefreshListView view) {
		// Treats the first child of the PullToRefreshListView as its header.
		return view.getChildAt(0).getVisibility() == View.VISIBLE;
	}

	@Test
	public void pullRefreshesOnceUntilCompleteAndTheEndLoadsMore() {
		Activity host = Robolectric.setupActivity(Activity.class);
		PullToRefreshListView view = listOf(host, 30);
		ListView list = view.getRefreshableView();

		// a short pull springs back
		pull(view, 20);
		assertFalse(view.isRefreshing());
		assertFalse(headerShown(view));

		// a long one refreshes, and a second pull meanwhile starts nothing
		pull(view, 400);
		assertTrue(view.isRefreshing());
		assertTrue(headerShown(view));
		// A second pull and a direct setRefreshing while a refresh is already running do not call
		// the listener again, so the count stays 1.
		pull(view, 400);
		view.setRefreshing();
		assertEquals(1, refreshes);

		view.onRefreshComplete();
		assertFalse(view.isRefreshing());
		assertFalse(headerShown(view));
		// Once a refresh is complete, setRefreshing from code calls the listener again.
		view.setRefreshing();
		assertEquals(2, refreshes);
		view.onRefreshComplete();

		// with pulling turned off, a pull does nothing
		view.setMode(PullToRefreshBase.Mode.DISABLED);
		pull(view, 400);
		assertFalse(view.isRefreshing());
		assertEquals(2, refreshes);

		// the end of the list, once the scroll rests there, asks for more
		AbsListView.OnScrollListener scrolling = shadowOf(list).getOnScrollListener();
		int total = list.getAdapter().getCount();
		// At rest at the top of the list, nothing is asked for.
		scrolling.onScroll(list, 0, 10, total);
		scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(0, loadMores);
		// The last ten rows are in view but the list is still flinging, so the load waits until
		// the state turns idle.
		scrolling.onScroll(list, total - 10, 10, total);
		scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		assertEquals(0, loadMores);
		scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loadMores);
	}

	// ---- dialogs

	static Dialog shown() {
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks the button with that text in the dialog shown last. */
	static void click(String text) {
		Button button = find(shown().getWindow().getDecorView(), text);
		if (button == null) {
			// The error lists the dialog's texts, to show what was there instead.
			throw new AssertionError("no button " + text + " in: " + Social.texts(shown().getWindow().getDecorView()));
		}
		button.performClick();
	}

	/**
	 * Searches depth-first and returns the first Button whose text matches exactly; other
	 * TextViews are skipped.
	 */
	static Button find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = find(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	int confirmed;

	DialogInterface.OnClickListener confirm() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Counts the confirmation, then closes the dialog itself.
				confirmed++;
				dialog.dismiss();
			}
		};
	}

	@Test
	public void dialogsConfirmOrCancel() {
		Activity host = Robolectric.setupActivity(Activity.class);

		// cancel closes without confirming
		UIHelper.showConfirmDialog(host, "提示", "确定删除这条动态吗？", "确定", "取消", confirm());
		assertTrue(Social.texts(shown().getWindow().getDecorView()).contains("提示|确定删除这条动态吗？|"));
		click("取消");
		// shown() still returns the dialog just closed, so isShowing reports whether the cancel
		// closed it.
		assertFalse(shown().isShowing());
		assertEquals(0, confirmed);

		// confirm runs the screen's listener
		UIHelper.showConfirmDialog(host, "提示", "确定删除这条动态吗？", "确定", "取消", confirm());
		click("确定");
		assertEquals(1, confirmed);
		assertFalse(shown().isShowing());

		// without a cancel listener of its own, the cancel button just closes
		UIHelper.showConfirmDialogDefault(host, "提示", "清除缓存？", "确定", confirm());
		// The default dialog's cancel text comes from the app's cancel string resource, and the
		// screen's listener is not called, so confirmed stays 1.
		click(host.getString(com.selvono.android.rrsy.R.string.cancel));
		assertFalse(shown().isShowing());
		assertEquals(1, confirmed);

		// a tip's only button closes it
		UIHelper.showAlertDialog(host, "提示", "请上传头像");
		click(host.getString(com.selvono.android.rrsy.R.string.ok));
		assertFalse(shown().isShowing());

		// the wait dialog shows its text and stays on a touch outside
		Dialog wait = DialogFactory.createLoadingDialog(host, "正在移除参与人...");
		wait.show();
		assertTrue(Social.texts(wait.getWindow().getDecorView()).contains("正在移除参与人..."));
		// Back can dismiss the wait dialog, but a touch outside it cannot.
		assertTrue(shadowOf(wait).isCancelable());
		assertFalse(shadowOf(wait).isCancelableOnTouchOutside());
		wait.dismiss();

		// a closing screen gets no dialog
		Dialog before = shown();
		host.finish();
		assertNull(UIHelper.showConfirmDialog(host, "提示", "确定退出吗？", "确定", "取消", confirm()));
		assertEquals(before, shown());
	}

	// ---- QR codes

	@Test
	public void qrCodeReadsBackAsItsText() throws Exception {
		// The text mixes ASCII, Chinese characters and query separators, so the round trip checks
		// the encoding of all of them.
		String text = "http://127.0.0.1/m/circle/3?from=分享&code=AB12";
		Bitmap bitmap = QrCodeEncoder.encode(text, 350);
		// encode takes the side length in pixels.
		assertEquals(350, bitmap.getWidth());
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		// The raw pixels are fed to ZXing's reader, which must return the same text and identify
		// the format as a QR code.
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		Result read = new MultiFormatReader().decode(
				new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
		assertEquals(text, read.getText());
		assertEquals(BarcodeFormat.QR_CODE, read.getBarcodeFormat());
	}
}
