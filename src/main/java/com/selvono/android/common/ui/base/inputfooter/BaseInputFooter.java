/*
 * Holds the views and flags that an input footer shares with the listeners in this package.
 * bindViews finds the views under a root view and wires the listeners, so it must run before
 * anything else. A single panel, viewPagerBlock, shows one of three things: the face pager with
 * its indicator, the select pane or the thumbnail pane. Listeners switch between these by setting
 * visibilities on the protected fields directly.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.widget.MyViewPager;
import com.selvono.android.common.ui.widget.circlepageindicator.CirclePageIndicator;
import com.selvono.android.common.utils.PanelHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * Base class for input footers.
 */
public abstract class BaseInputFooter extends Activity {

	protected boolean facePanelShown;
	protected boolean keyboardShown;
	/**
	 * hideFooter does nothing while this is false.
	 */
	protected boolean footerVisible;
	protected View rootView;
	protected MyViewPager viewPager;
	protected View viewPagerBlock;
	protected EditText editText;
	protected View footerBlock;
	protected LinearLayout picsLayout;
	protected LinearLayout takePicLayout;
	protected LinearLayout selectLayout;
	protected LinearLayout addFaceLayout;
	protected LinearLayout addPhotoLayout;
	protected ImageButton checkIconButton;
	protected CirclePageIndicator pageIndicator;
	protected PanelHelper panelHelper;
	protected boolean voiceMode;
	protected View footerBar;

	boolean nightMode;

	/**
	 * A selectAreaId of 0 uses the default comment edit text; any other id must exist under view,
	 * or binding throws.
	 */
	protected void bindViews(View view, int selectAreaId, boolean voiceMode) {
		this.rootView = view;
		this.voiceMode = voiceMode;
		UserSetting setting = UserSettingStore.getInstance().loadSetting();
		this.nightMode = setting.isIsNightMode();
		this.panelHelper = new PanelHelper();
		this.footerBlock = rootView.findViewById(R.id.input_footer_block);
		if (footerBlock == null) {
			throw new RuntimeException(String.format("Required layout element missing: %1$s!",
					"input_footer_with_edittext.xml"));
		}
		this.viewPager = (MyViewPager) rootView.findViewById(R.id.face_viewpager);
		this.pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		this.viewPagerBlock = rootView.findViewById(R.id.face_viewpager_block);
		this.checkIconButton = (ImageButton) rootView.findViewById(R.id.chatting_checkIcon_btn);
		this.addPhotoLayout = (LinearLayout) rootView.findViewById(R.id.lin_add_photo);
		this.takePicLayout = (LinearLayout) rootView.findViewById(R.id.lin_take_pic);
		this.addFaceLayout = (LinearLayout) rootView.findViewById(R.id.lin_add_face);
		this.picsLayout = (LinearLayout) rootView.findViewById(R.id.lin_pics);
		this.selectLayout = (LinearLayout) rootView.findViewById(R.id.lin_select);
		this.footerBar = rootView.findViewById(R.id.input_footer_bar);
		// With a custom edit text, a click on the root view hides the footer.
		if (selectAreaId != 0) {
			this.editText = (EditText) rootView.findViewById(selectAreaId);
			if (editText == null) {
				throw new RuntimeException(String.format("Required view by Id is missing: %1$d!", selectAreaId));
			}
			rootView.setOnClickListener(new BackClickListener(this));
		} else {
			this.editText = (EditText) rootView.findViewById(R.id.editext_comment);
			// Outside voice mode, a click on the footer block clears the text and hides the
			// footer.
			if (!voiceMode)
				this.footerBlock.setOnClickListener(new ClearTextClickListener(this, selectAreaId));
		}

		FacePagerAdapter adapter = new FacePagerAdapter(this.footerBlock.getContext(), editText);
		viewPager.setAdapter(adapter);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setIndicatorColor(Color.rgb(0x77, 0x77, 0x77));
		pageIndicator.setSnap(true);

		addFaceLayout.setOnClickListener(new FaceButtonClickListener(this));

		checkIconButton.setOnClickListener(new FaceToggleClickListener(this));

		// Giving the bar a listener makes it clickable, so taps on it are consumed there and never
		// reach the footer block's clear-and-hide handler.
		footerBar.setOnClickListener(new NoOpClickListener(this));

		editText.setOnTouchListener(new FooterTouchListener(this));
	}

	/**
	 * Only facePanelShown chooses the branch: opening hides the keyboard and shows the panel, and
	 * closing toggles the keyboard and hides the panel.
	 */
	protected void toggleFacePanel() {
		if (!facePanelShown) {
			this.facePanelShown = true;
			UIHelper.hideKeyboard(editText);
			panelHelper.beforeShowPanel();
			this.keyboardShown = true;
			this.footerVisible = true;
			viewPagerBlock.setVisibility(View.VISIBLE);
		} else {
			this.facePanelShown = false;
			UIHelper.toggleKeyboard(editText);
			this.keyboardShown = false;
			viewPagerBlock.setVisibility(View.GONE);
		}
	}

	/**
	 * A second call finds footerVisible false and returns; an open face panel is closed as well,
	 * so the footer reopens without it.
	 */
	protected void hideFooter() {
		if (footerVisible) {
			UIHelper.hideKeyboard(editText);
			if (facePanelShown) {
				this.facePanelShown = false;
				this.keyboardShown = false;
				viewPagerBlock.setVisibility(View.GONE);
			}
			footerVisible = false;
			this.footerBlock.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows only the block; the panel and keyboard state stay as they were.
	 */
	protected void showFooter() {
		this.footerVisible = true;
		this.footerBlock.setVisibility(View.VISIBLE);
	}

}
