package com.selvono.android.common.ui.base;

public class TitleBarHelper {}
