package com.selvono.android.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Bitmap work: group icons composed from member avatars, icons saved to and read from files,
 * photo orientation, and showing images through the image loader.
 */
public class BitmapHelper {

	/** A screenshot handed from one screen to the next one, which shows it as its backdrop. */
	public static SoftReference<Bitmap> cachedBitmap;

	/**
	 * Draws up to nine images (loaded from their addresses) in a square grid on a light grey
	 * background of width x height pixels, like a group icon. Runs the loads in the calling thread.
	 */
	public static Bitmap createCombinedBitmap(int width, int height, List<String> urls, int tag) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.rgb(0xdd, 0xdd, 0xdd));
		// Addresses beyond the ninth are ignored. An empty list gives the plain grey square.
		int count = Math.min(urls.size(), 9);
		if (count == 0) {
			return result;
		}
		// One image uses one column, two to four images use two columns, and five to nine use
		// three. Rows round up, so 5 images give 2 rows.
		int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
		int rows = (count + columns - 1) / columns;
		int gap = Math.max(1, width / 40);
		// Worked for 200×200 and five images: gap = max(1, 5) = 5, cell = (200 − 5 × 4) / 3 = 60,
		// and top = (200 − 2 × 60 − 5) / 2 = 37, which centres the grid vertically. Cells are
		// sized by the shorter side.
		int cell = (Math.min(width, height) - gap * (columns + 1)) / columns;
		int top = (height - rows * cell - (rows - 1) * gap) / 2;
		for (int i = 0; i < count; i++) {
			Bitmap member = null;
			try {
				// loadImageSync blocks the calling thread until the image is fetched or fails. A
				// failure is printed and leaves member null.
				member = ImageLoader.getInstance().loadImageSync(urls.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (member == null) {
				// Skipping leaves a grey gap in that slot, and the other images keep their own
				// places.
				continue;
			}
			// The first row holds the images left over and is centred; the other rows are full.
			int inFirstRow = count - (rows - 1) * columns;
			int row;
			int col;
			int left;
			// Continuing the example: inFirstRow = 5 − 3 = 2, centred at left = (200 − 120 − 5) /
			// 2 = 37, giving x = 37 and 102. The full row below starts at left = 5, giving x = 5,
			// 70 and 135 with y = 37 + 65 = 102.
			if (i < inFirstRow) {
				row = 0;
				col = i;
				left = (width - inFirstRow * cell - (inFirstRow - 1) * gap) / 2;
			} else {
				row = 1 + (i - inFirstRow) / columns;
				col = (i - inFirstRow) % columns;
				left = (width - columns * cell - (columns - 1) * gap) / 2;
			}
			int x = left + col * (cell + gap);
			int y = top + row * (cell + gap);
			// A null source rectangle scales the whole image into the square cell.
			canvas.drawBitmap(member, null, new Rect(x, y, x + cell, y + cell), null);
		}
		return result;
	}

	public static Bitmap composeBitmap(int width, int height, List<String> urls, int tag) {
		return createCombinedBitmap(width, height, urls, tag);
	}

	/**
	 * Saves the drawable as a PNG file in the app's cache and returns the file's path, or null
	 * when it could not be written.
	 */
	public static String saveDrawable(Drawable drawable) {
		Bitmap bitmap = toBitmap(drawable);
		// The result of mkdirs is not checked. If the folder is missing, opening the stream throws
		// and null is returned.
		File dir = new File(AppContext.getInstance().getCacheDir(), "icons");
		dir.mkdirs();
		// The time and the drawable's identity hash keep the names of separate saves apart.
		File file = new File(dir, System.currentTimeMillis() + "_" + System.identityHashCode(drawable) + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed whether writing succeeded or not. A failure to close is ignored
			// and does not change the value already being returned.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Keeps a received thumbnail as a file; the path is what loadDrawable reads back.
	 */
	public static String convertDrawable(Drawable drawable) {
		return saveDrawable(drawable);
	}

	/**
	 * The image in the file at path, or null.
	 */
	public static Drawable loadDrawable(String path) {
		if (path == null) {
			return null;
		}
		if (path.startsWith(CacheUtils.FILE_PREFIX)) {
			path = path.substring(CacheUtils.FILE_PREFIX.length());
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// decodeFile gives null for a missing or undecodable file.
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(AppContext.getInstance().getResources(), bitmap);
	}

	/**
	 * Turns the bitmap upright as the photo's EXIF orientation says.
	 */
	public static Bitmap adjustOrientation(String path, Bitmap bitmap) {
		int degrees = 0;
		try {
			// An unreadable file or tag leaves degrees at 0, so the bitmap comes back unchanged.
			// Orientation values other than the three rotations also leave degrees at 0.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degrees = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degrees = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degrees = 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// postRotate turns clockwise, so a 400×300 bitmap tagged ROTATE_90 comes back as a new
		// 300×400 bitmap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Shows the image at the address (http, file:// or content://) in the view.
	 */
	public static void displayImage(String uri, ImageView view) {
		ImageLoader.getInstance().displayImage(uri, view);
	}

	/**
	 * Shows a user's avatar, from its address on the server, with the avatar options.
	 */
	public static void displayIcon(String icon, ImageView view) {
		// The address is first passed through UIHelper.getSmallImageUrl, and the image is drawn
		// with UIHelper's avatar options.
		ImageLoader.getInstance().displayImage(UIHelper.getSmallImageUrl(icon, true), view,
				UIHelper.getManAvatarOptions());
	}

	private static Bitmap toBitmap(Drawable drawable) {
		// A drawable backed by a bitmap hands over its own bitmap, not a copy.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report −1. Clamping to 1 keeps createBitmap from
		// being given a size it rejects.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// draw paints within the drawable's bounds, so the bounds are set to the bitmap's full
		// size.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
