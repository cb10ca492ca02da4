/*
 * Base for list adapters that hand child-view caching to one shared ViewHolder. A subclass calls
 * initViews on a newly inflated row or restoreViews on a recycled one, then reads children by
 * index. Because one holder serves all rows, the getters refer to whichever row was set up last.
 */
package com.selvono.android.common.ui.album;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ViewHolderAdapter extends BaseAdapter
{
  /**
   * A single holder per adapter, so setting up a row and reading its children must happen within
   * the same getView call.
   */
  protected final ViewHolder holder = new ViewHolder();

  protected View initViews(View view, int[] viewIds)
  {
    return this.holder.initViews(view, viewIds);
  }

  protected void restoreViews(View view)
  {
    this.holder.restore(view);
  }

  protected TextView getTextView(int index)
  {
    return this.holder.getTextView(index);
  }

  protected ImageView getImageView(int index)
  {
    return this.holder.getImageView(index);
  }

  protected <V extends View> V getHolderView(int index)
  {
    return this.holder.getView(index);
  }

  protected TextView setHtmlText(int index, CharSequence charSequence)
  {
    return this.holder.setHtmlText(index, charSequence);
  }
}
