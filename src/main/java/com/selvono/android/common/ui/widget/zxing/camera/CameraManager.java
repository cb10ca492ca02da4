package com.selvono.android.common.ui.widget.zxing.camera;

public class CameraManager {}
