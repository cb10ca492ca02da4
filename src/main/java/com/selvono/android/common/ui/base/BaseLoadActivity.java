package com.selvono.android.common.ui.base;

public abstract class BaseLoadActivity extends BaseActivity {}
