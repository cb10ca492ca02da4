package com.selvono.android.common.ui.widget.zxing.view;

public class ViewfinderView extends android.view.View { public ViewfinderView(android.content.Context c){super(c);} }
