package com.selvono.android.common.ui.widget.switchbutton;

public class SwitchButton extends android.widget.CheckBox { public SwitchButton(android.content.Context c){super(c);} }
