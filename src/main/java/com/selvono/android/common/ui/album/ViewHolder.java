/*
 * Caches a row's child views in an array stored as the row's tag, so a recycled row gets its
 * children back without repeated lookups. initViews finds each id and stores the array, and
 * restore reads it back from a recycled row. The getters then index into the current array by
 * position in the original id list.
 */
package com.selvono.android.common.ui.album;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

public class ViewHolder
{
	public static final NumberFormat integerFormat = NumberFormat.getIntegerInstance();
	  public View rootView;
	  public View[] views;

	  public View initViews(View rootView, int[] viewIds)
	  {
	    // Array slots follow the order of viewIds; an id not found under rootView leaves a null
	    // slot.
	    View[] views = new View[viewIds.length];
	    for (int i = 0; i < viewIds.length; i++) {
	      views[i] = rootView.findViewById(viewIds[i]);
	    }
	    // The tag carries the array so restore can recover it; restoring a view whose tag holds
	    // something else throws ClassCastException.
	    rootView.setTag(views);
	    this.rootView = rootView;
	    this.views = views;
	    return rootView;
	  }

	  public void restore(View view)
	  {
	    this.rootView = view;
	    views = getViews(view);
	  }

	  
	  public View[] getViews(View view)
	  {
	    return (View[])view.getTag();
	  }

	  public TextView getTextView(int index)
	  {
	    return (TextView)this.views[index];
	  }

	  public ImageView getImageView(int index)
	  {
	    return (ImageView)this.views[index];
	  }

	  public <V extends View> V getView(int index)
	  {
	    // Unchecked cast: a wrong type parameter fails only where the result is used.
	    return (V)this.views[index];
	  }

	  public TextView setHtmlText(int index, CharSequence text)
	  {
	    TextView textView = getTextView(index);
	    // text must not be null, since toString is called on it.
	    textView.setText(Html.fromHtml(text.toString()));
	    return textView;
	  }
}
