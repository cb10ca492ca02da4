package com.selvono.android.common.ui.widget;

public class SideBar extends android.view.View { public SideBar(android.content.Context c){super(c);} }
