package com.selvono.android.common.ui.widget.displayer;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows a loaded head picture (avatar) cut to a circle.
 */
public class HeadImageDisplayer extends CircleBitmapDisplayer {
}
