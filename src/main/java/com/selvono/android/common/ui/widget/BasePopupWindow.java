package com.selvono.android.common.ui.widget;

public class BasePopupWindow extends android.widget.PopupWindow {}
