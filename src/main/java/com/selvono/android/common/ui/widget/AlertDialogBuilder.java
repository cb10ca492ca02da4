package com.selvono.android.common.ui.widget;

public class AlertDialogBuilder extends CustomDialog.AlertDialogBuilder {}
