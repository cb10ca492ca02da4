/*
 * Drives the circle screens through posting a dynamic with a title, content, an album picture and
 * a picked address, then editing and deleting one's own, all against LocalAppServer. Each test
 * starts from a reset server, a cleared event bus and a freshly registered poster, and the @After
 * method puts the circle mode back to 1. circlePage opens a circle's list and waits for its
 * header, and onServer reads a dynamic's row from the server's table. The checks compare what the
 * screens show with that row.
 */
package com.selvono.android.common.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.JsonObject;
import com.selvono.android.common.StartRunner;
import com.selvono.android.common.Task;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.album.AlbumTest;
import com.selvono.android.common.ui.album.LocalAlbumPreActivity;
import com.selvono.android.common.ui.base.map.ChooseAddressActivity;
import com.selvono.android.common.ui.base.map.ChooseAddressTest;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Posting a dynamic (text, picture, address), editing and deleting one's own. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPostTest {

	/**
	 * The poster's phone: the same value registers the user in the setup and logs in within each
	 * test.
	 */
	static final String PHONE = "13900000201";
	/**
	 * What Social.register returns for the poster; element 1 is what Social.call takes to act as
	 * that user.
	 */
	String[] user;

	@Before
	public void user() throws Exception {
		LocalAppServer.start();
		// Reset after start, so no user, dynamic or circle data from an earlier test is seen.
		LocalAppServer.reset();
		DynamicPostTest.freshEventBus();
		// Set before register and login, so the IM client turns each login token into the server's
		// user id.
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		// Registered before each test; the tests log in by PHONE themselves, after any server
		// changes they need.
		user = Social.register(PHONE, "发帖人");
	}

	/**
	 * Drops the screens that earlier tests left subscribed to the app's event bus, and shows the
	 * circles as a list (circleMode 2), where a circle's page keeps its own circle.
	 */
	static void freshEventBus() throws Exception {
		// The @After method puts this back to 1; the second test sets 1 itself because it posts
		// from the main screen's button.
		AppConfig.circleMode = 2;
		// The bus is a process-wide singleton reached through getDefault, so screens built by
		// earlier tests stay subscribed unless its private list is emptied here.
		Field subscribers = EventBus.class.getDeclaredField("subscribers");
		subscribers.setAccessible(true);
		((List<?>) subscribers.get(EventBus.getDefault())).clear();
	}

	static CircleDynamicListActivity circlePage(int circleId) throws Exception {
		final CircleDynamicListActivity page = Robolectric.buildActivity(CircleDynamicListActivity.class,
				new Intent().putExtra("CircleId", circleId).putExtra("CircleName", "北京圈")).setup().get();
		// The list counts as loaded once its adapter has built the header view; callers then read
		// dynamicItems.
		Social.waitFor(() -> page.adapter.headerView != null);
		return page;
	}

	static JsonObject onServer(int dynamicId) {
		// Null once the row is gone, which the delete test uses as proof of deletion.
		return LocalAppServer.state().table("dynamic").get(dynamicId);
	}

	@Test
	public void postTextPictureAndAddress() throws Exception {
		Social.login(PHONE);
		// Opened before the post screen so that it is already listening when the post is sent and
		// can show the new item at once.
		final CircleDynamicListActivity page = circlePage(1);
		final DynamicPostActivity post = Robolectric.buildActivity(DynamicPostActivity.class,
				new Intent().putExtra("circleId", 1)).setup().get();
		View send = post.findViewById(R.id.tv_titlebar_right);
		// an empty post is refused: the send button stays off
		assertFalse(send.isEnabled());
		post.titleEdit.setText("周末爬山");
		post.contentEdit.setText("有人一起吗");
		assertTrue(send.isEnabled());
		// Clearing both fields turns the button off again, so it follows the text both ways and
		// not just the first input.
		post.titleEdit.setText("");
		post.contentEdit.setText("");
		assertFalse(send.isEnabled());
		post.titleEdit.setText("周末爬山");
		post.contentEdit.setText("有人一起吗");

		// a picture from the album
		post.findViewById(R.id.rb_camer).performClick();
		// The album's intent is kept so the result below is handed back for that same request.
		Intent album = shadowOf(post).getNextStartedActivity();
		File photo = new File(post.getCacheDir(), "hill.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		// A real 8×8 JPEG is written, because the post reads the picture from the path and not
		// just from the entity.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ImageEntity picture = new ImageEntity();
		picture.setPath(photo.getAbsolutePath());
		picture.setNum(1);
		ArrayList<ImageEntity> pictures = new ArrayList<ImageEntity>();
		pictures.add(picture);
		// The album answers with its chosen pictures under the extra "selectedAlbumImages", as an
		// ArrayList of ImageEntity.
		shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("selectedAlbumImages", pictures));
		assertEquals(1, post.images.size());

		// the address, picked from where the phone is
		ChooseAddressTest.locate(39.9, 116.4);
		post.findViewById(R.id.rb_location).performClick();
		final ChooseAddressActivity places = Social.next(ChooseAddressActivity.class);
		final ListView around = (ListView) places.findViewById(R.id.address_list_view);
		// the "no address" row, then the place found (the list's loading footer follows)
		Social.waitFor(() -> around.getAdapter().getCount() == 3);
		// Row 1 is the found place; row 0 would be the no-address row.
		around.performItemClick(null, 1, 1);
		// Choosing a place also appends "— 在 " and the place to the content text.
		assertTrue(post.contentEdit.getText().toString().startsWith("有人一起吗— 在 "));

		send.performClick();
		// The post screen closes as soon as send is tapped, before the server answers.
		assertTrue(post.isFinishing());
		// it shows at the top of the circle's list while it is sent, and stays there once sent
		assertEquals("周末爬山", page.adapter.dynamicItems.get(0).getTitle());
		// The item's id stays 0 while it is being sent and takes the server's id once the server
		// has stored it.
		Social.waitFor(() -> page.adapter.dynamicItems.get(0).getId() != 0);
		JsonObject sent = onServer(page.adapter.dynamicItems.get(0).getId());
		assertEquals("周末爬山", sent.get("Title").getAsString());
		assertEquals(1, sent.getAsJsonArray("Images").size());
		assertTrue(sent.get("Location").getAsString().length() > 0);
		assertTrue(sent.get("Content").getAsString().startsWith("有人一起吗— 在 "));
	}

	@Test
	public void aDeletedPictureStaysOutAndADroppedAddressHidesItsTagFromTheStart() throws Exception {
		// Mode 1 puts the post button on the main screen; this overrides the 2 set in the setup.
		AppConfig.circleMode = 1;
		Social.login(PHONE);
		// City, media store and two 40×30 album pictures are all prepared before the app starts,
		// so the album screen finds them.
		StartRunner.chooseCity(3, "上海");
		AlbumTest.mediaStore();
		AlbumTest.picture("Camera", "a.png", 40, 30);
		AlbumTest.picture("Camera", "b.png", 40, 30);
		Task task = StartRunner.startApp();
		task.top(MainActivity.class).findViewById(R.id.im_post).performClick();
		DynamicPostActivity post = task.settle(DynamicPostActivity.class);
		post.contentEdit.setText("晚饭吃什么");

		// two pictures chosen, then one deleted
		post.findViewById(R.id.rb_camer).performClick();
		LocalAlbumPreActivity album = task.settle(LocalAlbumPreActivity.class);
		GridView grid = (GridView) album.findViewById(R.id.media_in_folder_gv);
		// Checks the first two pictures in the folder's grid, one after the other.
		grid.getChildAt(0).findViewById(R.id.media_cbx).performClick();
		grid.getChildAt(1).findViewById(R.id.media_cbx).performClick();
		album.findViewById(R.id.media_send).performClick();
		task.settle(DynamicPostActivity.class);
		assertEquals(2, post.images.size());
		// Deletes the first picture's tile; its image leaves post.images as well.
		post.picsContainer.getChildAt(0).findViewById(R.id.im_del).performClick();
		assertEquals(1, post.images.size());
		// one picture and the add button
		assertEquals(2, post.picsContainer.getChildCount());

		// an address chosen, then 不显示位置: the tag hides and the text stays as it is
		ChooseAddressTest.locate(31.23, 121.47);
		// Row 1 (a place) first, then row 0 (no address). After row 1 the tag shows; after row 0
		// it hides, while the content keeps the text the first choice appended.
		for (int row = 1; row >= 0; row--) {
			post.findViewById(R.id.rb_location).performClick();
			final ListView around = (ListView) task.settle(ChooseAddressActivity.class).findViewById(R.id.address_list_view);
			Social.waitFor(() -> around.getAdapter().getCount() == 3);
			around.performItemClick(null, row, row);
			task.settle(DynamicPostActivity.class);
			assertTrue(post.contentEdit.getText().toString().startsWith("晚饭吃什么— 在 "));
			assertEquals(row == 1, post.locationText.getVisibility() == View.VISIBLE);
		}

		post.findViewById(R.id.tv_titlebar_right).performClick();
		task.settle(MainActivity.class);
		// The table holds only this post, so its first value is the one sent.
		JsonObject sent = LocalAppServer.state().table("dynamic").values().iterator().next();
		assertTrue(sent.get("Content").getAsString().startsWith("晚饭吃什么— 在 "));
		assertEquals(1, sent.getAsJsonArray("Images").size());
	}

	@Test
	public void editThenDeleteOwnDynamic() throws Exception {
		// The dynamic is made through the server's API as the poster, so it is the poster's own
		// when the list loads.
		Social.call(user[1], "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "Title", "旧标题", "Content", "旧内容",
				"Images", "[]");
		Social.login(PHONE);
		final CircleDynamicListActivity page = circlePage(1);
		Social.waitFor(() -> page.adapter.dynamicItems.size() == 1);
		final int id = page.adapter.dynamicItems.get(0).getId();

		// edit from the dynamic's menu
		ListView list = page.adapter.listView.getRefreshableView();
		// A row is built fresh from the adapter, and its more button opens the dynamic's menu.
		page.adapter.adapter.getView(0, null, list).findViewById(R.id.lin_dynamic_more).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		// The menu of one's own dynamic has no delete entry; deleting is done from the dynamic's
		// page.
		assertNull(menu.findViewById(R.id.btn_circle_delete));
		menu.findViewById(R.id.btn_edit).performClick();
		// Peeked and not taken, so Social.next can still pick up the edit screen; the intent is
		// kept to route the edit's result back.
		Intent editing = shadowOf(page).peekNextStartedActivity();
		final CirCleDynamicEditActivity edit = Social.next(CirCleDynamicEditActivity.class);
		final EditText title = (EditText) edit.findViewById(R.id.et_title);
		Social.waitFor(() -> "旧标题".equals(title.getText().toString()));
		assertEquals("旧标题", title.getText().toString());
		title.setText("新标题");
		((EditText) edit.findViewById(R.id.et_content)).setText("新内容");
		edit.findViewById(R.id.tv_titlebar_right).performClick();
		Social.waitFor(() -> edit.isFinishing());
		assertEquals("新标题", onServer(id).get("Title").getAsString());
		// The edit screen's result code and intent are handed to the list page by hand, which is
		// what makes the list show the new title.
		shadowOf(page).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		Social.waitFor(() -> "新标题".equals(page.adapter.dynamicItems.get(0).getTitle()));
		assertEquals("新内容", page.adapter.dynamicItems.get(0).getContent());

		// delete from the dynamic's page, after the confirmation
		page.adapter.adapter.getView(0, null, list).performClick();
		final DynamicCommentListActivity detail = Social.next(DynamicCommentListActivity.class);
		// The delete controls are only checked once the page has its detail loaded.
		Social.waitFor(() -> detail.dynamicDetail != null);
		assertEquals(View.VISIBLE, detail.deleteLayout.getVisibility());
		detail.deleteButtonText.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(Social.texts(confirm.getWindow().getDecorView()).contains("确认删除整个帖子？"));
		clickText(confirm.getWindow().getDecorView(), "确定");
		Social.waitFor(() -> detail.isFinishing());
		// Null here means the server no longer has the row.
		assertNull(onServer(id));
		Social.waitFor(() -> page.adapter.dynamicItems.isEmpty());
		assertTrue(page.adapter.dynamicItems.isEmpty());
	}

	/** Clicks the view under root that shows the text. */
	static boolean clickText(View root, String text) {
		// Depth-first: the view itself is checked, then each child in order, so the first match
		// wins. It returns false if none shows the text, or if performClick returns false.
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@After
	public void circlesOnTheMainScreen() {
		// Puts the circles back on the main screen for the tests that follow.
		AppConfig.circleMode = 1;
	}
}
