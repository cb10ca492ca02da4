/*
 * Extends ListView with a stretchable header image and a footer that can be dragged past the end
 * of the list to ask for more items. onTouchEvent drives both effects. On a move, it grows the
 * footer's bottom margin while the last row is visible; while the first row is visible and
 * stretching is on, it shifts and rotates the header image. On release, it either fires the
 * one-shot load callback or slides the header back, and it snaps the footer back with a Scroller
 * that computeScroll steps through. This view stays the ListView's own scroll listener and
 * forwards scroll events to any listener a caller sets.
 */
package com.selvono.android.common.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView that implements pull-to-load-more as well as parallax header
 *
 */
public class ParallaxScollListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Receives each event that reaches onTouchEvent before this view does anything with it.
	 */
	static interface TouchHandler {
		void onTouch(MotionEvent e);
	}

	/**
	 * Consulted first by overScrollBy; returning true consumes the over-scroll, so the ListView's
	 * own handling is skipped.
	 */
	static interface OverScrollHandler {
		boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY,
				int scrollRangeX, int scrollRangeY, int maxOverScrollX,
				int maxOverScrollY, boolean isTouchEvent);
	}

	/**
	 * 滑动到最底部
	 */
	ListFooterView footerView;

	/**
	 * 背景图片
	 */
	ImageView bgImage;

	/**
	 * 展开头高度
	 */
	int expandedHeight = -1;

	/**
	 * 原始头高度
	 *
	 */
	int originalHeight = -1;

	/**
	 * 头部图标
	 *
	 */
	ImageView headerImage;

	/**
	 * 上一次onTouch的y轴坐标
	 *
	 */
	float lastTouchY = -1;

	boolean tracking = false;

	boolean pulling;

	/**
	 * 是否添加了底部视图
	 *
	 */
	boolean footerAdded = false;

	/**
	 * 是否启用刷新
	 *
	 */
	boolean refreshEnabled;

	/**
	 * 是否启用头部拉伸效果
	 *
	 */
	boolean stretchEnabled;

	/**
	 * 底部是否忙
	 *
	 */
	boolean footerBusy;

	/**
	 * 头部拉伸回调，仅回调一次
	 */
	boolean callbackFired;

	/**
	 * 头部图标累计上下滑动的距离
	 */
	float stretchOffset;

	/**
	 * 总item数目
	 */
	int totalItems;

	/**
	 * 底部状态
	 */
	int scrollState;

	/**
	 * 像素密度
	 */
	float density;

	/**
	 * The caller's scroll listener. setOnScrollListener stores it here instead of replacing this
	 * view as the registered listener.
	 */
	AbsListView.OnScrollListener userScrollListener;

	/**
	 * Animates the footer margin from its dragged value back to zero; computeScroll reads its
	 * current Y.
	 */
	Scroller scroller;

	/**
	 * May be null. It gets onLoadStart from triggerRefresh and onLoadEnd from beginLoading.
	 */
	LoadStateListener pullListener;

	/**
	 * Built in field initializers, which run after super() but before any constructor calls init.
	 */
	OverScrollHandler overScrollHandler = new ParallaxScrollListener(this);
	TouchHandler touchHandler = new ParallaxTouchListener(this);
	Animation.AnimationListener animationListener = new HeaderAnimationListener(this);

	public ParallaxScollListView(Context context) {
		super(context);
		init(context);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 设置头部图标的view
	 * @param headerImage
	 */
	public void setHeaderImage(ImageView headerImage) {
		this.headerImage = headerImage;
	}

	/**
	 * 初始化状态
	 * @param context
	 */
	void init(Context context) {
		// The DecelerateInterpolator makes the footer snap-back start fast and slow down as the
		// margin nears zero.
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers on super directly because the override below only stores a caller's listener.
		// Without this call, onScroll would never update totalItems.
		super.setOnScrollListener(this);
		footerView = new ListFooterView(context);
		new DisplayMetrics();
		// Used in ACTION_MOVE to divide the header image's top margin.
		density = getResources().getDisplayMetrics().density;
	}

	/**
	 * 设置是否启用滑到底部的刷新
	 *
	 * @param enabled
	 */
	public void setRefreshEnabled(boolean enabled) {
		this.refreshEnabled = enabled;

		// stopLoading relies on the disabled branch to show the end state. The enabled branch
		// clears footerBusy so applyDragOffset can change the footer state again on later drags.
		if (!refreshEnabled) {
			footerView.showEndState();
			footerView.setOnClickListener(null);
		} else {
			footerBusy = false;
			footerView.resetHeight();
			footerView.setFooterState(0);
			footerView.setOnClickListener(new ParallaxHeaderClickListener(this));
		}
	}

	/**
	 * 设置是否启用头部拉伸的效果
	 *
	 * @param enable
	 */
	public void setStretchEnabled(boolean enable) {
		stretchEnabled = enable;
	}

	/**
	 * Runs when a refresh-enabled footer is released with more than 1 pixel of margin. footerBusy
	 * freezes the footer state in applyDragOffset until setRefreshEnabled(true) clears it. After
	 * setting state 2, it notifies the pull listener through onLoadEnd.
	 */
	void beginLoading() {
		footerBusy = true;
		footerView.setFooterState(2);
		if (pullListener != null)
			pullListener.onLoadEnd();
	}

	/**
	 * Calls onLoadStart at most once until restoreHeader clears callbackFired, so repeated
	 * releases of a fully stretched header do not repeat it. With no listener the flag stays
	 * clear.
	 */
	void triggerRefresh() {
		if (!callbackFired && pullListener != null) {
			callbackFired = true;
			pullListener.onLoadStart();
		}
	}

	/**
	 * footerAdded stops a second setAdapter call from adding the footer twice. The footer is added
	 * before super.setAdapter so the ListView includes it in the adapter it wraps.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// 如果底部没有添加过，添加底部view
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, true);
			// Hides the divider the ListView would draw before the footer row.
			setFooterDividersEnabled(false);
		}
		super.setAdapter(adapter);
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The handler gets the first chance at every over-scroll; true skips the ListView's
		// default behaviour.
		if (overScrollHandler.onOverScroll(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent)) {
			return true;
		}

		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

	/**
	 * Deliberately does not call super, so this view keeps receiving scroll callbacks and passes
	 * them on.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.userScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null)
			userScrollListener.onScrollStateChanged(view, scrollState);
	}

	public void setPullListener(LoadStateListener l) {
		this.pullListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The count includes header and footer rows, so totalItems - 1 is the footer's position.
		// onTouchEvent compares it with getLastVisiblePosition.
		this.totalItems = totalItemCount;

		if (userScrollListener != null)
			userScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The touch handler sees the event first. The rest of the method tracks raw Y deltas for
		// the footer drag and the header stretch.
		touchHandler.onTouch(e);

		// -1 means no gesture is being tracked, since it is reset after UP or any other non-move
		// action. The first event of a gesture therefore starts from its own Y and gives a zero
		// delta.
		if (lastTouchY == -1)
			lastTouchY = e.getRawY();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = e.getRawY();
			return super.onTouchEvent(e);
		case MotionEvent.ACTION_UP:
			// Both branches need bgImage set and the first row visible. expandedHeight stays -1
			// until computeExpandedHeight runs, and then neither branch matches. A release at
			// exactly expandedHeight spins the header by twice the accumulated offset and requests
			// a load; a release below it slides the header back in.
			if (stretchEnabled && getFirstVisiblePosition() == 0  && bgImage.getHeight() == expandedHeight) {
				AnimationHelper.spinView(headerImage, stretchOffset * 2);
				triggerRefresh();
			} else if (stretchEnabled && getFirstVisiblePosition() == 0  && bgImage.getHeight() < expandedHeight) {
				AnimationHelper.slideInFromTop(getContext(), headerImage, animationListener);
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			float rawY = e.getRawY();
			// Positive dy means the finger moved down. For example, last Y 500 and current Y 470
			// give dy = -30.
			float dy = rawY - lastTouchY;

			lastTouchY = e.getRawY();

			// With the footer row visible, an upward move always grows the margin; a downward move
			// only shrinks it while some margin remains. Dividing by 1.8 damps the drag: dy = -30
			// passes 16.67, which applyDragOffset truncates to 16 pixels.
			if (getLastVisiblePosition() == totalItems - 1) {
				if (footerView.getBottomMargin() > 0 || dy < 0) {
					applyDragOffset(-dy / 1.8f);
				}
			}

			// Only while the background is taller than originalHeight. The header's top margin is
			// the extra height plus 65, divided by density: extra 135 at density 2 gives (135 +
			// 65) / 2 = 100. The image rotates from twice the old offset to twice the new one, and
			// only then does stretchOffset take in dy.
			if (stretchEnabled && getFirstVisiblePosition() == 0 && bgImage.getHeight() - originalHeight > 0) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerImage.getLayoutParams();
				layoutParams.topMargin = (int)((bgImage.getHeight() - originalHeight + 65) / density);
				headerImage.setLayoutParams(layoutParams);
				
				AnimationHelper.rotateView(headerImage, stretchOffset * 2,
						stretchOffset * 2 + dy);
				stretchOffset += dy;
			}

			// Move events return here, so the reset and snap-back below run only for UP and other
			// non-down, non-move actions such as CANCEL.
			return super.onTouchEvent(e);
		default:
			break;
		}

		// Ends tracking so the next gesture's first event restarts the delta.
		lastTouchY = -1;
		// With the footer visible, a margin above 1 pixel starts loading if refresh is enabled.
		// The margin then animates back to zero either way.
		if (getLastVisiblePosition() == totalItems - 1) {
			if (refreshEnabled && footerView.getBottomMargin() > 1)
				beginLoading();

			startSnapBack();
		}

		return super.onTouchEvent(e);
	}

	/**
	 * Animates from the current margin down to 0 over 400 ms. scrollState 1 tells computeScroll to
	 * copy each step into the footer margin. A margin of 0 or less starts nothing.
	 */
	void startSnapBack() {
		final int bottomMargin = footerView.getBottomMargin();

		if (bottomMargin > 0) {
			scrollState = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	/**
	 * Adds the truncated offset to the current margin. While refresh is on and no load is running,
	 * the footer shows state 1 for a new margin above 1 and state 0 otherwise. setSelection on the
	 * last position keeps the growing footer in view.
	 */
	void applyDragOffset(float value) {
		value = footerView.getBottomMargin() + (int) value;

		if (refreshEnabled && !footerBusy) {
			if (value > 1) {
				footerView.setFooterState(1);
			} else {
				footerView.setFooterState(0);
			}
		}

		footerView.setBottomMargin((int) (value));
		setSelection(totalItems - 1);
	}

	/**
	 * Puts the footer into its final state and disables refreshing.
	 */
	public void stopLoading() {
		footerView.setFooterState(3);
		setRefreshEnabled(false);
	}
	
	/**
	 * Resets the refresh callback and animates the header image back.
	 */
	public void restoreHeader() {
		// Clearing callbackFired lets the next full stretch call onLoadStart again.
		callbackFired = false;
		
		AnimationHelper.slideInFromTop(getContext(), headerImage, animationListener);
	}

	/**
	 * Sets the header background image view.
	 * @param img The background image to use with the list.
	 */
	public void setBgImage(ImageView img) {
		bgImage = img;

		// CENTER_CROP scales the image uniformly so it still fills the view as its height changes.
		bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Computes the expanded header height.
	 * @param desiredHeight Factor applied to the image height (values below 1 count as 1).
	 */
	public void computeExpandedHeight(int desiredHeight) {
		// Runs once: originalHeight stays -1 only until the first call, so later calls change
		// nothing. The call must come after bgImage is laid out, because getHeight and getWidth
		// return 0 before layout.
		if (originalHeight == -1) {
			originalHeight = bgImage.getHeight();

			// With no drawable, the height is the view width times the factor, with factors below
			// 2 treated as 1. For example, width 720 and factor 1 give 720.
			if (bgImage.getDrawable() == null) {
				desiredHeight = bgImage.getWidth()
						* (desiredHeight > 1 ? desiredHeight : 1);
			} else {
				// With a drawable, the image height is scaled to the view width and then
				// multiplied by the factor. A 1080 x 720 image in a 540-wide view gives ratio 2,
				// so the height is 720 / 2 = 360.
				double ratio = (double)bgImage.getDrawable().getIntrinsicWidth() / (double)bgImage.getWidth();  

				desiredHeight = (int)((double)bgImage.getDrawable().getIntrinsicHeight() / ratio
						* (desiredHeight > 1 ? desiredHeight : 1));
			}

			expandedHeight = desiredHeight;
		}
	}

	/**
	 * Animates a view's layout height from its current height to a target. The duration is 350 ms
	 * scaled by the height change over the gap between the target and expandedHeight. For example,
	 * 300 to 500 with expandedHeight 600 gives 200 / 100 * 350 = 700 ms.
	 */
	public class HeightAnimation extends Animation {
		protected HeightAnimation(View v, int target) {
			view = v;
			targetHeight = target;

			startHeight = view.getHeight();
			heightDelta = targetHeight - startHeight;

			float diff = expandedHeight - targetHeight;
			setDuration((int) Math.abs(heightDelta / diff * 350));
		}

		@Override
		protected void applyTransformation(float time, Transformation trans) {
			// Time 0 gives the start height and time 1 the target. Going from 300 to 500, time 0.5
			// gives 500 - 200 * 0.5 = 400.
			int newHeight = (int) (targetHeight - (heightDelta * (1 - time)));

			view.getLayoutParams().height = newHeight;
			// Setting LayoutParams.height directly does not re-layout the view, so requestLayout
			// applies the new height.
			view.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		View view;
		int targetHeight;
		int startHeight;
		int heightDelta;
	}

	@Override
	public void computeScroll() {
		// Runs during drawing. While the scroller is active and scrollState is 1, the footer
		// margin follows its current Y. postInvalidate then schedules the next frame. Only
		// startSnapBack sets scrollState.
		if (scroller.computeScrollOffset()) {
			if (scrollState == 1) {
				footerView.setBottomMargin(scroller.getCurrY());
			}

			postInvalidate();
		}

		super.computeScroll();
	}
}
