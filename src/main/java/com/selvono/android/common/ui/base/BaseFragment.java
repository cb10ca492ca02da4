/*
 * Gives subclasses the host activity, set in onAttach, and the inflater and root view, set in
 * onCreateView from getLayoutResId(). activity is set from attach onward, but contentView only
 * after onCreateView.
 */
package com.selvono.android.common.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the main screen's pages. A page gives its layout through getLayoutResId(); the base
 * inflates it and keeps the activity, the inflater and the inflated view for the page.
 */
public abstract class BaseFragment extends Fragment {

	protected Activity activity;
	protected LayoutInflater inflater;
	protected View contentView;

	public abstract int getLayoutResId();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		contentView = inflater.inflate(getLayoutResId(), container, false);
		return contentView;
	}
}
