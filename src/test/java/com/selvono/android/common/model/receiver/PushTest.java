/*
 * Logs a registered user in and reads the push client id that the app kept in its preferences. It
 * waits until the server's user row carries that id. It then pushes a message with MsgType 99, a
 * type the app does not handle, and checks that the chat manager keeps neither dynamic nor system
 * messages.
 */
package com.selvono.android.common.model.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.message.MessagesTest;

import localserver.LocalAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push client id reaches the server at login; an unknown payload shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void clientIdSentAtLoginAndUnknownPayloadIgnored() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		final String[] me = Social.register("13800000041", "我");
		Social.login("13800000041");
		final String cid = RuntimeEnvironment.getApplication().getSharedPreferences("igexin_push", Context.MODE_PRIVATE)
				.getString("clientid", null);
		assertNotNull(cid);
		// The client id reaches the server in the background, so the test polls the server's user
		// table.
		Social.waitFor(() -> LocalAppServer.state().table("user").get(Integer.valueOf(me[0])).has("_clientId"));
		assertEquals(cid, LocalAppServer.state().table("user").get(Integer.valueOf(me[0])).get("_clientId").getAsString());

		MessagesTest.push("{\"MsgId\":900,\"MsgType\":99,\"SenderId\":1,\"ContentType\":1,\"Content\":\"?\",\"SendTime\":1}");
		// Gives the pushed message time to be handled before the looper is idled.
		Thread.sleep(300);
		Social.idle();
		assertNull(AppContext.getInstance().getChatManager().getDynamicMessages());
		assertNull(AppContext.getInstance().getChatManager().getSystemMessages());
	}
}
