/*
 * Merges the previously picked entities into a grid of every MediaStore picture and hands the grid
 * to LocalAlbumPreAdapter with a combined limit. selectedImages is the single record of picks:
 * onSelectionChanged adds or removes the adapter's entity, and the send button returns that list.
 * A camera shot writes to the uri kept in photoUri, which survives recreation through the saved
 * state. On return, LocalAlbumResultThread is started with this activity.
 */
package com.selvono.android.common.ui.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.selvono.android.common.model.entity.AlbumEntity;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

/**
 * 图片选择：every picture of the phone in one grid, numbered in the order picked; the pictures
 * given as "selectedAlbumImages" start picked, "maxImageCount" more may be added, and the camera
 * adds a new photo. The picks go back as "selectedAlbumImages".
 */
public class LocalAlbumPreActivity extends BaseActivity implements View.OnClickListener {

	LocalAlbumPreAdapter adapter;
	/**
	 * Where the camera writes its photo. It is kept in the saved state because the activity may be
	 * recreated while the camera app runs.
	 */
	Uri photoUri;
	/**
	 * The merge below puts these very objects into the grid, so adapter.getItem returns them as
	 * well.
	 */
	ArrayList<ImageEntity> selectedImages;
	private GridView gridView;
	private Button confirmButton;
	private TextView countView;
	private int maxImageCount;

	/** SelectionSaveThread reports a saved pick with what 1; obj tells whether to enable the grid. */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// msg.obj must be a Boolean, or the cast throws.
				setItemsEnabled((Boolean) msg.obj);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the camera target after recreation, so the result below still knows where
			// the photo went.
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		// Defaults to 40 here, unlike 9 on the album screens.
		maxImageCount = getIntent().getIntExtra("maxImageCount", 40);
		selectedImages = (ArrayList<ImageEntity>) getIntent().getSerializableExtra("selectedAlbumImages");
		if (selectedImages == null) {
			selectedImages = new ArrayList<ImageEntity>();
		}
		titleBar.setTitle("相册");
		titleBar.setRightText("拍照");
		titleBar.setRightTextClickListener(this);
		findViewById(R.id.media_look).setVisibility(View.GONE);
		confirmButton = (Button) findViewById(R.id.media_send);
		confirmButton.setOnClickListener(this);
		countView = (TextView) findViewById(R.id.media_selected_count);
		gridView = (GridView) findViewById(R.id.media_in_folder_gv);

		// The pictures picked before stand in the grid in place of their copies from MediaStore.
		ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
		// The grid lists every album's pictures in album order, so pictures come grouped by
		// folder, newest album first.
		for (AlbumEntity album : LocalAlbumActivity.loadAlbums(this)) {
			for (ImageEntity image : album.getImages()) {
				// Every grid picture is compared with every pick by path: 500 pictures and 3 picks
				// make 1500 comparisons. If several picks match, the last one wins.
				for (ImageEntity selected : selectedImages) {
					if (selected.getPath().equals(image.getPath())) {
						// Only the loop variable is reassigned; the album's own list is left
						// unchanged, but images receives the pick.
						image = selected;
					}
				}
				images.add(image);
			}
		}
		// The limit is maxImageCount plus the pre-picks, so 40 more on top of 3 already picked
		// gives 43. The next argument is the number picked so far.
		adapter = new LocalAlbumPreAdapter(this, images, maxImageCount + selectedImages.size(),
				selectedImages.size(), null);
		gridView.setAdapter(adapter);
		// Shows the count of pre-picked pictures right away.
		updateSelectionState(selectedImages.size());
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_local_album_pre;
	}

	public void setConfirmEnabled(boolean enabled) {
		confirmButton.setEnabled(enabled);
	}

	public void setItemsEnabled(boolean enabled) {
		// Only rows currently on screen exist as children; rows created later by scrolling are not
		// touched.
		for (int i = 0; i < gridView.getChildCount(); i++) {
			gridView.getChildAt(i).findViewById(R.id.media_cbx).setEnabled(enabled);
		}
	}

	public void onSelectionChanged(int index, boolean isChecked) {
		if (isChecked) {
			// adapter.getItem(index) must be the entity at that grid index, and adding keeps the
			// order of picking.
			selectedImages.add(adapter.getItem(index));
		} else {
			// Removes the first matching entry from the list.
			selectedImages.remove(adapter.getItem(index));
		}
	}

	/** Also called from LocalAlbumResultThread, hence the hop to the main thread. */
	public void updateSelectionState(final int size) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// size is final so the Runnable can read it. The count view and its background
				// show only for one or more picks: 0 hides both.
				countView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
				findViewById(R.id.media_selected_count_bg).setVisibility(size > 0 ? View.VISIBLE : View.GONE);
				countView.setText("" + size);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.media_send) {
			Intent data = new Intent();
			data.putExtra("selectedAlbumImages", selectedImages);
			setResult(RESULT_OK, data);
			finish();
		} else {
			// Each shot gets a new output uri, which replaces the previous one.
			photoUri = UIHelper.getOutputFileUri(1);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 10050);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignored when no output uri is known.
		if (requestCode == 10050 && resultCode == RESULT_OK && photoUri != null) {
			new LocalAlbumResultThread(this).start();
		}
	}
}
