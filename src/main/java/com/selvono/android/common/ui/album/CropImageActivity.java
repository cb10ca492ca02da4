/*
 * Loads "imagePath" and later saves the cut through ModelUtils, each step with a callback object
 * built on this activity. The title bar's OK text does nothing while bitmap is still null.
 */
package com.selvono.android.common.ui.album;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.selvono.android.common.model.image.ModelUtils;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.rrsy.R;

/**
 * 图片裁剪：loads "imagePath", lets the user place a square over it, and on confirm saves the
 * square and returns its uri as the result's data.
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts null; onClick acts only once it has been set.
	 */
	Bitmap bitmap;
	String imagePath;
	CropImageView cropImageView;
	View progressView;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePath = getIntent().getStringExtra("imagePath");
		cropImageView = (CropImageView) findViewById(R.id.crop_image);
		progressView = findViewById(R.id.crop_progress);
		titleBar.setRightText(R.string.ok);
		titleBar.setRightTextClickListener(this);
		// The activity is passed both as the context and as the argument of BitmapLoadCallback.
		ModelUtils.loadImage(this, new BitmapLoadCallback(this), imagePath, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_crop_image;
	}

	@Override
	public void onClick(View v) {
		if (bitmap != null) {
			// The cut is taken from wherever the view's frame sits at the moment of the click.
			ModelUtils.saveImage(this, new ResultUriCallback(this), cropImageView.getCropBitmap(), this);
		}
	}
}
