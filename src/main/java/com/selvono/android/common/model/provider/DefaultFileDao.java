/*
 * File storage helpers bound to one Context. A StoreType picks the target: app-private files
 * opened by name through the Context, or a plain file path when the external storage is mounted.
 * Streams, PNG bitmaps and serialized objects are written through these paths, and writes report
 * progress when a listener is given. Most failures surface as RuntimeException wrapping the cause.
 */
package com.selvono.android.common.model.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.selvono.android.common.model.callback.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DefaultFileDao {
	private Context context;

	public DefaultFileDao(Context context) {
		if (context == null) {
			throw new NullPointerException("context == null");
		}
		this.context = context;
	}

	/**
	 * App treats uri as a bare file name in the app's private directory, and Android rejects names
	 * that contain path separators. SDCard treats uri as a full file path.
	 */
	public enum StoreType {
		App, SDCard;
	}

	public void writeStream(StoreType type, String uri, InputStream is,
			ProgressListener listener) {
		if (type == null || uri == null || is == null) {
			throw new NullPointerException("type == null || uri == null || is == null");
		}

		try {
			// Running byte count passed to the listener after each chunk.
			int nBufferCount = 0;
			FileOutputStream out = null;
			switch (type) {
			case App:
				out = context.openFileOutput(uri, Context.MODE_PRIVATE);
				break;
			case SDCard:
				if (isSdCardAvailable()) {
					out = new FileOutputStream(createFile(uri));
				} else {
					throw new RuntimeException("SD\u5361\u4e0d\u5b58\u5728");
				}
				break;
			default:
				break;
			}

			// Seeds the listener's total from is.available() only while it is still 0, so a total
			// the caller set beforehand is kept; available() is only an estimate for many streams.
			if (listener != null && listener.getProgress() == 0) {
				listener.setProgress(is.available());
			}

			int bytesRead;
			byte[] buffer = new byte[1024];
			// Copies 1 KB at a time and stops when read returns 0 or -1.
			while ((bytesRead = is.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
				out.flush();
				if (listener != null) {
					nBufferCount += bytesRead;
					try {
						// Listener errors are swallowed so a failing callback cannot abort the
						// copy.
						if (listener.advancePercent(listener.getProgress(),
								nBufferCount)) {
							listener.onProgress(listener.getProgress(),
									nBufferCount);
						}
					} catch (Exception e) {

					}
				}
			}
			out.close();
		} catch (Exception e) {
			// Wraps every failure, including the missing-storage RuntimeException thrown above.
			throw new RuntimeException(e);
		}
	}

	public boolean isSdCardAvailable() {
		// A read-only mount reports a different state, so it counts as unavailable.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取sd卡路径
	 * 
	 * @return 路径
	 */
	public String getSdCardPath() {
		File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		try {
			// The canonical form resolves symbolic links and relative parts of the path.
			return sdDir.getCanonicalPath();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteFile(StoreType type, String uri) {
		if (type == null || uri == null) {
			throw new NullPointerException("type == null || uri == null");
		}
		boolean nResult = false;
		switch (type) {
		case App:
			nResult = context.deleteFile(uri);
			break;
		case SDCard:
			File file = new File(uri);
			nResult = file.delete();
			break;
		default:
			break;
		}
		// A file that does not exist makes delete return false, so it ends in this exception.
		if (nResult == false)
			throw new RuntimeException("del exception");
	}

	private File createFile(String uri) {
		File file = new File(uri);
		try {
			// An existing file is kept, and the FileOutputStream that follows truncates it. A
			// missing parent directory makes createNewFile throw, which is rethrown as a
			// RuntimeException.
			file.createNewFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return file;
	}

	public void makeDirectory(String uri) {
		if (uri == null) {
			throw new NullPointerException("uri == null");
		}

		File file = new File(uri);
		// Creates only the last path segment, and its result is ignored.
		file.mkdir();
	}

	public void saveBitmap(StoreType type, String uri, Bitmap bmp) {
		if (type == null || uri == null || bmp == null) {
			throw new NullPointerException("type == null || uri == null || bitmap == null");
		}

		try {
			FileOutputStream out = null;
			switch (type) {
			case App:
				out = (FileOutputStream) context.openFileOutput(uri,
						Context.MODE_PRIVATE);
				break;
			case SDCard:
				if (isSdCardAvailable()) {
					out = new FileOutputStream(createFile(uri));
				} else {
					throw new RuntimeException("SD\u5361\u4e0d\u5b58\u5728");
				}
				break;
			default:
				break;
			}

			// PNG is lossless, so Android ignores the quality value of 100.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads from app-private storage only; it is the counterpart of saveObject with the same path.
	 */
	public Object loadObject(String path) throws Exception {
		FileInputStream fis = context.openFileInput(path);
		ObjectInputStream ois = new ObjectInputStream(fis);
		// read
		Object obj = ois.readObject();
		ois.close();
		return obj;
	}

	public void saveObject(String path, Object obj) throws Exception {
		// MODE_PRIVATE replaces any existing file of that name, and obj must be Serializable.
		FileOutputStream fos = context.openFileOutput(path,
				Context.MODE_PRIVATE);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(obj);
		oos.flush();
		oos.close();
	}
}
