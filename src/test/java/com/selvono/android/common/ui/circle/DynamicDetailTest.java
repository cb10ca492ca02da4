/*
 * A dynamic with one comment and one reply to it, both from the author, is set up through server
 * calls before each test, and a second user is registered as the reader. open builds the detail
 * screen for that dynamic and waits until its data has arrived. The first test comments, replies,
 * deletes its own comment and then works on the comment's own page. The second test checks the
 * login redirect for a logged-out like, then likes, lists the likers and collects the dynamic. The
 * server's comment table is read directly to count rows after each change.
 */
package com.selvono.android.common.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.homepage.CircleDynamicCollectionActivity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;

import localserver.LocalAppServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A dynamic with its comments and replies, the comment page; likes and collecting. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

	static final String AUTHOR = "13900000301";
	static final String READER = "13900000302";
	/**
	 * Taken from response.Id of the add call, so the tests use the id the server assigned.
	 */
	int dynamicId;
	/**
	 * Read while the table holds only the first comment, so its first key is that comment's id.
	 */
	int firstComment;

	@Before
	public void dynamicWithComments() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		DynamicPostTest.freshEventBus();
		RongIMClient.setTokenResolver(LocalAppServer::imUserId);
		String token = Social.register(AUTHOR, "楼主")[1];
		Social.register(READER, "路人");
		dynamicId = Social.call(token, "CircleDynamic/CircleDynamicAdd", "CircleId", "1", "Title", "求推荐餐厅",
				"Content", "附近有什么好吃的", "Images", "[]").getAsJsonObject("response").get("Id").getAsInt();
		// RefId 0 makes a top-level comment; the next call passes the first comment's id to make a
		// reply to it.
		Social.call(token, "CircleDynamic/CircleDynamicCommentAddNew", "DynamicId", "" + dynamicId, "Comment", "自己顶",
				"RefId", "0", "Images", "[]");
		firstComment = LocalAppServer.state().table("comment").keySet().iterator().next();
		Social.call(token, "CircleDynamic/CircleDynamicCommentAddNew", "DynamicId", "" + dynamicId, "Comment", "还有人吗",
				"RefId", "" + firstComment, "Images", "[]");
	}

	DynamicCommentListActivity open() throws Exception {
		final DynamicCommentListActivity page = Robolectric.buildActivity(DynamicCommentListActivity.class,
				new Intent().putExtra("dynamicId", dynamicId)).setup().get();
		// Waits for the detail to arrive, since the screen loads it after setup returns.
		Social.waitFor(() -> page.dynamicDetail != null);
		return page;
	}

	/** Types into the input footer under root and sends. */
	static void send(View root, String text) {
		((EditText) root.findViewById(R.id.editext_comment)).setText(text);
		// The text has to be in the box before send is clicked.
		root.findViewById(R.id.chatting_comment_send).performClick();
	}

	/**
	 * Counts the comment rows that have no _top property.
	 */
	static int topComments() {
		int n = 0;
		for (JsonObject c : LocalAppServer.state().table("comment").values()) {
			n += c.has("_top") ? 0 : 1;
		}
		return n;
	}

	@Test
	public void commentReplyDeleteAndTheCommentPage() throws Exception {
		Social.login(READER);
		final DynamicCommentListActivity page = open();
		assertEquals("求推荐餐厅", page.titleText.getText().toString());
		assertEquals("楼主", page.nicknameText.getText().toString());
		// The reply isn't a separate entry; it shows under the first comment.
		assertEquals(1, page.comments.size());
		ListView list = page.commentListView.getRefreshableView();
		View row = page.commentAdapter.getView(0, null, list);
		assertEquals("自己顶", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
		// A reply line reads as the replier's nickname, a full-width colon, then the text.
		assertEquals("楼主：还有人吗", ((TextView) ((LinearLayout) row.findViewById(R.id.lin_comment_comment))
				.getChildAt(0)).getText().toString());

		// a comment, from the input footer
		page.findViewById(R.id.lin_comment_dynamic).performClick();
		send(page.mainLayout, "我也想知道[微笑]");
		Social.waitFor(() -> page.comments.size() == 2);
		assertEquals("我也想知道[微笑]", page.comments.get(1).getComment());
		// The count covers replies too: two from setup plus this one make 3.
		assertEquals("3", page.commentNumText.getText().toString());

		// a reply to the first comment, from its menu
		page.commentAdapter.getView(0, null, list).findViewById(R.id.iv_more).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("回复", ((TextView) menu.findViewById(R.id.tv_comment)).getText().toString());
		// This button, labelled 回复, sets the input footer up as a reply to the comment.
		menu.findViewById(R.id.popup_btn_support).performClick();
		send(page.mainLayout, "我知道一家");
		Social.waitFor(() -> page.comments.get(0).getSubCommentNum() == 2);
		// Two from setup, the new comment and the reply make 4 rows.
		assertEquals(4, LocalAppServer.state().table("comment").size());

		// the own comment is deleted from its menu, after the confirmation
		page.commentAdapter.getView(1, null, list).findViewById(R.id.iv_more).performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.popup_btn_delete).getVisibility());
		menu.findViewById(R.id.popup_btn_delete).performClick();
		DynamicPostTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Social.waitFor(() -> page.comments.size() == 1);
		// After the deletion, one row lacks _top.
		assertEquals(1, topComments());

		// the first comment's page, with all its replies
		page.commentAdapter.getView(0, null, list).findViewById(R.id.tv_read_more).performClick();
		final CommentDetailActivity detail = Social.next(CommentDetailActivity.class);
		assertEquals("1楼", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());
		// The first comment's replies are the author's 还有人吗 and the reader's 我知道一家.
		Social.waitFor(() -> detail.parentComment.getSubComment().size() == 2);
		// a reply to one of the replies
		View line = ((LinearLayout) detail.commentAdapter.getView(0, null, detail.commentList)
				.findViewById(R.id.lin_comment_comment)).getChildAt(0);
		// Clicking a reply line prefills the box with 回复 and that replier's nickname.
		line.performClick();
		assertEquals("回复 楼主：", ((EditText) detail.rootLayout.findViewById(R.id.editext_comment)).getText().toString());
		send(detail.rootLayout, "回复 楼主：去吃火锅");
		// Three rows remained after the deletion, so the new reply brings the table back to 4.
		Social.waitFor(() -> LocalAppServer.state().table("comment").size() == 4);
		Social.waitFor(() -> detail.parentComment.getSubComment().size() == 3);
		assertEquals("回复 楼主：去吃火锅", detail.parentComment.getSubComment().get(2).getComment());
	}

	@Test
	public void likeListLikersAndCollect() throws Exception {
		// logged out, liking in the circle's list asks for the login first
		CircleDynamicListActivity circle = DynamicPostTest.circlePage(1);
		Social.waitFor(() -> circle.adapter.dynamicItems.size() == 1);
		ListView list = circle.adapter.listView.getRefreshableView();
		circle.adapter.adapter.getView(0, null, list).findViewById(R.id.im_support).performClick();
		// The like starts the login screen instead of sending a request.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(circle).getNextStartedActivity().getComponent().getClassName());

		Social.login(READER);
		final DynamicCommentListActivity reader = open();
		reader.findViewById(R.id.lin_support_dynamic).performClick();
		Social.waitFor(() -> reader.dynamicDetail.isIsSupport());
		// The reader's like makes the count 1 and shows the likers row.
		assertEquals("1", reader.supportNumText.getText().toString());
		assertEquals(View.VISIBLE, reader.supportUsersLayout.getVisibility());

		// who liked it
		reader.supportUsersLayout.performClick();
		final DynamicSupportUsersActivity likers = Social.next(DynamicSupportUsersActivity.class);
		Social.waitFor(() -> likers.supportUsers.size() == 1);
		assertEquals("路人", likers.supportUsers.get(0).getNickName());
		// with the time of the like, read as the app parses it
		assertEquals("路人|1分钟前|", Social.texts(likers.adapter.getView(0, null, likers.listView.getRefreshableView())));

		// collected from the title bar menu, then found in the collection list
		reader.findViewById(R.id.lin_header_right1).performClick();
		reader.mainLayout.findViewById(R.id.im_collection_dynamic).performClick();
		Social.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Collecting sets collectionState to 0 on this screen.
		assertEquals(0, reader.collectionState);
		// The controller is kept so the collection screen can be taken through pause, stop and
		// destroy once checked.
		ActivityController<CircleDynamicCollectionActivity> screen = Robolectric.buildActivity(
				CircleDynamicCollectionActivity.class).setup();
		final CircleDynamicCollectionActivity collected = screen.get();
		// Waits until the collection's loaded content includes the dynamic's title.
		Social.waitFor(() -> Social.texts(collected.getWindow().getDecorView()).contains("求推荐餐厅"));
		assertTrue(Social.texts(collected.getWindow().getDecorView()).contains("求推荐餐厅"));
		screen.pause().stop().destroy();
	}

	@After
	public void circlesOnTheMainScreen() {
		// The static mode is restored for later tests.
		AppConfig.circleMode = 1;
	}
}
