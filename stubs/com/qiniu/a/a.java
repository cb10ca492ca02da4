/* Stand-in for the QiNiu upload SDK's uploader (obfuscated name a): the storage server can't be had,
 * so an upload copies the file (or what a Uri opens) into the folder `folder` (settable; default the
 * JVM temp dir + "/qiniu") under a new key (a unique name keeping the source's extension), reporting
 * progress as it copies, and answers {"key": key, "MultimediaPath": urlPrefix + key} through the callback, on a
 * background thread as a network upload would. The app's uploader blocks the calling thread with
 * wait() right after starting an upload, so the answer is held until that thread waits. */
package com.qiniu.a;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class a {

	/** Where uploads are stored, one file per key. */
	public static File folder = new File(System.getProperty("java.io.tmpdir"), "qiniu");

	/** Put before the key in MultimediaPath (the URL the stored file is served under; settable). */
	public static String urlPrefix = "";

	/** The bucket the app uploads to. */
	public static String a() {
		return "qiniu";
	}

	public static void a(String token, String bucket, final File file, d extra,
			final com.qiniu.auth.d callback) {
		start(file.getName(), file.length(), callback, new Source() {
			@Override
			public InputStream open() throws Exception {
				return new FileInputStream(file);
			}
		});
	}

	public static void a(final Context context, String token, String bucket, final Uri uri,
			d extra, final com.qiniu.auth.d callback) {
		final boolean plainFile = uri.getScheme() == null || "file".equals(uri.getScheme());
		long total = plainFile ? new File(uri.getPath()).length() : -1;
		start(String.valueOf(uri.getLastPathSegment()), total, callback, new Source() {
			@Override
			public InputStream open() throws Exception {
				if (plainFile) {
					return new FileInputStream(uri.getPath());
				}
				return context.getContentResolver().openInputStream(uri);
			}
		});
	}

	interface Source {
		InputStream open() throws Exception;
	}

	private static void start(String sourceName, final long total,
			final com.qiniu.auth.d callback, final Source source) {
		int dot = sourceName.lastIndexOf('.');
		final String key = UUID.randomUUID().toString().replace("-", "")
				+ (dot >= 0 ? sourceName.substring(dot) : "");
		final Thread caller = Thread.currentThread();
		new Thread("qiniu-upload-" + key) {
			@Override
			public void run() {
				JSONObject answer = null;
				Exception failure = null;
				try {
					folder.mkdirs();
					InputStream in = source.open();
					OutputStream out = new FileOutputStream(new File(folder, key));
					try {
						byte[] buffer = new byte[8192];
						long sent = 0;
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							sent += n;
							callback.a(total, sent);
						}
					} finally {
						in.close();
						out.close();
					}
					answer = new JSONObject();
					answer.put("key", key);
					answer.put("MultimediaPath", urlPrefix + key);
				} catch (Exception e) {
					failure = e;
				}
				waitForCaller(caller);
				if (failure == null) {
					callback.a(answer);
				} else {
					callback.a(failure);
				}
			}
		}.start();
	}

	/** Waits (at most 10 s) until the thread that started the upload waits for its answer. */
	static void waitForCaller(Thread caller) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Thread.State state = caller.getState();
			if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING
					|| state == Thread.State.TERMINATED) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
