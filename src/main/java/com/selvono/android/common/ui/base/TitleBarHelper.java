/*
 * Builds the bar in code as a RelativeLayout: a left text aligned left with a back listener, a
 * title centred, and a right-aligned horizontal group. Every setter looks its view up by id in the
 * bar at call time, so after setContentLayout or setLayout the ids a setter uses must still exist
 * in the bar. Most public names are aliases, grouped under the section markers, that call one core
 * setter per view. The night-mode and layout methods change the bar as a whole, while the other
 * setters change one view each.
 */
package com.selvono.android.common.ui.base;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvono.android.rrsy.R;

/**
 * The title bar that BaseActivity puts above each screen's layout: a left (back) text, a centred
 * title, a right text button and two right icon buttons. The views carry the ids that the screens
 * switch on in their click handlers: header_left, header_title, tv_titlebar_right,
 * lin_header_right1 and lin_header_right2. Views are looked up on every call, so a layout set
 * through setContentLayout or setLayout takes over any of these ids it holds.
 */
public class TitleBarHelper {

	private final Activity activity;
	private final RelativeLayout barView;
	/**
	 * Layout stored by setCustomLayout and inflated only when applyCustomLayout is called.
	 */
	private int customLayoutId;

	public TitleBarHelper(Activity activity) {
		this.activity = activity;
		barView = new RelativeLayout(activity);
		// White by default; setNightMode swaps this background.
		barView.setBackgroundResource(R.color.white);

		TextView left = new TextView(activity);
		left.setId(R.id.header_left);
		left.setText("返回");
		left.setGravity(Gravity.CENTER_VERTICAL);
		left.setPadding(dp(12), 0, dp(12), 0);
		// By default a left tap calls the activity's onBackPressed; setLeftClickListener replaces
		// this.
		left.setOnClickListener(new BackListener());
		// Full bar height, so the whole height of the left edge is tappable.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		barView.addView(left, lp);

		TextView title = new TextView(activity);
		title.setId(R.id.header_title);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setSingleLine(true);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centred in the whole bar, whatever the widths of the side views.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		barView.addView(title, lp);

		LinearLayout right = new LinearLayout(activity);
		right.setId(R.id.header_right);
		right.setGravity(Gravity.CENTER_VERTICAL);
		// Added in this order, so from left to right the group reads icon 2, icon 1, then the
		// right text.
		right.addView(newIconButton(R.id.lin_header_right2));
		right.addView(newIconButton(R.id.lin_header_right1));
		TextView rightText = new TextView(activity);
		rightText.setId(R.id.tv_titlebar_right);
		rightText.setPadding(dp(12), 0, dp(12), 0);
		// Stays hidden until setRightText gives it text.
		rightText.setVisibility(View.GONE);
		right.addView(rightText);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		barView.addView(right, lp);
	}

	private View newIconButton(int id) {
		LinearLayout button = new LinearLayout(activity);
		button.setId(id);
		button.setGravity(Gravity.CENTER);
		button.setPadding(dp(10), 0, dp(10), 0);
		// Each icon button stays hidden until setIcon gives it an image; its ImageView is its only
		// child, which setIcon reads at index 0.
		button.setVisibility(View.GONE);
		button.addView(new ImageView(activity));
		return button;
	}

	private int dp(int value) {
		// Converts dp to pixels with truncation, e.g. dp(12) at density 1.5 gives 18.
		return (int) (value * activity.getResources().getDisplayMetrics().density);
	}

	/**
	 * The unchecked cast takes whatever type the caller assigns to, so a view of another type
	 * fails with ClassCastException in the caller.
	 */
	private <V extends View> V find(int id) {
		@SuppressWarnings("unchecked")
		V view = (V) barView.findViewById(id);
		return view;
	}

	/** The bar itself, as BaseActivity places it. */
	public View getView() {
		return barView;
	}

	// ---- title ----

	public void setTitle(String title) {
		TextView view = find(R.id.header_title);
		// Needs header_title in the bar; setContentLayout removes it unless the new layout brings
		// its own.
		view.setText(title);
	}

	public void setTitle(int resId) {
		setTitle(activity.getString(resId));
	}

	/** The main screen shows the city on the left, in place of the back text. */
	public void setTitle(String text, boolean showBack) {
		// Writes to the left view, not the title view.
		setLeftText(text, showBack);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setTitleText(int resId) {
		setTitle(resId);
	}

	public void setTitleRes(int resId) {
		setTitle(resId);
	}

	public void setTitleResource(int resId) {
		setTitle(resId);
	}

	public void trackPage(String title) {
		setTitle(title);
	}

	// ---- left ----

	/** Shows text on the left; with showBack the back mark comes before it. */
	public void setLeftText(String text, boolean showBack) {
		TextView view = find(R.id.header_left);
		// With showBack the text gets a back-mark prefix, e.g. "Home" becomes "‹ Home". The view
		// is also made visible again.
		view.setText(showBack ? "‹ " + text : text);
		view.setVisibility(View.VISIBLE);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		// Replaces the BackListener, so the left tap no longer calls onBackPressed unless the new
		// listener does.
		find(R.id.header_left).setOnClickListener(listener);
	}

	public void setOnBackClickListener(View.OnClickListener listener) {
		setLeftClickListener(listener);
	}

	public void setOnLeftClickListener(View.OnClickListener listener) {
		setLeftClickListener(listener);
	}

	public void setLeftListener(View.OnClickListener listener) {
		setLeftClickListener(listener);
	}

	// ---- right text ----

	public void setRightText(String text) {
		TextView view = find(R.id.tv_titlebar_right);
		view.setText(text);
		// Made visible on every call, since the view starts hidden.
		view.setVisibility(View.VISIBLE);
	}

	public void setRightText(int resId) {
		setRightText(activity.getString(resId));
	}

	public void setRightTextRes(int resId) {
		setRightText(resId);
	}

	public void setRightTextColor(int colorResId) {
		TextView view = find(R.id.tv_titlebar_right);
		// Takes a colour resource id and resolves it through Resources.getColor, not a raw colour
		// value.
		view.setTextColor(activity.getResources().getColor(colorResId));
	}

	public void setRightEnabled(boolean enabled) {
		// A disabled view does not pass clicks to its listener, so this also turns the right
		// text's action off.
		find(R.id.tv_titlebar_right).setEnabled(enabled);
	}

	public void setRightButtonEnabled(boolean enabled) {
		setRightEnabled(enabled);
	}

	public void setRightTextClickListener(View.OnClickListener listener) {
		find(R.id.tv_titlebar_right).setOnClickListener(listener);
	}

	public void setOnRightTextClickListener(View.OnClickListener listener) {
		setRightTextClickListener(listener);
	}

	public void setRightTextListener(View.OnClickListener listener) {
		setRightTextClickListener(listener);
	}

	// ---- right icons ----

	private void setIcon(int buttonId, int drawableId) {
		// Relies on the button holding its ImageView at index 0; a layout set through setLayout
		// must keep that shape for these ids.
		LinearLayout button = find(buttonId);
		((ImageView) button.getChildAt(0)).setImageResource(drawableId);
		// Showing the button here is what makes an icon button appear at all.
		button.setVisibility(View.VISIBLE);
	}

	public void setRight1Image(int drawableId) {
		setIcon(R.id.lin_header_right1, drawableId);
	}

	public void setRight1Icon(int drawableId) {
		setRight1Image(drawableId);
	}

	public void setRightIcon(int drawableId) {
		setRight1Image(drawableId);
	}

	public void setRightImage(int drawableId) {
		setRight1Image(drawableId);
	}

	public void setRight2Image(int drawableId) {
		setIcon(R.id.lin_header_right2, drawableId);
	}

	public void setRight2Icon(int drawableId) {
		setRight2Image(drawableId);
	}

	/** A selector drawable is set like any other image. */
	public void setRight2Selector(int drawableId) {
		// No separate handling for state-list drawables; the ImageView takes it like any resource.
		setRight2Image(drawableId);
	}

	public void setRightSecondIcon(int drawableId) {
		setRight2Image(drawableId);
	}

	public void setRight1ClickListener(View.OnClickListener listener) {
		find(R.id.lin_header_right1).setOnClickListener(listener);
	}

	public void setRightIconClickListener(View.OnClickListener listener) {
		setRight1ClickListener(listener);
	}

	public void setOnRightImageClickListener(View.OnClickListener listener) {
		setRight1ClickListener(listener);
	}

	public void setRightImageListener(View.OnClickListener listener) {
		setRight1ClickListener(listener);
	}

	public void setRight2ClickListener(View.OnClickListener listener) {
		find(R.id.lin_header_right2).setOnClickListener(listener);
	}

	public void setOnRightSecondClickListener(View.OnClickListener listener) {
		setRight2ClickListener(listener);
	}

	/** The first right icon button, where popups anchor. */
	public View getRight1View() {
		// Returns null once a layout without this id has replaced the bar's views.
		return find(R.id.lin_header_right1);
	}

	// ---- both sides ----

	/** The right text and the first right icon share one listener. */
	public void setRightClickListener(View.OnClickListener listener) {
		// Both views get the same listener, which can tell them apart by v.getId().
		setRightTextClickListener(listener);
		setRight1ClickListener(listener);
	}

	public void setOnRightClickListener(View.OnClickListener listener) {
		setRightClickListener(listener);
	}

	/** Left and right buttons share one listener, which tells them apart by id. */
	public void setClickListener(View.OnClickListener listener) {
		setLeftClickListener(listener);
		// The left view gets the shared listener too, which replaces the BackListener.
		setRightClickListener(listener);
	}

	public void setHeaderListener(View.OnClickListener listener) {
		setClickListener(listener);
	}

	public void setRightVisibility(int visibility) {
		// Hides or shows the whole right group at once without changing each child's own
		// visibility, so hidden icons stay hidden when the group is shown again.
		find(R.id.header_right).setVisibility(visibility);
	}

	// ---- layouts ----

	/** Replaces the left text and the title with the given layout; the right buttons stay. */
	public void setContentLayout(int layoutId) {
		// Only the left text and the title are removed; the right group and its listeners stay.
		barView.removeView(barView.findViewById(R.id.header_left));
		barView.removeView(barView.findViewById(R.id.header_title));
		// Inflated with the bar as parent only for layout parameters, not attached; it is then
		// added at index 0 so it fills the bar and draws beneath the right group, leaving those
		// buttons on top.
		View content = LayoutInflater.from(activity).inflate(layoutId, barView, false);
		barView.addView(content, 0, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/** Replaces the whole bar with the given layout. */
	public void setLayout(int layoutId) {
		// Every built view goes, including the BackListener; afterwards setters work only for the
		// ids the new layout contains.
		barView.removeAllViews();
		LayoutInflater.from(activity).inflate(layoutId, barView, true);
	}

	public void setCustomLayout(int layoutId) {
		customLayoutId = layoutId;
	}

	public void applyCustomLayout() {
		// Uses whatever layout id setCustomLayout stored last.
		setLayout(customLayoutId);
	}

	// ---- night mode ----

	public void setNightMode(boolean night) {
		// The background always changes; the title colour changes only when header_title still
		// exists and is a TextView, since instanceof is false for a missing view.
		barView.setBackgroundResource(night ? R.color.bg_header_commen_list_night : R.color.white);
		View title = barView.findViewById(R.id.header_title);
		if (title instanceof TextView) {
			((TextView) title).setTextColor(activity.getResources().getColor(
					night ? R.color.circle_header_title_night : R.color.black));
		}
	}

	/**
	 * An inner class, so it can reach the activity field.
	 */
	private class BackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			activity.onBackPressed();
		}
	}
}
