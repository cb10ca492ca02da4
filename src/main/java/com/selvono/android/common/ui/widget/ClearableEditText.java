/*
 * Compound view that lays out a single-line EditText and a cancel text button in one horizontal
 * row, centred vertically. Both children are created in code rather than inflated, and callers
 * reach them only through getEditText and the two setters.
 */
package com.selvono.android.common.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvono.android.rrsy.R;

/**
 * A search box: an edit field with a cancel button (id btn_cancel) beside it, whose click goes to
 * the cancel listener.
 */
public class ClearableEditText extends LinearLayout {

	private final EditText editText;
	private final TextView cancelButton;

	public ClearableEditText(Context context) {
		// Passes null attrs, so both constructors build the same children.
		this(context, null);
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		editText = new EditText(context);
		editText.setSingleLine(true);
		// Width 0 with weight 1 lets the field take all the room the cancel button leaves.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		cancelButton = new TextView(context);
		// The fixed id lets a shared click listener tell the cancel tap apart.
		cancelButton.setId(R.id.btn_cancel);
		cancelButton.setText(R.string.cancel);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		cancelButton.setPadding(pad, pad, pad, pad);
		addView(cancelButton);
	}

	public EditText getEditText() {
		return editText;
	}

	public void setCancelClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public void setTextWatcher(TextWatcher watcher) {
		// Adds rather than replaces, so each call stacks another watcher on the field.
		editText.addTextChangedListener(watcher);
	}
}
