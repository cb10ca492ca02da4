/*
 * Stand-in for the RongCloud IM SDK's ImageMessage: an image named by URIs, JSON on the wire. No
 * upload: in-process the local file's URI serves as the remote URI that the receiver reads.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImageMsg", flag = 1)
public class ImageMessage extends RongIMClient.MessageContent {

	private final Uri thumUri;
	private final Uri remoteUri;

	private ImageMessage(Uri thumUri, Uri remoteUri) {
		this.thumUri = thumUri;
		this.remoteUri = remoteUri;
	}

	public ImageMessage(byte[] data, RongIMClient.Message message) throws JSONException {
		JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
		thumUri = Uri.parse(json.getString("thumUri"));
		remoteUri = Uri.parse(json.getString("remoteUri"));
	}

	public static ImageMessage obtain(Uri thumUri, Uri localUri) {
		return new ImageMessage(thumUri, localUri);
	}

	public Uri getThumUri() {
		return thumUri;
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}

	@Override
	public byte[] encode() {
		try {
			return new JSONObject().put("thumUri", thumUri.toString())
					.put("remoteUri", remoteUri.toString()).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
