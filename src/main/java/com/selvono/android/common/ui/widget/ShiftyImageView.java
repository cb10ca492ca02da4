package com.selvono.android.common.ui.widget;

public class ShiftyImageView extends android.widget.ImageView { public ShiftyImageView(android.content.Context c){super(c);} }
