package com.selvono.android.common.ui.widget.zxing.encoding;

public class QrCodeEncoder {}
