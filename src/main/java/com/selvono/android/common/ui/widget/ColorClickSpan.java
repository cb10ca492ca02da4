/*
 * Span for a TextView's spannable text. It colours its range, removes the underline and forwards
 * taps to the given listener with the TextView as the view.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text in its own colour (a colour resource), not underlined, that hands
 * the click to a listener.
 */
public class ColorClickSpan extends ClickableSpan {

	private final Context context;
	private final View.OnClickListener listener;
	private final int colorResId;

	public ColorClickSpan(Context context, View.OnClickListener listener, int colorResId) {
		this.context = context;
		this.listener = listener;
		this.colorResId = colorResId;
	}

	@Override
	public void onClick(View widget) {
		// Hands the click straight to the listener.
		listener.onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		// Looks up the resource on every draw-state update, so colorResId must be a colour
		// resource id, not a colour value.
		paint.setColor(context.getResources().getColor(colorResId));
		paint.setUnderlineText(false);
	}
}
