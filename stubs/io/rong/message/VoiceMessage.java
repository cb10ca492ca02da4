/* Stand-in for the RongCloud IM SDK's VoiceMessage: a voice file URI and its length, JSON on the wire. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VoiceMsg", flag = 1)
public class VoiceMessage extends RongIMClient.MessageContent {

	private final Uri uri;
	private final int duration;

	private VoiceMessage(Uri uri, int duration) {
		this.uri = uri;
		this.duration = duration;
	}

	public VoiceMessage(byte[] data, RongIMClient.Message message) throws JSONException {
		JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
		uri = Uri.parse(json.getString("uri"));
		duration = json.getInt("duration");
	}

	public static VoiceMessage obtain(Uri uri, int duration) {
		return new VoiceMessage(uri, duration);
	}

	public Uri getUri() {
		return uri;
	}

	public int getDuration() {
		return duration;
	}

	@Override
	public byte[] encode() {
		try {
			return new JSONObject().put("uri", uri.toString()).put("duration", duration).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
