package com.selvono.android.common.ui.base;

public abstract class BaseActivity extends android.support.v4.app.FragmentActivity {}
