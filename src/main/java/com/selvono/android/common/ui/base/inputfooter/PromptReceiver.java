package com.selvono.android.common.ui.base.inputfooter;

public class PromptReceiver {}
