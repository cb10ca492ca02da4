package com.selvono.android.common.ui.widget;

public class EmptyViewHelper {}
