/* Stand-in for PhotoView: a plain ImageView (no pinch zoom) that tells the set OnViewTapListener of
 * each tap (a click on the view), with the point last touched. */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private float lastX;
	private float lastY;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This takes the click-listener slot, so setOnClickListener replaces it. Null throws on tap,
	 * unlike PhotoView, which clears it.
	 */
	public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewTap(v, lastX, lastY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		lastX = event.getX();
		lastY = event.getY();
		return super.onTouchEvent(event);
	}
}
