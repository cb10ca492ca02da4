package com.selvono.android.common.ui.widget;

public class ClearableEditText extends android.widget.EditText { public ClearableEditText(android.content.Context c){super(c);} }
