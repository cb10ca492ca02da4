package com.selvono.android.common.ui.widget.displayer;

public class HeadImageDisplayer {}
