/* Stand-in for StickyListHeaders 1.x's StickyListHeadersAdapter: a ListAdapter that also names a
 * header view and header id for each row. */
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
