/*
 * Animation update listener that sets an ImageView's layout width between two values. The
 * animator's integer value is read as a percentage: 50 with start 100 and end 300 gives fraction
 * 0.5 and width 200. requestLayout then applies the new width.
 */
package com.selvono.android.common.utils;

import android.widget.ImageView;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

class ImageScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	private final ImageView imageView;
	private final int startValue;
	private final int endValue;
	IntEvaluator evaluator;
	
	ImageScaleAnimatorListener(ImageView imageView, int startValue, int endValue) {
		this.imageView = imageView;
		this.startValue = startValue;
		this.endValue = endValue;
		evaluator = new IntEvaluator();
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator1) {
		// The cast requires an int-valued animator; any other animated value type throws
		// ClassCastException here.
		float fraction = ((Integer) valueAnimator1.getAnimatedValue()) / 100f;
		int width = evaluator.evaluate(fraction, startValue, endValue);
		imageView.getLayoutParams().width = width;
		imageView.requestLayout();
	}
}
