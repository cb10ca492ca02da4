/*
 * A view that draws one outlined circle per adapter page, centred in a row, and one filled circle
 * over the current page. setViewPager makes this view the pager's page-change listener, and page
 * events update currentPage and pageOffset and redraw. With snap, only onPageSelected moves the
 * fill; without it, onPageScrolled moves the fill smoothly between circles.
 */
package com.selvono.android.common.ui.widget.circlepageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small circles under a ViewPager, one per page, the current page's filled. With snap
 * the fill jumps from page to page; without it the fill follows the swipe.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private OnPageSelectedListener pageSelectedListener;
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Circle radius, 3 dp in pixels; the distance between circle centres is three radii.
	 */
	private final float radius;
	private boolean snap;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * context.getResources().getDisplayMetrics().density;
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xffcccccc);
		fillPaint.setColor(0xff777777);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This takes the pager's single page-change listener slot and replaces any listener set
		// before, so callers that need page events use setOnPageSelectedListener.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	public void setIndicatorColor(int color) {
		setFillColor(color);
	}

	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	public void setOnPageSelectedListener(OnPageSelectedListener listener) {
		pageSelectedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits one circle plus the vertical padding, with one extra pixel against
		// rounding down; the width takes whatever the parent offers.
		int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float spacing = radius * 3;
		// Centres the row: e.g. radius 6 px, spacing 18, five pages and width 200 give left = (200
		// - 72) / 2 = 64 and centres at 64, 82, 100, 118 and 136.
		float left = (getWidth() - spacing * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, radius, strokePaint);
		}
		// Without snap, the fill sits between circles in mid-swipe: page 1 at offset 0.5 lands at
		// 64 + 1.5 * 18 = 91.
		float position = snap ? currentPage : currentPage + pageOffset;
		canvas.drawCircle(left + position * spacing, cy, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (!snap) {
			currentPage = position;
			pageOffset = positionOffset;
			invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Clears the offset so that, in snap mode or once the page settles, the fill lands exactly
		// on a circle.
		pageOffset = 0;
		invalidate();
		if (pageSelectedListener != null) {
			pageSelectedListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface OnPageSelectedListener {
		void onPageSelected(int position);
	}
}
