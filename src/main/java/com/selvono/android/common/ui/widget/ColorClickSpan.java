package com.selvono.android.common.ui.widget;

public class ColorClickSpan extends android.text.style.ClickableSpan { public void onClick(android.view.View v){} }
