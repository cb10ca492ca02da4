/*
 * An ImageView that sets its pressed state on touch down and draws a translucent black layer over
 * the image while pressed. On lift or cancel it keeps the state and posts a PressResetRunnable 150
 * ms later.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A picture that darkens while pressed, so a tap on it shows; the press look stays a moment after
 * the finger lifts (PressResetRunnable takes it off).
 */
public class ShiftyImageView extends ImageView {

	public ShiftyImageView(Context context) {
		super(context);
	}

	public ShiftyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The ImageView's own handling runs first, so its click handling still applies and its
		// return value is the one passed on.
		boolean handled = super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setPressed(true);
			postDelayed(new PressResetRunnable(this), 150);
			break;
		}
		return handled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isPressed()) {
			// Alpha 0x55 over black, drawn after the image, so it tints the whole view.
			canvas.drawColor(0x55000000);
		}
	}
}
