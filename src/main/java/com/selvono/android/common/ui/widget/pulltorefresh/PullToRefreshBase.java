/*
 * A vertical LinearLayout that holds a hidden header row (a small spinner and text) above the
 * subclass's view, which fills the rest. Touches are watched in onInterceptTouchEvent: once a
 * downward drag beyond the touch slop starts while canPull holds, the gesture is taken from the
 * child. onTouchEvent then updates the header and starts a refresh if the drag is released past
 * the threshold. The refreshing flag blocks new pulls until onRefreshComplete, and subclasses
 * report reaching the end of their content through onLastItemVisible.
 */
package com.selvono.android.common.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A scrolling view with a header that the user pulls down to refresh, and a signal when the end
 * has come into view, for loading more. The screens register listeners under several names: a
 * refresh listener is an OnRefreshListener or an OnPullRefreshListener; a load-more listener is
 * an OnLastItemVisibleListener or an OnPullDownListener. Pulling follows the Mode and
 * setPullToRefreshEnabled; the end signal always comes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** Pulling does nothing; refreshes start only from code. */
		DISABLED,
		/** Pulling down from the top refreshes. */
		PULL_FROM_START
	}

	private final T refreshableView;
	private final LinearLayout headerView;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final int touchSlop;
	/**
	 * 60 dp in pixels, e.g. 120 px at density 2: how far below the touch-down point a release must
	 * be to start a refresh.
	 */
	private final int pullThreshold;

	private Mode mode = Mode.PULL_FROM_START;
	private boolean pullEnabled = true;
	private boolean refreshing;
	private boolean beingPulled;
	private float downY;

	/**
	 * Typed Object because each slot takes one of two unrelated listener kinds. The last setter
	 * called for a slot wins and replaces the other kind.
	 */
	private Object refreshListener;
	private Object loadMoreListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerView.addView(headerProgress);
		headerText = new TextView(context);
		headerView.addView(headerText);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// createRefreshableView runs inside this constructor, before the subclass's own field
		// initialisers, so it must not depend on the subclass's fields.
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 gives the view all the space the header leaves, so showing the
		// header pushes the view down.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its very top, so that a pull down may start. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	// ---- mode ----

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	/** Turns pulling on or off, whatever the mode. */
	public void setPullToRefreshEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	/** Background of the refresh header. */
	public void setHeaderBackgroundResource(int resId) {
		headerView.setBackgroundResource(resId);
	}

	// ---- listeners ----

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(OnPullRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(OnLastItemVisibleListener listener) {
		loadMoreListener = listener;
	}

	public void setOnRefreshListener(OnPullDownListener listener) {
		loadMoreListener = listener;
	}

	// ---- refreshing ----

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the refreshing header without telling the listener: the caller loads itself. */
	public void onRefreshStart() {
		refreshing = true;
		showHeader(true, "正在刷新...");
	}

	/** Starts a refresh as a pull would, unless one is running. */
	public void setRefreshing() {
		// The guard keeps a second call, or a release during a running refresh, from telling the
		// listener twice.
		if (!refreshing) {
			onRefreshStart();
			callRefreshListener();
		}
	}

	/** The refresh has ended: the header goes away. */
	public void onRefreshComplete() {
		// The caller must call this when loading ends; until it does, canPull stays false and no
		// pull can start.
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	@SuppressWarnings("unchecked")
	private void callRefreshListener() {
		// An object that implements both kinds receives only onRefresh, because that kind is
		// checked first.
		if (refreshListener instanceof OnRefreshListener) {
			((OnRefreshListener<T>) refreshListener).onRefresh(this);
		} else if (refreshListener instanceof OnPullRefreshListener) {
			((OnPullRefreshListener) refreshListener).onPullUp(this);
		}
	}

	/** Called by the subclass when the last item has come into view. */
	protected void onLastItemVisible() {
		// An OnPullDownListener receives both of its methods in turn; both do nothing by default,
		// so whichever one it overrides runs.
		if (loadMoreListener instanceof OnLastItemVisibleListener) {
			((OnLastItemVisibleListener) loadMoreListener).onLastItemVisible();
		} else if (loadMoreListener instanceof OnPullDownListener) {
			((OnPullDownListener) loadMoreListener).onPullDown();
			((OnPullDownListener) loadMoreListener).onLoadMore();
		}
	}

	private void showHeader(boolean progress, String text) {
		headerProgress.setVisibility(progress ? VISIBLE : GONE);
		headerText.setText(text);
		headerView.setVisibility(VISIBLE);
	}

	// ---- pulling ----

	private boolean canPull() {
		// All four conditions must hold: the mode is not DISABLED, pulling is enabled, no refresh
		// is running and the subclass is at its top.
		return mode != Mode.DISABLED && pullEnabled && !refreshing && isReadyForPull();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts unpulled, and downY is the reference point for both the slop
			// test and the pull distance.
			downY = event.getY();
			beingPulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move counts. Once this returns true, the rest of the gesture is
			// taken from the child, which gets a cancel.
			if (canPull() && event.getY() - downY > touchSlop) {
				beingPulled = true;
			}
			break;
		}
		return beingPulled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach this view without a pull having started are left unhandled.
		if (!beingPulled) {
			return false;
		}
		float distance = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// While dragging, the header shows only text, which switches at the threshold: with a
			// 120 px threshold, a 150 px drag shows the release text.
			showHeader(false, distance > pullThreshold ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingPulled = false;
			// Only a real lift past the threshold refreshes; a cancel, or a lift short of the
			// threshold, just hides the header.
			if (event.getAction() == MotionEvent.ACTION_UP && distance > pullThreshold) {
				setRefreshing();
			} else {
				headerView.setVisibility(GONE);
			}
			return true;
		}
		// Any other action during a pull is consumed.
		return true;
	}

	// ---- listener kinds ----

	/** Refresh, told with this view. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Refresh, told with this view. */
	public interface OnPullRefreshListener {
		void onPullUp(PullToRefreshBase<?> refreshView);
	}

	/** Load more: the last item is in view. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** Load more: the last item is in view. A listener overrides the name it uses. */
	public interface OnPullDownListener {
		default void onPullDown() {
		}

		default void onLoadMore() {
		}
	}
}
