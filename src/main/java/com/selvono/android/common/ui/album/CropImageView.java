/*
 * Keeps the frame in bitmap coordinates and converts to screen coordinates only when drawing,
 * using one fit-inside scale plus centering offsets. Touch moves are divided by the same scale, so
 * the frame follows the finger. The frame's side is always the bitmap's shorter side, so it can
 * only slide along the longer axis. getCropBitmap needs setCropBitmap to have run first.
 */
package com.selvono.android.common.ui.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a square frame (as wide as the bitmap's shorter side)
 * that the finger drags; getCropBitmap cuts out what the frame covers.
 */
public class CropImageView extends View {

	private Bitmap bitmap;
	/** Frame's top-left corner, in bitmap pixels. */
	private float frameX, frameY;
	/**
	 * The last finger position in view pixels, updated on every event so each move adds only the
	 * distance since the previous one.
	 */
	private float lastX, lastY;
	private final Paint framePaint = new Paint();

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(3);
	}

	public void setCropBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// The frame starts centered: a 1200x800 bitmap gives side 800, frameX 200 and frameY 0.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		frameX = (bitmap.getWidth() - side) / 2f;
		frameY = (bitmap.getHeight() - side) / 2f;
		invalidate();
	}

	public Bitmap getCropBitmap() {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// onTouchEvent clamps the frame so frameX plus side never passes the width; the float
		// corner is truncated to whole pixels.
		return Bitmap.createBitmap(bitmap, (int) frameX, (int) frameY, side, side);
	}

	private float scale() {
		// Fit-inside, so the smaller ratio wins: a 1080x1920 view and a 1200x800 bitmap give
		// min(0.9, 2.4) = 0.9.
		return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn before a bitmap is set or before layout has given the view a width.
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		float scale = scale();
		// Centers the scaled bitmap: with the numbers above, 1200x800 becomes 1080x720, with left
		// 0 and top (1920 - 720) / 2 = 600.
		float left = (getWidth() - bitmap.getWidth() * scale) / 2;
		float top = (getHeight() - bitmap.getHeight() * scale) / 2;
		canvas.drawBitmap(bitmap, null, new RectF(left, top, left + bitmap.getWidth() * scale,
				top + bitmap.getHeight() * scale), null);
		// Frame side in screen pixels, 800 * 0.9 = 720 in that case.
		float side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * scale;
		canvas.drawRect(new Rect((int) (left + frameX * scale), (int) (top + frameY * scale),
				(int) (left + frameX * scale + side), (int) (top + frameY * scale + side)), framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false before a bitmap or a layout lets the touch go elsewhere; returning true
		// afterwards keeps the gesture coming here.
		if (bitmap == null || getWidth() == 0) {
			return false;
		}
		// Only moves shift the frame. DOWN and UP just record the position below, so a new drag
		// never jumps.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// Screen distance divided by scale gives bitmap pixels, clamped to [0, width - side].
			// A 90 px drag at scale 0.9 moves the frame 100 bitmap pixels, up to 400 in the
			// 1200x800 case.
			frameX = Math.max(0, Math.min(bitmap.getWidth() - side, frameX + (event.getX() - lastX) / scale()));
			frameY = Math.max(0, Math.min(bitmap.getHeight() - side, frameY + (event.getY() - lastY) / scale()));
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
