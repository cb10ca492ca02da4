/*
 * Holds one process-wide instance, created by init and read by getInstance; init must run first,
 * and later init calls are ignored. Calls go in the order openDriver, startPreview, frame and
 * focus requests, stopPreview, then closeDriver. The camera and previewing fields turn each step
 * into a no-op when it is repeated or comes out of order. Frames and focus results are delivered
 * as messages to the handler the caller passes.
 */
package com.selvono.android.common.ui.widget.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the QR scanner, over android.hardware.Camera: opens it onto the preview surface,
 * hands single preview frames and auto-focus results to a handler, and gives the square on the
 * screen where the code is looked for.
 */
public class CameraManager {

	private static CameraManager instance;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Rect framingRect;

	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return instance;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open takes the first back-facing camera and returns null when there is none,
			// which is turned here into an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// Rotates the on-screen preview 90 degrees for a portrait screen; the frame bytes
			// delivered to callbacks keep the sensor's orientation.
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			// Cleared so that a later openDriver opens the camera again.
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared first, so no frame arrives after the
			// preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what, with width and height. */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			// One-shot: exactly one frame is delivered, so the caller must ask again for each next
			// frame.
			camera.setOneShotPreviewCallback(new FrameCallback(handler, what));
		}
	}

	/** The next focus result goes to the handler as message what. */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new FocusCallback(handler, what));
		}
	}

	/** The centre square of the screen, five eighths of its shorter side, where codes are read. */
	public Rect getFramingRect() {
		// Computed on the first call and kept for the life of this instance.
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			Point screen = new Point(metrics.widthPixels, metrics.heightPixels);
			// Uses integer arithmetic: a 1080 x 1920 screen gives side 675, left 202 and top 622,
			// so the result is Rect(202, 622, 877, 1297).
			int side = Math.min(screen.x, screen.y) * 5 / 8;
			int left = (screen.x - side) / 2;
			int top = (screen.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	private static class FrameCallback implements Camera.PreviewCallback {
		private final Handler handler;
		private final int what;

		FrameCallback(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Puts the width in arg1, the height in arg2 and the raw frame bytes in obj, which is
			// the layout the decoding handler reads.
			handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
		}
	}

	private static class FocusCallback implements Camera.AutoFocusCallback {
		private final Handler handler;
		private final int what;

		FocusCallback(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// The result is sent 1.5 s later, as a Boolean in obj. A handler that asks again on
			// each message therefore gets a focus about every 1.5 s plus the focus time.
			handler.sendMessageDelayed(handler.obtainMessage(what, success), 1500L);
		}
	}
}
