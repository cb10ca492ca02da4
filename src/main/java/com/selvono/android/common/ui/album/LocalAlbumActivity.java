/*
 * Builds the album list once, in onCreate, from MediaStore with the newest pictures first, and
 * shows it in a ListView. Clicking an album passes its name, its ImageEntity list and the limit to
 * LocalAlbumPresActivity under request code 10020. Only that code's RESULT_OK with data is turned
 * into ImageEntity objects marked selected, which are sent on to this screen's caller before this
 * screen finishes.
 */
package com.selvono.android.common.ui.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvono.android.common.model.entity.AlbumEntity;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：the phone's albums; an album opens in LocalAlbumPresActivity, and the pictures chosen
 * there go back to the caller as "selectedAlbumImages", at most "maxImageCount".
 */
public class LocalAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<AlbumEntity> albums;
	private int maxImageCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 9 when no "maxImageCount" is given.
		maxImageCount = getIntent().getIntExtra("maxImageCount", 9);
		titleBar.setTitle("相册");
		// Queried on the main thread at creation and not refreshed while the screen stays open.
		albums = loadAlbums(this);
		ListView listView = (ListView) findViewById(R.id.album_list);
		listView.setAdapter(new AlbumListAdapter(this, albums));
		listView.setOnItemClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_local_album;
	}

	/**
	 * The phone's pictures from MediaStore, grouped by folder in the order the query gives them;
	 * each picture's position is its index in its album.
	 */
	static List<AlbumEntity> loadAlbums(Context context) {
		// A LinkedHashMap keeps albums in first-seen order. Since rows arrive newest first, the
		// album holding the newest picture comes first.
		Map<String, AlbumEntity> albums = new LinkedHashMap<String, AlbumEntity>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// ContentResolver.query can return null; the screen then shows no albums.
		if (cursor == null) {
			return new ArrayList<AlbumEntity>();
		}
		while (cursor.moveToNext()) {
			// Albums are keyed by folder display name alone, so two folders with the same name
			// merge into one album.
			String name = cursor.getString(1);
			AlbumEntity album = albums.get(name);
			if (album == null) {
				album = new AlbumEntity();
				album.setName(name);
				// The first row seen for a folder is its newest picture, which becomes the cover.
				album.setCoverUri("file://" + cursor.getString(0));
				album.setImages(new ArrayList<ImageEntity>());
				albums.put(name, album);
			}
			ImageEntity image = new ImageEntity();
			image.setPath("file://" + cursor.getString(0));
			// The index before adding, so positions run 0, 1, 2 and restart for each album.
			image.setPosition(album.getImages().size());
			album.getImages().add(image);
		}
		cursor.close();
		return new ArrayList<AlbumEntity>(albums.values());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlbumEntity album = albums.get(position);
		Intent intent = new Intent(this, LocalAlbumPresActivity.class);
		intent.putExtra("name", album.getName());
		// The cast relies on getImages() returning the ArrayList set in loadAlbums, which can
		// travel as a Serializable extra.
		intent.putExtra("images", (ArrayList<ImageEntity>) album.getImages());
		intent.putExtra("maxImageCount", maxImageCount);
		startActivityForResult(intent, 10020);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10020 && resultCode == RESULT_OK && data != null) {
			ArrayList<ImageEntity> selected = new ArrayList<ImageEntity>();
			// The result must carry "imagesPath", since the loop expects a non-null list. Each
			// path becomes a fresh entity, not the album's own object, so no position is carried
			// over.
			for (String path : data.getStringArrayListExtra("imagesPath")) {
				ImageEntity image = new ImageEntity();
				image.setPath(path);
				image.setSelected(true);
				UIHelper.loadImageInfo(this, image);
				selected.add(image);
			}
			Intent result = new Intent();
			result.putExtra("selectedAlbumImages", selected);
			setResult(RESULT_OK, result);
			// Any other result leaves this screen open so another album can be chosen.
			finish();
		}
	}
}
