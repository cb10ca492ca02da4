package com.selvono.android.common.ui.widget.circlepageindicator;

public class CirclePageIndicator extends android.view.View { public CirclePageIndicator(android.content.Context c){super(c);} }
