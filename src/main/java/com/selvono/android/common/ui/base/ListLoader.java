/*
 * Builds a footer row with a small spinner and a text label, adds it to the given ListView and
 * switches it between states. Every visible state goes through showState, which sets the spinner's
 * visibility and the text, then makes the row visible; reset and hide make the row gone. The many
 * public names are aliases that call showLoading, showNoMore, showEmpty, hide or hideLoading, so a
 * change to how a state looks belongs in those few methods. The spinner's visibility doubles as
 * the record of whether a load is in progress, which hideLoading relies on.
 */
package com.selvono.android.common.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state row at the foot of a list: a progress mark while a page loads, then a line of text
 * (more to load, all loaded, nothing found, or any message). Hidden until a state is shown.
 * The screens call it under several names; each name below says which state it is.
 */
public class ListLoader {

	private final LinearLayout row;
	private final ProgressBar progress;
	private final TextView text;
	/**
	 * The default empty message; setEmptyText compares the label against this value before
	 * replacing it.
	 */
	private String emptyText = "暂无数据";

	public ListLoader(Context context, ListView listView) {
		// The row sits inside an outer layout that stays added to the list; showing and hiding
		// only change the inner row, so the footer view itself is added once and never removed.
		LinearLayout footer = new LinearLayout(context);
		row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		// Converts 12dp to pixels for all padding, e.g. a density of 2.0 gives 24px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		row.addView(progress);
		text = new TextView(context);
		text.setPadding(pad, 0, 0, 0);
		row.addView(text);
		footer.addView(row, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Passing false for isSelectable keeps the footer from being selected like a data row.
		listView.addFooterView(footer, null, false);
		// Starts with the row gone, so nothing shows until a show method is called.
		reset();
	}

	private void showState(boolean loading, String message) {
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		text.setText(message);
		row.setVisibility(View.VISIBLE);
	}

	/** Back to the first state: nothing shown. */
	public void reset() {
		progress.setVisibility(View.GONE);
		text.setText("");
		row.setVisibility(View.GONE);
	}

	public void showLoading() {
		showState(true, "正在加载...");
	}

	public void showLoadingMore() {
		showLoading();
	}

	public void showMore() {
		showState(false, "加载更多");
	}

	public void showNoMore() {
		showState(false, "已加载全部");
	}

	public void showFinished() {
		showNoMore();
	}

	public void markNoMoreData() {
		showNoMore();
	}

	public void showMessage(String message) {
		showState(false, message);
	}

	public void showEmpty() {
		showState(false, emptyText);
	}

	public void showEmptyView() {
		showEmpty();
	}

	/** The text that showEmpty() shows; shown at once when the empty state is up. */
	public void setEmptyText(String emptyText) {
		// The label is swapped only while it holds the old empty text, so a loading or other
		// message on screen is left alone. A custom message that equals the old empty text is
		// swapped too.
		if (text.getText().toString().equals(this.emptyText)) {
			text.setText(emptyText);
		}
		this.emptyText = emptyText;
	}

	/** Changes the text in whatever state is shown. */
	public void setText(String message) {
		text.setText(message);
	}

	/**
	 * Shows the row with whatever spinner and text it last had; after reset that is a blank row.
	 */
	public void show() {
		row.setVisibility(View.VISIBLE);
	}

	/** The list shows its content: the row goes away. */
	public void hide() {
		row.setVisibility(View.GONE);
	}

	public void showContent() {
		hide();
	}

	public void hideEmptyView() {
		hide();
	}

	/** The page has come in: the loading row goes away; a message already shown stays. */
	public void hideLoading() {
		// Only showLoading leaves the spinner visible, so this clears the row only from the
		// loading state; after showNoMore, showEmpty or showMessage the spinner is gone and the
		// message stays.
		if (progress.getVisibility() == View.VISIBLE) {
			reset();
		}
	}

	public void stopLoading() {
		hideLoading();
	}

	public void finishLoading() {
		hideLoading();
	}

	public void onLoadComplete() {
		hideLoading();
	}
}
