package com.selvono.android.common.ui.widget;

public class CustomDialog extends android.app.Dialog { public CustomDialog(android.content.Context c){super(c);} public static class AlertDialogBuilder {} }
