package com.selvono.android.common.ui.communicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selvono.android.common.StartRunner;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.provider.dao.MyDatabase;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.widget.zxing.camera.CameraManager;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** IM connection, chat groups, conversations, group info, QR card and scan. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * ME and A are the phones of the first two users; login() takes the phone.
	 */
	static final String ME = "13800000001";
	static final String A = "13800000002";
	/**
	 * Each array comes from Social.register: index 0 is the user id as a string, index 1 is the
	 * token used for server calls.
	 */
	String[] me;
	String[] a;
	String[] b;

	@Before
	public void users() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		// IM tokens resolve to the server's IM user id, so login connects; one test swaps in a
		// resolver that returns null.
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		// Every media source gets a default MediaInfo, so a voice row can be prepared and played
		// without registering each file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// the database helper outlives the test's app: a fresh device has no chats or groups
		MyDatabase.clearTable(Chat.class);
		// Both local tables are cleared, since the database helper outlives each test's app.
		MyDatabase.clearTable(ChatGroupInfo.class);
		me = Social.register(ME, "阿明");
		a = Social.register(A, "小白");
		b = Social.register("13800000003", "小黑");
		for (String[] friend : new String[][] { a, b }) {
			// The friend applies and the first user accepts, so a and b are both friends before
			// any test runs.
			Social.call(friend[1], "User/MyFriendApply", "UserId", me[0], "Content", "hi");
			Social.call(me[1], "User/AddMyFriend", "UserId", friend[0]);
		}
	}

	// ---- helpers

	/** What the IM stand-in has carried to the friend so far (it outlives the test's app). */
	static List<RongIMClient.Message> sentTo(String[] friend) {
		// The list keeps everything carried in earlier tests, so tests record its size first and
		// compare against that.
		return RongIMClient.getMessages(RongIMClient.ConversationType.PRIVATE, friend[0]);
	}

	JsonObject serverGroup(int id) {
		return LocalAppServer.state().table("chatgroup").get(id);
	}

	boolean member(int groupId, String userId) {
		JsonObject g = serverGroup(groupId);
		// A missing group counts as no membership; _members holds numbers, so the string id is
		// converted first.
		return g != null && g.getAsJsonArray("_members").contains(new JsonPrimitive(Integer.valueOf(userId)));
	}

	int createGroupOnServer(String[] owner, String userIds) throws Exception {
		// The new group's id is read from the response object's GroupId.
		return Social.call(owner[1], "Group/CreateChatGroup", "UserIds", userIds).getAsJsonObject("response")
				.get("GroupId").getAsInt();
	}

	/** The chat with the friend, opened as the friend's page opens it. */
	ChatCommunicationActivity openChat(String[] friend) throws Exception {
		// The nickName extra is always 小白, whichever friend is passed.
		Intent intent = new Intent().putExtra("userId", Integer.parseInt(friend[0])).putExtra("nickName", "小白");
		return Robolectric.buildActivity(ChatCommunicationActivity.class, intent).setup().get();
	}

	/** Shows the picture to the scanner's camera until the scanner decodes it and closes. */
	public static void scan(CaptureActivity capture, Bitmap qr) throws Exception {
		// The surface callback is called by hand, because that is where the scanner opens its
		// camera.
		capture.surfaceCreated(((android.view.SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
		Camera.Parameters parameters = camera.getParameters();
		// The preview size equals the bitmap, so each w*h frame matches what the scanner expects.
		parameters.setPreviewSize(qr.getWidth(), qr.getHeight());
		camera.setParameters(parameters);
		// as a hand holds a camera, the card fills a little more or less of each frame
		byte[][] frames = { frame(qr, 1.0), frame(qr, 0.9), frame(qr, 0.75) };
		// each frame the scanner asks for (a new one-shot callback) gets the next view, until it
		// reads the code; the clock is held (the scanner closes itself after five idle minutes)
		Object fed = null;
		int shown = 0;
		// Polls every 25 ms for up to 30 s, until the scanner finishes after a decode.
		for (long end = System.currentTimeMillis() + 30000; !capture.isFinishing()
				&& System.currentTimeMillis() < end; Thread.sleep(25)) {
			Object asked = ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
			if (asked != fed) {
				fed = asked;
				// Frames cycle 1.0, 0.9, 0.75, 1.0 and so on, one for each request.
				shadowOf(camera).invokePreviewCallback(frames[shown++ % frames.length]);
			}
			// Idling the main looper delivers the decode result that makes the scanner finish.
			ShadowLooper.idleMainLooper();
		}
	}

	/** The camera's grey frame of the picture, scaled to this share of the frame, centred on white. */
	static byte[] frame(Bitmap qr, double share) {
		int w = qr.getWidth();
		int h = qr.getHeight();
		// Worked example with w = 200 and share 0.75: side is 150 and off is 25, so x = 25 maps to
		// sx = 0 and x = 174 to sx = 198, while x = 175 gives sx = 200 and is left white.
		int side = (int) (w * share);
		int off = (w - side) / 2;
		// One byte per pixel, a grey image of w*h bytes.
		byte[] frame = new byte[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int sx = (x - off) * w / side;
				int sy = (y - off) * h / side;
				// Pixels inside the scaled square take the low byte of the ARGB pixel (its blue
				// part, equal to the grey value for black and white); outside it is 0xff, white.
				// The y offset reuses off, so the picture is centred for square bitmaps.
				frame[y * w + x] = (byte) (x >= off && sx < w && y >= off && sy < h ? qr.getPixel(sx, sy) & 0xff : 0xff);
			}
		}
		return frame;
	}

	/** The rows of the chat, laid out as on the screen. */
	static View row(ChatCommunicationActivity chat, int index) {
		// listView and adapter are static fields, so this reads the most recently created chat;
		// populateItems lays out the rows first.
		shadowOf(ChatCommunicationActivity.listView).populateItems();
		// Each call builds a fresh row view from the adapter's current state.
		return ChatCommunicationActivity.adapter.getView(index, null, ChatCommunicationActivity.listView);
	}

	void type(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.editext_comment)).setText(text);
	}

	/** Sends the text and waits for the IM's answer: no row still shows its progress. */
	void send(ChatCommunicationActivity chat, String text) throws Exception {
		type(chat, text);
		chat.findViewById(R.id.chatting_comment_send).performClick();
		// The send runs on the main looper first; then it waits until every row's progress bar is
		// hidden, whether the send succeeded or failed.
		Social.idle();
		Social.waitFor(() -> {
			for (int i = 0; i < ChatCommunicationActivity.adapter.getCount(); i++) {
				if (row(chat, i).findViewById(R.id.sendMsg_progressBar).getVisibility() == View.VISIBLE) {
					return false;
				}
			}
			return true;
		});
	}

	static View find(View view, String text) {
		// Depth-first search returning the first TextView whose whole text matches, or null.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void clickItem(AdapterView<?> list, int position) {
		// The child index is the position minus the first visible position; the position is also
		// passed as the item id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	// ---- the IM connection

	@Test
	public void loginConnectsToIm() throws Exception {
		Social.login(ME);
		assertTrue(AppContext.getInstance().getImManager().isConnected());
	}

	@Test
	public void rejectedImTokenKeepsChatOffline() throws Exception {
		// A resolver that returns null makes the IM connect fail with TOKEN_INCORRECT. A send then
		// only shows the init_im_failed toast with that reason, and nothing reaches the friend.
		RongIMClient.setTokenResolver(token -> null);
		Social.login(ME);
		assertFalse(AppContext.getInstance().getImManager().isConnected());
		assertEquals("TOKEN_INCORRECT", AppContext.getInstance().getImManager().getCurrentTarget());
		ChatCommunicationActivity chat = openChat(a);
		int before = sentTo(a).size();
		send(chat, "你好");
		assertEquals(chat.getString(R.string.init_im_failed) + "TOKEN_INCORRECT", ShadowToast.getTextOfLatestToast());
		assertEquals(before, sentTo(a).size());
	}

	// ---- a chat group from chosen friends

	@Test
	public void createGroupFromChosenFriends() throws Exception {
		// Each user gets an icon URL under the server's res/photo folder, so the group row can
		// build its icon from the members' avatars.
		for (String[] u : new String[][] { me, a, b }) {
			LocalAppServer.state().table("user").get(Integer.valueOf(u[0]))
					.addProperty("Icon", LocalAppServer.getBaseUrl() + "/res/photo/" + u[0] + ".png");
		}
		Social.login(ME);
		final ChatGroupListActivity list = Robolectric.buildActivity(ChatGroupListActivity.class).setup().get();
		Social.waitFor(() -> !list.loadingDialog.isShowing());
		// With no groups yet, the list shows its prompt.
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_prompt).getVisibility());

		list.findViewById(R.id.lin_header_right1).performClick();
		final GroupMemberSelectActivity select = Social.next(GroupMemberSelectActivity.class);
		final ListView friends = (ListView) select.findViewById(R.id.friend_list_view);
		Social.waitFor(() -> friends.getAdapter().getCount() == 3);
		shadowOf(friends).populateItems();
		// Positions 1 and 2 are chosen, and the title button then counts 2.
		clickItem(friends, 1);
		clickItem(friends, 2);
		assertEquals(select.getString(R.string.ok) + "(2)",
				((TextView) select.findViewById(R.id.tv_titlebar_right)).getText().toString());
		select.findViewById(R.id.tv_titlebar_right).performClick();
		Social.waitFor(() -> select.isFinishing());

		// The first key of the chatgroup table is the new group, the only one created since the
		// reset.
		int id = LocalAppServer.state().table("chatgroup").keySet().iterator().next();
		assertTrue(member(id, me[0]) && member(id, a[0]) && member(id, b[0]));
		assertNotNull(AppContext.getInstance().getChatGroupDao().getChatGroup(id));
		// the new group's chat opens: a message to the group, and one from a member
		ChatCommunicationActivity chat = Social.next(ChatCommunicationActivity.class);
		assertEquals(id, chat.getIntent().getIntExtra("chatGroupId", 0));
		send(chat, "大家好");
		assertEquals("大家好", ((TextMessage) RongIMClient.getMessages(RongIMClient.ConversationType.GROUP, "" + id)
				.get(0).getContent()).getContent());
		// A member's message into the group must show as row 1 of the open chat.
		RongIMClient.deliverMessage(a[0], RongIMClient.ConversationType.GROUP, "" + id, new TextMessage("好啊"));
		Social.waitFor(() -> ChatCommunicationActivity.adapter.getCount() == 2);
		assertEquals("好啊|", Social.texts(row(chat, 1).findViewById(R.id.content_layout)));
		assertEquals("1个群聊", ((TextView) list.findViewById(R.id.tv_chat_group_num)).getText().toString());
		ListView groups = (ListView) list.findViewById(R.id.lv_chat_groups);
		assertEquals("阿明、小白、小黑|", Social.texts(groups.getAdapter().getView(0, null, groups)));
		// the row composes the group's icon from the members' avatars and keeps it
		Social.waitFor(() -> AppContext.getInstance().getChatGroupDao().getChatGroup(id).getGroupIcon_Join() != null);
		assertTrue(new File(AppContext.getInstance().getChatGroupDao().getChatGroup(id).getGroupIcon_Join()).isFile());
	}

	// ---- chatting

	@Test
	public void chatWithFriendTextPictureVoiceDraftAndHistory() throws Exception {
		Social.login(ME);
		ChatCommunicationActivity chat = openChat(a);
		int before = sentTo(a).size();
		send(chat, "你好");
		assertEquals("你好|", Social.texts(row(chat, 0).findViewById(R.id.content_layout)));
		assertEquals(View.GONE, row(chat, 0).findViewById(R.id.sendMsg_fail).getVisibility());
		assertEquals(View.GONE, row(chat, 0).findViewById(R.id.sendMsg_progressBar).getVisibility());

		// a picture chosen in the album
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		FileOutputStream out = new FileOutputStream(png);
		// A 40x30 PNG written to the cache dir is the picture the album result names.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageEntity image = new ImageEntity();
		image.setPath(png.getAbsolutePath());
		image.setWidth(40);
		image.setHeight(30);
		ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
		images.add(image);
		chat.findViewById(R.id.lin_add_photo).performClick();
		Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
		// Robolectric does not deliver results by itself, so the album screen's OK result with the
		// chosen image list is handed in by hand.
		shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("selectedAlbumImages", images));
		Social.idle();

		// a voice message: hold the talk button for two seconds
		final Button talk = (Button) chat.findViewById(R.id.btn_press_talk);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The talk button is held for 2.6 s; the voice message must carry a duration of 2 and its
		// row shows 2”.
		Thread.sleep(2600);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		Social.waitFor(() -> ChatCommunicationActivity.adapter.getCount() == 3);
		Social.idle();

		// Only the messages carried since this test started are counted, in order: text, picture,
		// voice.
		List<RongIMClient.Message> sent = sentTo(a).subList(before, sentTo(a).size());
		assertEquals(3, sent.size());
		assertEquals("你好", ((TextMessage) sent.get(0).getContent()).getContent());
		assertTrue(sent.get(1).getContent() instanceof ImageMessage);
		assertEquals(2, ((VoiceMessage) sent.get(2).getContent()).getDuration());
		assertEquals("2”|", Social.texts(row(chat, 2).findViewById(R.id.recordTime)));
		// played to its end, the voice lets the proximity sensor go
		SensorManager sensors = (SensorManager) chat.getSystemService(Context.SENSOR_SERVICE);
		row(chat, 2).findViewById(R.id.recorder_layout).performClick();
		// Playing the voice registers one proximity-sensor listener; idling the looper for 5 s
		// lets playback end, and the listener is then gone.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(0, shadowOf(sensors).getListeners().size());
		// a press that the system takes back (a call comes in) frees the talk button again
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// ACTION_CANCEL is what the system sends when it takes a press back; the button must
		// return to its idle text.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		Social.waitFor(() -> talk.getText().toString().equals("按住 说话"));
		assertEquals("按住 说话", talk.getText().toString());

		// a draft left behind, then the chat opened again
		type(chat, "还没写完");
		// Backing out with text typed keeps it as a draft; the reopened chat restores the draft
		// and the three sent rows.
		chat.onBackPressed();
		chat = openChat(a);
		assertEquals(3, ChatCommunicationActivity.adapter.getCount());
		assertEquals("还没写完", ((EditText) chat.findViewById(R.id.editext_comment)).getText().toString());
		assertEquals("你好|", Social.texts(row(chat, 0).findViewById(R.id.content_layout)));
	}

	@Test
	public void failedSendIsResent() throws Exception {
		Social.login(ME);
		ChatCommunicationActivity chat = openChat(a);
		// Only the next send fails, with the first error code.
		RongIMClient.failNextSend(RongIMClient.SendMessageCallback.ErrorCode.values()[0]);
		int before = sentTo(a).size();
		send(chat, "在吗");
		// A failed row shows its fail mark, and the friend received nothing.
		View row = row(chat, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.sendMsg_fail).getVisibility());
		assertEquals(before, sentTo(a).size());

		// A long press on the failed row opens a popup whose re_send entry sends the message
		// again; the fail mark then hides.
		row.findViewById(R.id.content_layout).performLongClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.re_send).performClick();
		Social.waitFor(() -> sentTo(a).size() == before + 1);
		assertEquals(View.GONE, row.findViewById(R.id.sendMsg_fail).getVisibility());
		assertEquals(before + 1, sentTo(a).size());
	}

	@Test
	public void incomingMessagesShowInChatAndMessageList() throws Exception {
		Social.login(ME);
		ChatCommunicationActivity chat = openChat(a);
		// The incoming message shows at once in the open chat with that friend.
		RongIMClient.deliverMessage(a[0], RongIMClient.ConversationType.PRIVATE, me[0], new TextMessage("在吗？"));
		Social.waitFor(() -> ChatCommunicationActivity.adapter.getCount() == 1);
		assertEquals("在吗？|", Social.texts(row(chat, 0).findViewById(R.id.content_layout)));
		chat.onBackPressed();

		// with the chat closed and the main screen open on the message tab, two messages from the
		// other friend show there at once, unread
		StartRunner.chooseCity(3, "上海");
		MainActivity main = StartRunner.startApp().top(MainActivity.class);
		main.findViewById(R.id.fl_message).performClick();
		ListView sessions = (ListView) main.findViewById(R.id.chatList_listView);
		// Only the earlier conversation with a is listed before b's messages arrive.
		assertEquals(1, sessions.getAdapter().getCount());
		RongIMClient.deliverMessage(b[0], RongIMClient.ConversationType.PRIVATE, me[0], new TextMessage("一"));
		RongIMClient.deliverMessage(b[0], RongIMClient.ConversationType.PRIVATE, me[0], new TextMessage("二"));
		Social.waitFor(() -> sessions.getAdapter().getCount() == 2);
		assertEquals("2", ((TextView) main.findViewById(R.id.unread_msg_num)).getText().toString());
		assertEquals(2, sessions.getAdapter().getCount());
		// b's conversation comes first, with its unread count of 2 ahead of the name and the
		// latest text 二 at the end.
		assertTrue(Social.texts(sessions.getAdapter().getView(0, null, sessions)).matches("2\\|小黑\\|.*\\|二\\|"));
		assertTrue(Social.texts(sessions.getAdapter().getView(1, null, sessions)).matches("小白\\|.*\\|在吗？\\|"));
	}

	// ---- group info

	@Test
	public void groupInfoRenameAddRemoveAndQuit() throws Exception {
		// A server-side group of me and a: the grid's 4 tiles are the two members plus an add tile
		// at 2 and a remove tile at 3.
		int id = createGroupOnServer(me, a[0]);
		Social.login(ME);
		final ChatGroupInfoActivity info = Robolectric.buildActivity(ChatGroupInfoActivity.class,
				new Intent().putExtra("chatGroupId", id)).setup().get();
		final GridView grid = (GridView) info.findViewById(R.id.chatInfo_person);
		Social.waitFor(() -> grid.getAdapter().getCount() == 4);
		assertEquals("未命名", info.groupNameView.getText().toString());

		// rename: an empty name is refused, then a name is taken
		info.findViewById(R.id.ly_groupName).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_group_name)).setText("  ");
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals("群聊名称不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.et_group_name)).setText("周末");
		dialog.findViewById(R.id.positiveButton).performClick();
		Social.waitFor(() -> "周末".equals(info.groupNameView.getText().toString()));
		assertEquals("周末", serverGroup(id).get("GroupName").getAsString());

		// add a member through the picker
		grid.performItemClick(null, 2, 2);
		GroupMemberSelectActivity select = Social.next(GroupMemberSelectActivity.class);
		final ListView friends = (ListView) select.findViewById(R.id.friend_list_view);
		Social.waitFor(() -> friends.getAdapter().getCount() == 3);
		shadowOf(friends).populateItems();
		clickItem(friends, 1);
		clickItem(friends, 2);
		select.findViewById(R.id.tv_titlebar_right).performClick();
		Social.waitFor(() -> select.isFinishing());
		assertTrue(member(id, b[0]));
		// The picker's result is handed to the info page by hand; with b added the grid has 5
		// tiles, putting the remove tile at 4.
		shadowOf(info).receiveResult(select.getIntent(), Activity.RESULT_OK, null);
		Social.waitFor(() -> grid.getAdapter().getCount() == 5);

		// remove one: the remove tile, then the member
		grid.performItemClick(null, 4, 4);
		// In remove mode, tapping position 1 removes that member, leaving two on the server.
		grid.performItemClick(null, 1, 1);
		Social.waitFor(() -> grid.getAdapter().getCount() == 4);
		assertEquals(2, serverGroup(id).getAsJsonArray("_members").size());

		// quit
		info.findViewById(R.id.btn_exit).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		Social.waitFor(() -> info.isFinishing());
		assertFalse(member(id, me[0]));
		// Quitting finishes with result code 1 and deletes the group from the local DAO.
		assertEquals(1, shadowOf(info).getResultCode());
		assertNull(AppContext.getInstance().getChatGroupDao().getChatGroup(id));
	}

	@Test
	public void publicGroupIsJoinedFromItsInfoPage() throws Exception {
		// The group belongs to a and b, so the logged-in user sees a join button; after joining,
		// the chat button shows.
		int id = createGroupOnServer(a, b[0]);
		Social.login(ME);
		final PubliChatGroupInfoActivity info = Robolectric.buildActivity(PubliChatGroupInfoActivity.class,
				new Intent().putExtra("chatGroupId", id)).setup().get();
		Social.waitFor(() -> info.joinButton.getVisibility() == View.VISIBLE);
		info.joinButton.performClick();
		Social.waitFor(() -> info.chatButton.getVisibility() == View.VISIBLE);
		assertTrue(member(id, me[0]));
		assertNotNull(AppContext.getInstance().getChatGroupDao().getChatGroup(id));
	}

	// ---- the QR card and scanning it

	@Test
	public void groupQrCardIsScannedToJoin() throws Exception {
		int id = createGroupOnServer(a, b[0]);
		Social.login(A);
		final ChatGroupInfoActivity info = Robolectric.buildActivity(ChatGroupInfoActivity.class,
				new Intent().putExtra("chatGroupId", id)).setup().get();
		// The QR bitmap is made in the background, so the card is opened only after it exists.
		Social.waitFor(() -> info.qrBitmap != null);
		info.findViewById(R.id.ly_group2D).performClick();
		TowDimensionCardActivity card = Social.next(TowDimensionCardActivity.class);
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.im_qr_image)).getDrawable()).getBitmap();

		// someone else's scanner sees the card
		Social.login(ME);
		// Another user's scanner decodes the card and opens the public info page of the same
		// group.
		scan(Robolectric.buildActivity(CaptureActivity.class).setup().get(), qr);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PubliChatGroupInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getIntExtra("chatGroupId", 0));

		// a code whose link has another parameter ending in the same name opens the group it names
		Robolectric.buildActivity(CaptureActivity.class).setup().get().handleDecode(new Result(
				"http://example.com/share?subcircleid=7&ischat=1&circleid=" + id, null, null, BarcodeFormat.QR_CODE), null);
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(id, open.getIntExtra("chatGroupId", 0));
	}
}
