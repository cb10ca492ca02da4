package com.selvono.android.common.ui.widget;

public class NoSrollViewPager extends android.support.v4.view.ViewPager { public NoSrollViewPager(android.content.Context c){super(c);} }
