/*
 * Alert dialog assembled in code. AlertDialogBuilder only records the title, the message or
 * content view, the button texts and their listeners. create then builds a vertical white layout
 * with the title, the content view or else the message, and a right-aligned button row, and puts
 * it into a new untitled CustomDialog. Each button gets a ButtonClickListener that forwards the
 * tap with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE as which.
 */
package com.selvono.android.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvono.android.rrsy.R;

/**
 * The app's alert: a title, a message or any view, and up to two buttons, built by its
 * AlertDialogBuilder. A button does not close the dialog by itself; its listener does.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.Dialog);
		// Requested in the constructor, before any content is set, as the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Setters return this for chaining. create reads whatever the fields hold at the time of the
	 * call.
	 */
	public static class AlertDialogBuilder {

		private final Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public AlertDialogBuilder(Context context) {
			this.context = context;
		}

		public AlertDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public AlertDialogBuilder setTitle(int resId) {
			// The resource overloads resolve the string at once through the builder's context and
			// pass it to the String setter.
			return setTitle(context.getString(resId));
		}

		public AlertDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public AlertDialogBuilder setMessage(int resId) {
			return setMessage(context.getString(resId));
		}

		/** A view shown in place of the message. */
		public AlertDialogBuilder setView(View view) {
			this.contentView = view;
			return this;
		}

		public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public AlertDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(resId), listener);
		}

		public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public AlertDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(resId), listener);
		}

		/** The second button, beside any positive one. */
		public AlertDialogBuilder setButton(int resId, DialogInterface.OnClickListener listener) {
			// Writes the same fields as setNegativeButton, so it overwrites a negative button set
			// earlier, and the other way round.
			return setNegativeButton(resId, listener);
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// 16dp of padding: at density 2.0 that is 32 pixels, with any fraction dropped by the
			// cast.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundResource(R.color.white);
			root.setPadding(pad, pad, pad, pad);
			// A null field means the part was never set, and it is left out of the layout.
			if (title != null) {
				TextView titleView = new TextView(context);
				titleView.setText(title);
				titleView.setTextSize(18);
				root.addView(titleView);
			}
			// The content view wins over the message: when both are set, the message is not shown.
			if (contentView != null) {
				root.addView(contentView);
			} else if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setPadding(0, pad, 0, pad);
				root.addView(messageView);
			}
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.RIGHT);
			// Negative is added first, so it sits to the left of the positive button in the
			// right-aligned row.
			if (negativeText != null) {
				buttons.addView(newButton(dialog, negativeText, negativeListener,
						DialogInterface.BUTTON_NEGATIVE));
			}
			if (positiveText != null) {
				buttons.addView(newButton(dialog, positiveText, positiveListener,
						DialogInterface.BUTTON_POSITIVE));
			}
			// The button row is added even when neither button was set.
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}

		private Button newButton(CustomDialog dialog, String text,
				DialogInterface.OnClickListener listener, int which) {
			Button button = new Button(context);
			button.setText(text);
			// The dialog is passed along, so the listener receives it as its DialogInterface and
			// can dismiss it.
			button.setOnClickListener(new ButtonClickListener(dialog, listener, which));
			return button;
		}
	}

	private static class ButtonClickListener implements View.OnClickListener {
		private final CustomDialog dialog;
		private final DialogInterface.OnClickListener listener;
		private final int which;

		ButtonClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener, int which) {
			this.dialog = dialog;
			this.listener = listener;
			this.which = which;
		}

		@Override
		public void onClick(View v) {
			// A null listener is allowed here; the tap is then dropped.
			if (listener != null) {
				listener.onClick(dialog, which);
			}
		}
	}
}
