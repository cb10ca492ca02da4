/*
 * Selection state lives on the ImageEntity objects themselves. The checkbox always mirrors the
 * current page's entity, and onPageSelected refreshes the checkbox and the title after every page
 * change or toggle. The checkbox and the send button share one onClick, told apart by view id.
 * Both ways out go through finishWithResult, which always reports RESULT_OK with the whole edited
 * list and a freshly counted selection.
 */
package com.selvono.android.common.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.MyViewPager;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

/**
 * 图片预览：the picker's pictures ("datas") full screen from "position"; each can be chosen or
 * dropped, up to "maxImageCount". Back returns the list with "isSended" false, send with true.
 */
public class AlbumPreGalleryActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	View toolbar;
	boolean toolbarVisible = true;
	/**
	 * Edited in place and sent back whole.
	 */
	private ArrayList<ImageEntity> images;
	/**
	 * Defaults to 9 when the caller passes no "maxImageCount".
	 */
	private int maxImageCount;
	private MyViewPager viewPager;
	private CheckBox checkBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		images = (ArrayList<ImageEntity>) getIntent().getSerializableExtra("datas");
		maxImageCount = getIntent().getIntExtra("maxImageCount", 9);
		toolbar = findViewById(R.id.gallery_toolbar);
		checkBox = (CheckBox) findViewById(R.id.gallery_cbx);
		checkBox.setOnClickListener(this);
		findViewById(R.id.gallery_send).setOnClickListener(this);
		viewPager = (MyViewPager) findViewById(R.id.gallery_viewpager);
		viewPager.setAdapter(new AlbumPagerAdapter(this, images, new ToolbarToggleListener(this)));
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
		// Called by hand so the opening page sets the checkbox and title even when it is page 0
		// and no page change fires.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_album_pre_gallery;
	}

	/**
	 * Walks the whole list on every call, so the count is always current, at the cost of O(n) per
	 * click or page change.
	 */
	private int countSelected() {
		int count = 0;
		for (ImageEntity image : images) {
			if (image.isSelected()) {
				count++;
			}
		}
		return count;
	}

	private void finishWithResult(boolean sended) {
		Intent data = new Intent();
		data.putExtra("isSended", sended);
		// Selected and unselected entries go back alike; the caller reads each entry's flag.
		data.putExtra("datas", images);
		data.putExtra("selectCount", countSelected());
		// RESULT_OK even on back, so the caller always receives the edited selection; "isSended"
		// tells the two exits apart.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult(false);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the send button is treated as the checkbox.
		if (v.getId() == R.id.gallery_send) {
			finishWithResult(true);
			return;
		}
		// By the time onClick runs the checkbox has already toggled, so isChecked() is the new
		// state.
		ImageEntity image = images.get(viewPager.getCurrentItem());
		// Counts before this entry is marked. With a maximum of 9 and 9 already chosen, a tenth
		// check is undone; unchecking is never blocked.
		if (checkBox.isChecked() && countSelected() >= maxImageCount) {
			checkBox.setChecked(false);
			ToastUtils.show(this, String.format(getString(R.string.select_photo_at_most), maxImageCount));
			return;
		}
		image.setSelected(checkBox.isChecked());
		// Run again so the title's selected count follows the change.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		checkBox.setChecked(images.get(position).isSelected());
		// Reads page/total, then selected/max: the third of 12 pictures with two chosen and a
		// maximum of 9 shows "3/12  2/9".
		titleBar.setTitle((position + 1) + "/" + images.size() + "  " + countSelected() + "/" + maxImageCount);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
