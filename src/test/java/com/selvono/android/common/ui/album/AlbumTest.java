/*
 * Robolectric tests that drive the album list, both picture grids, the full-screen viewer, the
 * crop screen and the input footer by clicks, and check what each screen hands back. Pictures are
 * real PNG files written under the public pictures folder by picture(), which also adds a row to
 * Media, the content provider registered for MediaStore's authority, so the screens' MediaStore
 * queries list exactly those files. Before every test, setUp resets Social and calls mediaStore()
 * to mount storage and empty the rows. Work the screens post to the main looper or run in the
 * background is drained by idle() and polled by waitFor(); check() and clickInDialog() call idle()
 * after each click.
 */
package com.selvono.android.common.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.base.inputfooter.ImageDraft;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.widget.MyViewPager;
import com.selvono.android.rrsy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The album screens and the input footer, driven as a user does; the phone's pictures are files
 * the test makes, listed by a MediaStore provider fed with them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	/** MediaStore's images table: one row {path, folder} per picture the test made. */
	public static class Media extends ContentProvider {
		/**
		 * Static so picture() can fill it and every provider instance Robolectric creates reads
		 * the same list; mediaStore() empties it.
		 */
		static final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			// Nothing to prepare; the rows live in the static list.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Selection, arguments and sort order are ignored, so every row is returned in the
			// order the pictures were made.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// Only the path and folder columns get values; any other requested column is
					// null, so a projection of {_id, _data} yields {null, path}.
					values[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? row[0]
							: projection[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? row[1] : null;
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// No type is reported; the tests only query this provider.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts, deletes and updates change nothing; pictures enter only through picture().
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		Social.reset();
		mediaStore();
	}

	/** The phone's storage mounted, with no pictures in MediaStore yet. */
	public static void mediaStore() {
		// Storage is reported as mounted so picture() can write into it and the screens that check
		// its state can treat it as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Media.rows.clear();
		// Registered under MediaStore.AUTHORITY so content queries for MediaStore reach Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	// ---- jobs

	/** Albums listed, pictures chosen up to the limit (one dropped again), the choice handed back. */
	@Test
	public void pickFromAlbums() throws Exception {
		// Four pictures in two folders: Camera holds 3 and Screenshots 1, so the list shows 2
		// albums with Camera first counting 3.
		picture("Camera", "a.png", 80, 60);
		picture("Camera", "b.png", 80, 60);
		picture("Camera", "c.png", 80, 60);
		picture("Screenshots", "d.png", 80, 60);
		LocalAlbumActivity albums = Robolectric.buildActivity(LocalAlbumActivity.class,
				new Intent().putExtra("maxImageCount", 2)).setup().get();
		AbsListView list = (AbsListView) albums.findViewById(R.id.album_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Camera", text(row, R.id.folder_name));
		assertEquals("3", text(row, R.id.media_files_count));

		shadowOf(list).performItemClick(0);
		// Robolectric does not start the grid itself, so the intent the album list sent is taken
		// and the grid is built from it.
		Intent open = shadowOf(albums).getNextStartedActivityForResult().intent;
		LocalAlbumPresActivity grid = Robolectric.buildActivity(LocalAlbumPresActivity.class, open).setup().get();
		GridView gridView = (GridView) grid.findViewById(R.id.media_in_folder_gv);
		// Send stays disabled until at least one picture is checked.
		assertFalse(grid.findViewById(R.id.media_send).isEnabled());
		check(gridView, 0);
		check(gridView, 1);
		assertEquals("2/2", text(grid.getWindow().getDecorView(), R.id.media_selected_count));
		// the limit: a third picture is refused
		check(gridView, 2);
		// The refused box stays unchecked while the count stays at 2/2.
		assertFalse(box(gridView, 2).isChecked());
		assertEquals("最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
		// a chosen picture dropped again, another one chosen instead
		check(gridView, 0);
		// With the first picture dropped the third fits within the limit of 2, leaving b and c
		// chosen.
		check(gridView, 2);
		grid.findViewById(R.id.media_send).performClick();
		Intent back = shadowOf(grid).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
		// The grid's result is delivered to the album list by hand; the list then finishes and
		// passes the choice on as its own result.
		shadowOf(albums).receiveResult(open, Activity.RESULT_OK, back);

		assertTrue(albums.isFinishing());
		List<ImageEntity> chosen = (List<ImageEntity>) shadowOf(albums).getResultIntent()
				.getSerializableExtra("selectedAlbumImages");
		assertEquals(2, chosen.size());
		// The choice keeps grid order: b, then c.
		assertTrue(chosen.get(0).getPath().endsWith("b.png"));
		assertTrue(chosen.get(1).getPath().endsWith("c.png"));
	}

	/** The post screen's picker: the pictures already in the post start picked, new picks are
	 * numbered in order, a dropped one renumbers the rest, and the picks go back. */
	@Test
	public void pickNumbered() throws Exception {
		picture("Camera", "a.png", 80, 60);
		ImageEntity before = new ImageEntity();
		// b comes in already picked as number 1 through selectedAlbumImages, so its cell starts
		// numbered.
		before.setPath(picture("Camera", "b.png", 80, 60));
		before.setSelected(true);
		before.setNum(1);
		picture("Screenshots", "c.png", 80, 60);
		ArrayList<ImageEntity> inPost = new ArrayList<ImageEntity>();
		inPost.add(before);
		LocalAlbumPreActivity picker = Robolectric.buildActivity(LocalAlbumPreActivity.class,
				new Intent().putExtra("maxImageCount", 2).putExtra("selectedAlbumImages", inPost)).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.media_in_folder_gv);
		// The grid lists a, b, c in the order they were made, so b's cell at index 1 shows 1.
		assertEquals("1", text(grid.getChildAt(1), R.id.tv_num));
		check(grid, 0);
		check(grid, 2);
		// Picking a then c numbers them 2 and 3 after b.
		assertEquals("3", text(grid.getChildAt(2), R.id.tv_num));
		check(grid, 1);
		// Dropping b renumbers the rest in pick order: a becomes 1 and c becomes 2.
		assertEquals("1", text(grid.getChildAt(0), R.id.tv_num));
		assertEquals("2", text(grid.getChildAt(2), R.id.tv_num));
		picker.findViewById(R.id.media_send).performClick();
		List<ImageEntity> picked = (List<ImageEntity>) shadowOf(picker).getResultIntent()
				.getSerializableExtra("selectedAlbumImages");
		// Only the two still picked go back, a then c.
		assertEquals(2, picked.size());
		assertTrue(picked.get(0).getPath().endsWith("a.png"));
		assertTrue(picked.get(1).getPath().endsWith("c.png"));
	}

	/** Full screen: opened at the tapped picture, swiped, one saved to the gallery and one shared. */
	@Test
	public void viewSaveAndShare() throws Exception {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(picture("Camera", "a.png", 40, 30));
		urls.add(picture("Camera", "b.png", 40, 30));
		urls.add(picture("Camera", "c.png", 40, 30));
		DynamicDetail dynamic = new DynamicDetail();
		dynamic.setTitle("春游");
		dynamic.setShareUrl("http://example.com/d/1");
		// Position 1 is zero-based; the title shows it one-based, giving 2/3.
		Intent intent = new Intent().putStringArrayListExtra("datas", urls).putExtra("position", 1)
				.putExtra("dynamicDetail", dynamic);
		final AlbumCircleActivity viewer = Robolectric.buildActivity(AlbumCircleActivity.class, intent).setup()
				.get();
		final MyViewPager pager = (MyViewPager) viewer.findViewById(R.id.album_viewpager);
		assertEquals("2/3", text(viewer.getWindow().getDecorView(), R.id.header_title));
		pager.setCurrentItem(2);
		// The title change is posted on the main looper, so it is idled before checking 3/3.
		idle();
		assertEquals("3/3", text(viewer.getWindow().getDecorView(), R.id.header_title));

		// save: a long press offers it, and the picture lands in the phone's pictures
		waitFor(() -> page(pager, 2).findViewById(R.id.photoview).getVisibility() == View.VISIBLE);
		page(pager, 2).findViewById(R.id.photoview).performLongClick();
		clickInDialog("保存到手机");
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到file://"));
		// The toast holds the prefix followed by the saved path, so removing the prefix leaves the
		// file to check.
		String saved = ShadowToast.getTextOfLatestToast().substring("图片已保存到file://".length());
		assertTrue(new File(saved).length() > 0);

		// share: without an account the login screen comes first; logged in, the share dialog opens
		page(pager, 2).findViewById(R.id.photoview).performLongClick();
		clickInDialog("分享");
		// With no logged-in user, sharing starts the login screen instead of opening the dialog.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		Social.register("13900000016", "相册");
		Social.login("13900000016");
		page(pager, 2).findViewById(R.id.photoview).performLongClick();
		clickInDialog("分享");
		// The share dialog is now the latest dialog; its option is found through its decor view.
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.getWindow().getDecorView().findViewById(R.id.tv_share_to_qzon).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Crop: the picture loads, the square is confirmed, and the saved square goes back as the result. */
	@Test
	public void cropAndHandBack() throws Exception {
		// A 120×80 picture goes to the crop screen with type 10002.
		Intent intent = new Intent().putExtra("imagePath", picture("Camera", "big.png", 120, 80)).putExtra("type", 10002);
		final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		// Loading runs in the background; the image becomes visible once it has loaded.
		waitFor(() -> crop.findViewById(R.id.crop_image).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, crop.findViewById(R.id.crop_progress).getVisibility());
		crop.findViewById(R.id.tv_titlebar_right).performClick();
		waitFor(() -> crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Uri uri = shadowOf(crop).getResultIntent().getData();
		Bitmap square = BitmapFactory.decodeFile(uri.getPath());
		// The saved square measures 80×80, the height of the 120×80 source.
		assertEquals(80, square.getWidth());
		assertEquals(80, square.getHeight());

		// a picture under 60 px is refused
		intent = new Intent().putExtra("imagePath", picture("Camera", "small.png", 50, 50)).putExtra("type", 10002);
		final CropImageActivity small = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		waitFor(() -> small.isFinishing());
		assertEquals("图片太小，请换一张", ShadowToast.getTextOfLatestToast());
	}

	/** The input footer: text with a face, pictures added from the album and one removed, send; the
	 * host receives what was sent. The empty send is refused. The chat's footer switches to voice and
	 * back, and hands album pictures straight to its host. */
	@Test
	public void inputFooter() throws Exception {
		Activity host = Robolectric.setupActivity(Activity.class);
		// The footer layout is set as the host's content so the footer's views can be found by id
		// on the host.
		host.setContentView(R.layout.input_footer_with_edittext);
		View root = host.findViewById(R.id.input_footer_block);
		final List<ImageDraft> sent = new ArrayList<ImageDraft>();
		// These lists record what the footer passes to onSend and onImagesSelected.
		final List<ImageEntity> picked = new ArrayList<ImageEntity>();
		InputFooterListener listener = new InputFooterListener() {
			@Override
			public void onSend(ImageDraft draft) {
				sent.add(draft);
			}

			@Override
			public void onImagesSelected(List<ImageEntity> images) {
				picked.addAll(images);
			}
		};
		FooterModule footer = new ImageFooterFactory(host).createFooter(root, listener, null);
		// Idle runs anything the footer posted while it was being set up.
		idle();

		// the empty send
		host.findViewById(R.id.chatting_comment_send).performClick();
		assertEquals("您还没输入任何内容", ShadowToast.getTextOfLatestToast());
		// Nothing reaches onSend when the text is empty and no picture is attached.
		assertTrue(sent.isEmpty());

		// text with a face
		EditText edit = (EditText) host.findViewById(R.id.editext_comment);
		edit.setText("你好");
		// The cursor is put at the end so the face is inserted after the text.
		edit.setSelection(2);
		host.findViewById(R.id.lin_add_face).performClick();
		idle();
		MyViewPager faces = (MyViewPager) host.findViewById(R.id.face_viewpager);
		GridView faceGrid = (GridView) page(faces, 0).findViewById(R.id.face_gridview);
		// The first face on the first page is added to the text, which then continues with "[".
		faceGrid.performItemClick(faceGrid.getChildAt(0), 0, 0);
		assertTrue(edit.getText().toString().startsWith("你好["));

		// pictures: the album opens from the footer and its choice comes back to it
		host.findViewById(R.id.chatting_checkIcon_btn).performClick();
		host.findViewById(R.id.lin_add_photo).performClick();
		// The album is not run; the footer's request is captured and checked, and its answer is
		// fed in through handleActivityResult.
		Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(LocalAlbumActivity.class.getName(), open.getComponent().getClassName());
		// The footer asks the album for up to 40 pictures.
		assertEquals(40, open.getIntExtra("maxImageCount", 0));
		// chosen() builds the intent the album would return, with the pictures written to storage.
		footer.handleActivityResult(10051, Activity.RESULT_OK, chosen("a.png", "b.png"));
		assertEquals("2", text(root, R.id.tv_pic_num));
		ViewGroup strip = (ViewGroup) host.findViewById(R.id.lin_pics_h);
		// The strip has one more child than there are pictures: 2 pictures give 3 children.
		assertEquals(3, strip.getChildCount());
		// Deleting the first entry removes a, so only b is sent.
		strip.getChildAt(0).findViewById(R.id.im_del).performClick();
		assertEquals("1", text(root, R.id.tv_pic_num));
		assertEquals(2, strip.getChildCount());

		host.findViewById(R.id.chatting_comment_send).performClick();
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).getText().startsWith("你好["));
		assertEquals(1, sent.get(0).getImages().size());
		assertTrue(sent.get(0).getImages().get(0).getPath().endsWith("b.png"));

		// the chat's footer: voice and back; album pictures go to the host at once
		View chatRoot = LayoutInflater.from(host).inflate(R.layout.input_footer_with_edittext, null);
		FooterModule chatFooter = new ImageFooterFactory(host).createVoiceFooter(chatRoot, listener, null);
		chatRoot.findViewById(R.id.chatting_voice).performClick();
		assertEquals(View.VISIBLE, chatRoot.findViewById(R.id.input_footer_bar_voice).getVisibility());
		assertEquals(View.GONE, chatRoot.findViewById(R.id.input_footer_bar).getVisibility());
		chatRoot.findViewById(R.id.chatting_input).performClick();
		assertEquals(View.VISIBLE, chatRoot.findViewById(R.id.input_footer_bar).getVisibility());
		// Cleared so the check below sees only what the chat footer hands over.
		picked.clear();
		// The chat footer passes album pictures straight to onImagesSelected instead of adding
		// them to a strip.
		chatFooter.handleActivityResult(10051, Activity.RESULT_OK, chosen("c.png"));
		assertEquals(1, picked.size());
		assertTrue(picked.get(0).getPath().endsWith("c.png"));
	}

	// ---- helpers

	/** Makes a picture file in the phone's pictures and lists it in MediaStore; returns its address. */
	public static String picture(String folder, String name, int width, int height) throws Exception {
		// Each folder is a subfolder of the public pictures folder; mkdirs does nothing if it
		// already exists.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// A blank ARGB bitmap saved as PNG decodes back to the same width and height, which the
		// crop test relies on.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Media.rows.add(new String[] {file.getPath(), folder});
		return "file://" + file.getPath();
	}

	/** The album's answer: the pictures chosen, as LocalAlbumActivity hands them back. */
	static Intent chosen(String... names) throws Exception {
		ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
		for (String name : names) {
			ImageEntity image = new ImageEntity();
			// Each name becomes a real 40×30 picture in Camera, so it is also listed by Media.
			image.setPath(picture("Camera", name, 40, 30));
			images.add(image);
		}
		return new Intent().putExtra("selectedAlbumImages", images);
	}

	static CheckBox box(GridView grid, int position) {
		// Casts the cell's checkbox; the cell must already be laid out in the grid.
		return (CheckBox) grid.getChildAt(position).findViewById(R.id.media_cbx);
	}

	static void check(GridView grid, int position) {
		box(grid, position).performClick();
		// Idle lets the selection state, counters and toasts update before the test reads them.
		idle();
	}

	/** The pager's page for the position: the page whose photo is tagged with it, else the child there. */
	static View page(MyViewPager pager, int position) {
		// Pager children need not be in page order, so a photo tagged with the position is matched
		// first; the child at that index is used only when no tag matches.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View photo = pager.getChildAt(i).findViewById(R.id.photoview);
			// Only an Integer tag equal to the position counts; untagged pages are skipped.
			if (photo != null && Integer.valueOf(position).equals(photo.getTag())) {
				return pager.getChildAt(i);
			}
		}
		return pager.getChildAt(position);
	}

	static String text(View root, int id) {
		// The view must be a TextView, or the cast throws.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void clickInDialog(String label) {
		// The latest dialog is the menu that the long press opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View button = find(dialog.getWindow().getDecorView(), label);
		button.performClick();
		idle();
	}

	static View find(View v, String label) {
		// A depth-first search that returns the first TextView, in child order, whose text equals
		// the label, or null if none does; clickInDialog would then throw on the null.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void idle() {
		// Runs everything queued on the main looper up to now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls for up to 15 seconds, failing with "timed out"; each 20 ms sleep lets background
		// work progress before idle delivers what it posted.
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
	}
}
