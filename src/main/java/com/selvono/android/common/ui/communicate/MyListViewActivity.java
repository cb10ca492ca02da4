/*
 * A ListView that passes each touch to a GestureDetector backed by BounceGestureListener and
 * records in isPulling whether the detector used it. On every event it also starts a one-second
 * TranslateAnimation from minus the visible rect's top offset back to rest, and resets the scroll
 * to 0,0 before normal dispatch.
 */
package com.selvono.android.common.ui.communicate;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class MyListViewActivity extends ListView {
	int scrollOffset;
	int startRawY;
	boolean isPulling = false;
	GestureDetector gestureDetector = new GestureDetector(
			new BounceGestureListener(this));

	public MyListViewActivity(Context context) {
		super(context);
	}

	public MyListViewActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewActivity(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			if (isPulling) {
				isPulling = false;
			}
		}
		// This overwrites the reset above, so isPulling ends up reflecting only whether the
		// detector consumed this event.
		if (!gestureDetector.onTouchEvent(event)) {
			isPulling = false;
		} else {
			isPulling = true;
		}
		Rect rect = new Rect();
		this.getLocalVisibleRect(rect);
		// A view clipped at the top by 40px slides down from -40 to 0.
		TranslateAnimation ta = new TranslateAnimation(0, 0, -rect.top, 0);
		ta.setDuration(1000);
		this.startAnimation(ta);
		this.scrollTo(0, 0);
		return super.dispatchTouchEvent(event);
	}
}
