/*
 * Shows the pictures of one local album folder in a grid, lets the user pick up to a limit, and
 * returns the chosen file paths to the caller. The folder name, limit and ImageEntity list come in
 * through the launching intent. The adapter calls updateSelectionState so the footer buttons and
 * count follow the selection. Tapping a cell or the look button opens AlbumPreGalleryActivity with
 * request code 10022 or 10021. onActivityResult then either merges the gallery's changed selection
 * back into the grid or, when the gallery reports a send, finishes with the paths at once.
 */
package com.selvono.android.common.ui.album;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

/**
 * 图片查看类
 * 
 */
public class LocalAlbumPresActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private GridView gridView;
	private LocalAlbumPresAdapter adapter;
	private Button lookButton;
	private Button sendButton;
	private View selectedCountBg;
	private TextView selectedCountView;
	
	private RelativeLayout footerBar;
	private Resources resources;
	private ArrayList<ImageEntity> images;
	private String maxCountTip;
	/**
	 * Upper bound on selected pictures, taken from the intent or 9 when the extra is absent.
	 */
	private int maxImageCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The platform only accepts window features before the content view is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// Views are bound first because initData attaches the adapter to gridView.
		initViews();
		initData();
	}
	
	private void initViews(){
		resources = getResources();
		
		footerBar = (RelativeLayout) findViewById(R.id.album_footer_bar);
		lookButton = (Button) findViewById(R.id.media_look);
		// Both buttons start grey, matching the nothing-selected look that updateSelectionState(0)
		// draws.
		lookButton.setTextColor(getResources().getColor(R.color.gray3));
		
		sendButton = (Button) findViewById(R.id.media_send);
		sendButton.setTextColor(getResources().getColor(R.color.gray3));
		selectedCountBg = findViewById(R.id.media_selected_count_bg);
		selectedCountView = (TextView) findViewById(R.id.media_selected_count);
		lookButton.setOnClickListener(this);
		
		gridView = (GridView) findViewById(R.id.media_in_folder_gv);
		maxCountTip = resources.getString(R.string.select_photo_at_most);
		sendButton.setOnClickListener(this);
		
	}
	
	private void initData() {
		Intent intent  = getIntent();
		String groupName = intent.getStringExtra("name");
		maxImageCount = intent.getIntExtra("maxImageCount", 9);
		// The intent must carry this list; the adapter, the look button and both gallery results
		// all work on it.
		images = (ArrayList<ImageEntity>) intent.getSerializableExtra("images");
		adapter = new LocalAlbumPresAdapter(this, images,maxImageCount);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		titleBar.setTitle(groupName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			onBackPressed();
			break;
		case R.id.media_send:
			// Collects the paths of selected entries in grid order and hands them back through the
			// same intent that started this activity.
			ArrayList<String> paths = new ArrayList<String>();
			for (Object item : adapter.getItems()) {
				ImageEntity image = (ImageEntity) item;
				if(image.isSelected()){
					paths.add(image.getPath());
				}
			}
			Intent intent = getIntent();
			intent.putExtra("imagesPath", paths);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.media_look:
			// Previews the chosen pictures only; each keeps its position in images for the way back.
			ArrayList<ImageEntity> chosen = new ArrayList<ImageEntity>();
			for (ImageEntity image : images) {
				if (image.isSelected()) {
					chosen.add(image);
				}
			}
			// Request code 10021 tells onActivityResult that only the chosen subset went out, so
			// returned entries must be put back by position.
			Intent lookIntent = new Intent(this, AlbumPreGalleryActivity.class);
			lookIntent.putExtra("datas", chosen);
			lookIntent.putExtra("maxImageCount", maxImageCount);
			startActivityForResult(lookIntent, 10021);
			break;

		default:
			break;
		}
	}
	/**
	 * 更新已选图片的数量
	 */
	public void updateSelectionState(int size) {
		// A count over the limit only shows the tip and leaves the footer as it was; with a limit
		// of 9, a size of 10 formats the tip with 9 and changes nothing else.
		if(size > maxImageCount){
			ToastUtils.show(this,String.format(maxCountTip, maxImageCount));
		} else if (size > 0) {
			lookButton.setEnabled(true);
			lookButton.setBackgroundResource(R.drawable.btn_look);
			lookButton.setTextColor(getResources().getColor(R.color.title_btn_blue_white));
			
			sendButton.setBackgroundResource(R.drawable.btn_sure);
			sendButton.setTextColor(getResources().getColor(R.color.white));
			sendButton.setEnabled(true);
			selectedCountBg.setVisibility(View.VISIBLE);
			selectedCountView.setVisibility(View.VISIBLE);
			// For example, 3 selected out of a limit of 9 shows 3/9.
			selectedCountView.setText(size + "/" + maxImageCount);
		} else if (size == 0) {
			lookButton.setEnabled(false);
			lookButton.setBackgroundResource(R.drawable.btn_gray);

			lookButton.setTextColor(getResources().getColor(R.color.gray3));
			sendButton.setBackgroundResource(R.drawable.btn_gray);
			sendButton.setTextColor(getResources().getColor(R.color.gray3));
			sendButton.setEnabled(false);
			selectedCountBg.setVisibility(View.GONE);
			selectedCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_local_album_pre;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,AlbumPreGalleryActivity.class);
		intent.putExtra("datas", images);
		// The position lets the gallery open on the tapped picture within the full list.
		intent.putExtra("position", position);
		intent.putExtra("maxImageCount", maxImageCount);
		startActivityForResult(intent, 10022);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10021:
			// A cancelled or empty result leaves the grid as it was.
			if(resultCode == RESULT_OK && data != null){
				boolean isSended = data.getBooleanExtra("isSended", false);
				if(!isSended){
					ArrayList<ImageEntity> datas = (ArrayList<ImageEntity>) data.getSerializableExtra("datas");
					int size = data.getIntExtra("selectCount", 0);
					// Each returned entry goes back into the slot given by its getPosition, so
					// entries from the subset overwrite their originals in the full list; a
					// position outside the list throws.
					for (ImageEntity image : datas) {
						images.set(image.getPosition(), image);
					}
					adapter.setCollection(images);
					// The count is taken from the gallery rather than recounted here, and is 0
					// when the extra is missing.
					adapter.setSelectedCount(size);
				} else {
					// On send, the returned subset replaces images, and only its selected entries
					// become the result paths.
					images = (ArrayList<ImageEntity>) data.getSerializableExtra("datas");
					Intent intent = new Intent();
					ArrayList<String> paths = new ArrayList<String>();
					for (ImageEntity image : images) {
						if(image.isSelected()){
							paths.add(image.getPath());
						}
					}
					intent.putExtra("imagesPath", paths);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		case 10022:
			if(resultCode == RESULT_OK && data != null){
				boolean isSended = data.getBooleanExtra("isSended", false);
				if(!isSended){
					ArrayList<ImageEntity> datas = (ArrayList<ImageEntity>) data.getSerializableExtra("datas");
					int size = data.getIntExtra("selectCount", 0);
					// Here the gallery was given the full list, so its returned list replaces
					// images as a whole.
					images = (ArrayList<ImageEntity>) datas;
					adapter.setCollection(images);
					adapter.setSelectedCount(size);
				} else {
					images = (ArrayList<ImageEntity>) data.getSerializableExtra("datas");
					Intent intent = new Intent();
					ArrayList<String> paths = new ArrayList<String>();
					for (ImageEntity image : images) {
						if(image.isSelected()){
							paths.add(image.getPath());
						}
					}
					intent.putExtra("imagesPath", paths);
					// The result goes out in a new intent here, while the send button reuses the
					// launching intent.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

}
