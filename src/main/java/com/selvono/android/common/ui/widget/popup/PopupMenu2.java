package com.selvono.android.common.ui.widget.popup;

public class PopupMenu2 {}
