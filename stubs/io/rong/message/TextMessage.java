/* Stand-in for the RongCloud IM SDK's TextMessage: a plain text message, JSON on the wire. */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TextMsg", flag = 1)
public class TextMessage extends RongIMClient.MessageContent {

	private final String content;

	public TextMessage(String content) {
		this.content = content;
	}

	public TextMessage(byte[] data, RongIMClient.Message message) throws JSONException {
		content = new JSONObject(new String(data, StandardCharsets.UTF_8)).getString("content");
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		try {
			return new JSONObject().put("content", content).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
