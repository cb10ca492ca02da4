/*
 * Update listener that drives an ImageView's layout width through three legs, keyed on an integer
 * animated value from 0 to 300. The width goes from start to mid, then mid to end, then from end
 * back toward mid.
 */
package com.selvono.android.common.utils;

import android.widget.ImageView;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

class ImageWidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	private final ImageView imageView;
	private final int startWidth;
	private final int midWidth;
	private final int endWidth;
	IntEvaluator evaluator;
	
	ImageWidthAnimatorListener(int startWidth, int midWidth, int endWidth, ImageView imageView) {
		this.startWidth = startWidth;
		this.midWidth = midWidth;
		this.endWidth = endWidth;
		this.imageView = imageView;
		
		evaluator = new IntEvaluator();
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		int value = (Integer) valueAnimator.getAnimatedValue();
		int width = 0;
		// Each leg spans 100 units. With start 0, mid 100 and end 150, a value of 50 gives 50, 150
		// gives 125, and 250 gives 150 - 0.5*50 = 125. Values outside 0 to 300 leave the width at
		// 0.
		if(value < 100) {
			width = (int)(startWidth + value/100f * (midWidth - startWidth));
		} else if(value >= 100 && value < 200) {
			width = (int)(midWidth + (value-100)/100f * (endWidth-midWidth));
		} else if(value >= 200 && value <= 300) {
			width = (int)(endWidth - (value-200)/100f * (endWidth-midWidth));
		}
		imageView.getLayoutParams().width = width;
		imageView.requestLayout();
	}
}
