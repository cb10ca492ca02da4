/*
 * Custom view that paints a captcha. Every onDraw first draws four random grey lines, then spreads
 * each string of codes across the width at a random tilt. Positions and angles come from
 * Math.random on each draw, so the picture changes on every redraw while the codes stay the same.
 */
package com.selvono.android.common.ui.setting.integral;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the captcha digits, each slightly turned, over a few noise lines.
 */
public class CaptchaImageView extends View {
	/**
	 * Starts as an empty array, so until setCodes is called only the noise lines are drawn.
	 */
	private String[] codes = new String[0];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CaptchaImageView(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (120 * density));
		setMinimumHeight((int) (48 * density));
		setBackgroundColor(Color.rgb(230, 230, 230));
	}

	/**
	 * Shows the given digits and returns them, so the caller can keep what is drawn.
	 */
	public String[] setCodes(String[] codes) {
		this.codes = codes;
		invalidate();
		return codes;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		paint.setStrokeWidth(2);
		paint.setColor(Color.GRAY);
		for (int i = 0; i < 4; i++) {
			canvas.drawLine((float) (Math.random() * width), (float) (Math.random() * height),
					(float) (Math.random() * width), (float) (Math.random() * height), paint);
		}
		paint.setColor(Color.rgb(60, 60, 160));
		paint.setTextSize(height * 0.6f);
		for (int i = 0; i < codes.length; i++) {
			// Each code gets an equal slot. With four codes and width 200, the first x is
			// 200*0.3/4 = 15 and the second is 200*1.3/4 = 65.
			float x = width * (i + 0.3f) / codes.length;
			float y = height * 0.72f;
			canvas.save();
			// Turns each code by -15 to 15 degrees about its own baseline start. save and restore
			// stop the turn from carrying over to the next code.
			canvas.rotate((float) (Math.random() * 30 - 15), x, y);
			canvas.drawText(codes[i], x, y, paint);
			canvas.restore();
		}
	}
}
