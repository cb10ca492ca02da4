/* Stand-in for PhotoView's PhotoViewAttacher: only its tap listener interface, which the app's
 * pager implements; the tap itself is detected by the stand-in PhotoView. */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
