/*
 * Static helpers that start view animations: a short rotation that keeps its end angle, an endless
 * spin, and a slide loaded from an animation resource that reports to a caller-supplied listener.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.selvono.android.rrsy.R;

public class AnimationHelper {

   /**
    * 对view进行旋转操作
    * 
    * @param view
    *           进行旋转操作的View
    * @param fromDegrees
    *           从多少度
    * @param toDegrees
    *           到多少度
    */
   public static void rotateView(View view, float fromDegrees, float toDegrees) {
      // The pivot is 0.5 of the view's own width and height, so the view turns about its centre.
      // Fill-after keeps the final angle once the 60 ms run ends, so 0 to 180 leaves the view
      // upside down.
      RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setDuration(60);
      animation.setFillAfter(true);
      view.startAnimation(animation);
   }

   public static void spinView(View view, float fromDegrees) {
      // Runs from fromDegrees to fromDegrees minus 360, which is one full counterclockwise turn
      // every 700 ms. The linear interpolator and infinite repeat keep the speed even across
      // turns.
      RotateAnimation animation = new RotateAnimation(fromDegrees,
            fromDegrees - 360, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setDuration(700);
      animation.setRepeatCount(RotateAnimation.INFINITE);
      animation.setInterpolator(new LinearInterpolator());
      view.startAnimation(animation);
   }

   public static void slideInFromTop(Context context, View view,
         Animation.AnimationListener listener) {
      Animation anim = AnimationUtils.loadAnimation(context, R.anim.tran_to_top);
      anim.setAnimationListener(listener);
      view.startAnimation(anim);
   }
}
