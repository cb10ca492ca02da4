/*
 * Reads the framing rectangle from the CameraManager singleton on every draw, so drawViewfinder
 * only has to invalidate for the view to follow a changed frame.
 */
package com.selvono.android.common.ui.widget.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selvono.android.common.ui.widget.zxing.camera.CameraManager;

/**
 * Laid over the camera preview: darkens the screen outside the square where codes are read and
 * draws the square's frame.
 */
public class ViewfinderView extends View {

	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x60000000);
		framePaint.setColor(0xff00ff00);
		framePaint.setStyle(Paint.Style.STROKE);
		// The stroke is two density-independent pixels, for example 3 px on a density-1.5 screen.
		framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until the camera manager exists.
		if (CameraManager.getInstance() == null) {
			return;
		}
		Rect frame = CameraManager.getInstance().getFramingRect();
		int width = getWidth();
		int height = getHeight();
		// Four bands cover the mask without overlapping: the full-width strip above the frame, the
		// left and right strips level with it, and the full-width strip below it. The frame's own
		// area stays undarkened.
		canvas.drawRect(0, 0, width, frame.top, maskPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
		canvas.drawRect(0, frame.bottom, width, height, maskPaint);
		canvas.drawRect(frame, framePaint);
	}
}
