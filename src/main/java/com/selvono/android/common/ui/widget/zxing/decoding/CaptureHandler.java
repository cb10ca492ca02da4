/*
 * Sets up a ZXing reader from the formats and character set, starts a decode thread with its own
 * handler, then starts the preview and asks for the first frame and the first focus. Frames go to
 * the decode thread, which answers this handler with success or failure. A failure asks for the
 * next frame, so one frame is decoded at a time, and a success stops the loop and hands the Result
 * to the screen. CameraManager must be initialised and opened before construction, and quit stops
 * everything.
 */
package com.selvono.android.common.ui.widget.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selvono.android.common.ui.communicate.CaptureActivity;
import com.selvono.android.common.ui.widget.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs a scan on the capture screen: starts the preview, passes preview frames one at a time to a
 * decoding thread (ZXing's MultiFormatReader, QR codes unless other formats are given), keeps the
 * camera focusing, and gives the first code read to the screen's handleDecode.
 */
public class CaptureHandler extends Handler {

	/**
	 * DECODE messages go to the decode thread; the other codes come back to this handler.
	 */
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final int AUTO_FOCUS = 4;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean running;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		Collection<BarcodeFormat> formats = decodeFormats;
		// A null or empty format list means QR codes only.
		if (formats == null || formats.isEmpty()) {
			formats = Collections.singletonList(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// The decode handler runs on the new thread's looper, so decoding stays off this handler's
		// thread.
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), reader, this);

		running = true;
		// startPreview must come before the two requests, which do nothing unless the preview is
		// running.
		CameraManager.getInstance().startPreview();
		CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
		CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		// Messages that arrive after a success or after quit, such as a late decode result, are
		// dropped here.
		if (!running) {
			return;
		}
		switch (message.what) {
		case DECODE_SUCCEEDED:
			running = false;
			// running is cleared first, so no further frame or focus request follows; the second
			// argument is always null.
			activity.handleDecode((Result) message.obj, null);
			break;
		case DECODE_FAILED:
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
			break;
		case AUTO_FOCUS:
			CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
			break;
		}
	}

	/** Stops the scan: the preview, the decoding thread and any message still queued. */
	public void quit() {
		running = false;
		CameraManager.getInstance().stopPreview();
		// Quitting the looper drops any frames still waiting to be decoded. A decode that is
		// already running can still post a result, which then meets running set to false.
		decodeThread.quit();
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
	}

	private static class DecodeHandler extends Handler {
		private final MultiFormatReader reader;
		private final Handler resultHandler;

		DecodeHandler(Looper looper, MultiFormatReader reader, Handler resultHandler) {
			super(looper);
			this.reader = reader;
			this.resultHandler = resultHandler;
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what != DECODE) {
				return;
			}
			byte[] data = (byte[]) message.obj;
			int width = message.arg1;
			int height = message.arg2;
			Result result = null;
			try {
				// Reads the frame's first width x height bytes as luminance, over the whole frame
				// with no crop and no mirroring; the default preview format, NV21, stores its Y
				// plane first.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
						0, 0, width, height, false);
				// decodeWithState keeps the hints set in the constructor.
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				// The reader is reset after every attempt, whether or not a code was found, so no
				// state carries over to the next frame.
				reader.reset();
			}
			if (result != null) {
				resultHandler.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
			} else {
				// A frame without a code sends DECODE_FAILED back, and that handler then asks for
				// the next frame.
				resultHandler.sendEmptyMessage(DECODE_FAILED);
			}
		}
	}
}
