/*
 * A plain CheckBox subclass that adds no behaviour: the checked state, toggling and change
 * listeners all come from CheckBox.
 */
package com.selvono.android.common.ui.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The on/off switch of the settings screens: a two-state button that tells its
 * OnCheckedChangeListener when flipped.
 */
public class SwitchButton extends CheckBox {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
