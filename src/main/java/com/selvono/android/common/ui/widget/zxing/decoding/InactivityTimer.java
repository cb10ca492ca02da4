package com.selvono.android.common.ui.widget.zxing.decoding;

public class InactivityTimer {}
