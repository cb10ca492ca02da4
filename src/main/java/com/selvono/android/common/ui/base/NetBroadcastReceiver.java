package com.selvono.android.common.ui.base;

public class NetBroadcastReceiver extends android.content.BroadcastReceiver { public void onReceive(android.content.Context c, android.content.Intent i){} }
