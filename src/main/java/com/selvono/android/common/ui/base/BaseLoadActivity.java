/*
 * Adds a load view built on first use over the content frame: one LinearLayout holding a spinner
 * and a text, switched between loading, failure and hidden. The many method names all lead to two
 * states, showLoading and showLoadError. A retry click in the failure state goes back to loading
 * and calls all three reload hooks in order. loadFinished is a separate flag that the screens set
 * around requests; apart from onRefreshComplete, it never touches the view.
 */
package com.selvono.android.common.ui.base;

import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * A screen whose content is loaded after it opens. A load view covers the content while loading
 * and, after a failure, offers a retry, which calls the screen's reload hook (initData, reloadData
 * or onLoadData, whichever the screen overrides). The screen reports a finished load through
 * setLoaded(true) or its other names.
 */
public abstract class BaseLoadActivity extends BaseActivity {

	private LinearLayout loadView;
	private ProgressBar loadProgress;
	private TextView loadText;
	/**
	 * Starts true, meaning no request is running.
	 */
	private boolean loadFinished = true;

	@Override
	public int getLayoutId() {
		// A subclass overrides either method; 0 from both leaves the frame empty for the screen to
		// fill itself.
		return getContentLayoutId();
	}

	/** The content layout, for screens that do not override getLayoutId(). */
	public int getContentLayoutId() {
		return 0;
	}

	/** An options menu resource, 0 for none. */
	public int getMenuId() {
		return 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (getMenuId() != 0) {
			getMenuInflater().inflate(getMenuId(), menu);
			// Returning true shows the inflated menu.
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	/** Reload hooks, called when the user retries a failed load. */
	public void initData() {
	}

	public void reloadData() {
	}

	public void onLoadData() {
	}

	/** Shows the screen's label as the title until the screen sets its own. */
	public void initTitle() {
		// A null label would show as the text "null".
		titleBar.setTitle(String.valueOf(getTitle()));
	}

	private void ensureLoadView() {
		// Built at most once. Every state change goes through here first, so any of them may be
		// the first call.
		if (loadView != null) {
			return;
		}
		loadView = new LinearLayout(this);
		loadView.setOrientation(LinearLayout.VERTICAL);
		loadView.setGravity(Gravity.CENTER);
		loadView.setBackgroundResource(R.color.bg_loading);
		// Clickable, so touches do not reach the content below while it is covered.
		loadView.setClickable(true);
		loadProgress = new ProgressBar(this);
		loadView.addView(loadProgress);
		loadText = new TextView(this);
		loadText.setGravity(Gravity.CENTER);
		loadView.addView(loadText);
		loadView.setOnClickListener(new RetryListener());
		// Added last to the FrameLayout, so it draws over the inflated content. It needs
		// contentFrame and so only works after BaseActivity.onCreate.
		contentFrame.addView(loadView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** Sets up the load view; with show, it starts in the loading state. */
	public void initLoadView(boolean show) {
		ensureLoadView();
		if (show) {
			showLoading();
		} else {
			loadView.setVisibility(View.GONE);
		}
	}

	public void showLoading() {
		ensureLoadView();
		loadProgress.setVisibility(View.VISIBLE);
		loadText.setText("正在加载...");
		loadView.setVisibility(View.VISIBLE);
	}

	public void showLoadingView() {
		showLoading();
	}

	/** Shows the failure with its retry offer, or hides the load view. */
	public void showLoadError(boolean show) {
		ensureLoadView();
		if (show) {
			loadProgress.setVisibility(View.GONE);
			loadText.setText("加载失败，点击重试");
			loadView.setVisibility(View.VISIBLE);
		} else {
			loadView.setVisibility(View.GONE);
		}
	}

	/** true uncovers the content; false shows the failure. */
	public void setLoaded(boolean loaded) {
		// True hides the whole load view and false shows the failure; this path never returns to
		// the spinner.
		showLoadError(!loaded);
	}

	public void setDetailLoaded(boolean loaded) {
		setLoaded(loaded);
	}

	public void setDetailVisible(boolean visible) {
		setLoaded(visible);
	}

	public void onDetailLoaded() {
		setLoaded(true);
	}

	public void onRefreshComplete() {
		// Also clears the busy state, so the next request may start.
		loadFinished = true;
		setLoaded(true);
	}

	/** Whether no request is running, so that a new one may start. */
	public boolean isLoadFinished() {
		return loadFinished;
	}

	public void setLoadFinished(boolean finished) {
		loadFinished = finished;
	}

	/** Tells the user when there is no network; clicks are then ignored by the screens. */
	public boolean checkNetwork() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			return true;
		}
		ToastUtils.show(this, "网络不可用，请检查网络设置");
		return false;
	}

	private class RetryListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only a failed load can be retried; a click while loading does nothing.
			if (loadProgress.getVisibility() == View.VISIBLE) {
				return;
			}
			// The loading state is set before the hooks, so a hook that fails at once can still
			// switch to the failure view.
			showLoading();
			// All three hooks run on every retry, so overriding more than one starts the load more
			// than once.
			initData();
			reloadData();
			onLoadData();
		}
	}
}
