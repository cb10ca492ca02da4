package com.selvono.android.common.ui.base;

public abstract class BaseFragment extends android.support.v4.app.Fragment {}
