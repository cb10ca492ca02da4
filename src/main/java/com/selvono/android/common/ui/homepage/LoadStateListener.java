/*
 * Callback pair that marks the start and end of a load.
 */
package com.selvono.android.common.ui.homepage;

public interface LoadStateListener {
   public abstract void onLoadStart();

   public abstract void onLoadEnd();
}
