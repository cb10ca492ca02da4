package com.selvono.android.common.ui.album;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * A ListAdapter for displaying data from an array of non-abstract items (or any
 * Collection thereof) in a ListView or GridView with the following advantages:
 * 
 * <ul>
 * <li>You get to define the row View from an XML file, instead of creating it
 * in a Factory method. This is especially convenient for displaying different
 * content layouts with the ListView</li>
 * 
 * <li>You don't have to duplicate "findViewById" calls in your
 * <code>getView()</code> method, because the actual View lookup section is
 * handled by this class</li>
 * 
 * <li>You don't have to create a ViewHolder. This is actually done internally,
 * and you simply access the Views in the ViewHolder object by their list index.
 * </li>
 * </ul>
 * 
 * 
 * @param <V>
 *            The type of your non-abstract value objects that should reflect a
 *            single row in a ListView or GridView.
 */
public abstract class ViewHolderArrayAdapter<V> extends ViewHolderAdapter {

    /**
     * One shared empty array, so items is never null and an empty adapter reports 0 rows.
     */
    private static final Object[] EMPTY_ITEMS = new Object[0];

    private final LayoutInflater inflater;

    private final int layoutRes;

    private Object[] items;

    private final int[] viewIds;

    /**
     * Returns the live array, not a copy: writes into it change adapter data, and setItems is
     * needed to redraw.
     */
    public Object[] getItems() {
        return items;
    }

    /**
     * Constructor.
     * 
     * @param activity
     *            An Activity context.
     * @param layoutRes
     *            The XML-inflatable Layout resource that should represent a row
     *            in the ListView.
     */
    public ViewHolderArrayAdapter(Activity activity, int layoutRes) {
        this(activity.getLayoutInflater(), layoutRes);
    }

    /**
     * Constructor.
     * 
     * @param context
     *            An Application or other context other than an Activity context.
     *            Activity contexts should use <code>getLayoutInflater</code> to
     *            get their inflater service.
     * @param layoutRes
     *            The XML-inflatable Layout resource that should represent a row
     *            in the ListView.
     */
    public ViewHolderArrayAdapter(Context context, int layoutRes) {
        this(LayoutInflater.from(context), layoutRes);
    }

    /**
     * Constructor.
     * 
     * @param inflater
     *            LayoutInflater from an Application or other context.
     * @param layoutRes
     *            The XML-inflatable Layout resource that should represent a row
     *            in the ListView.
     */
    public ViewHolderArrayAdapter(LayoutInflater inflater, int layoutRes) {
        // getViewIds runs inside this constructor, before subclass fields are assigned. It must
        // return values that do not depend on instance fields, such as constant ids.
        super();
        this.inflater = inflater;
        this.layoutRes = layoutRes;
        this.items = EMPTY_ITEMS;
        final int[] ids = this.getViewIds();
        // A null id list becomes empty, so no views are cached.
        this.viewIds = (ids == null) ? new int[0] : ids;
    }

    /**
     * @param collection
     *            New collection values
     */
    public void setCollection(Collection<?> collection) {
        if ((collection == null) || collection.isEmpty()) {
            this.setItems(EMPTY_ITEMS);
        } else {
            // The collection is copied into an array, so later changes to it are not seen until
            // setCollection is called again.
            this.setItems(collection.toArray());
        }
    }

    /**
     * @param items
     *            New Array values
     */
    public void setItems(Object[] items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = EMPTY_ITEMS;
        }

        // Every replacement notifies observers, including one with an empty or null array.
        this.notifyDataSetChanged();
    }

    /**
     * Override this method to define the View Ids which should be looked up in
     * your Layout XML file and cached in the Holder object.
     * 
     * @return Array of android:id values. Can be <code>null</code>.
     */
    protected abstract int[] getViewIds();

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        // This is 0 for a null or empty collection.
        return this.items.length;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    public V getItem(int position) {
        // cast is safe because the source Array does never (!) contain
        // other objects besides the actual collection values.
        return (V) this.items[position];
    }

    /** {@inheritDoc} */
    @Override
    public long getItemId(int position) {
        // NOTE: right now, we are simply using the hashCode as id for any type
        // of item
        return this.items[position].hashCode();
    }

    /**
     * Called from <code>getView()</code> to attach the view holder to a newly
     * inflated row.
     * 
     * @param view
     *            The view to attach to the holder.
     * @return The view to use for the row.
     */
    protected View attachHolder(View view) {
        // Runs once per newly inflated row and caches its views in viewIds order.
        return super.initViews(view, this.viewIds);
    }

    /**
     * @param position
     *            Item position
     * @param view
     *            Newly obtained view
     * @param data
     *            Item value
     */
    protected void bindHolder(int position, View view, V data) {
        // The row's cached views are restored first, so index lookups in bindView hit this row and
        // not the last one bound.
        super.restoreViews(view);
        this.bindView(position, data);
    }

    /** {@inheritDoc} */
    @Override
    public View getView(int position, View recycledView, ViewGroup parent) {
        // New rows are inflated only when no recycled view is given; recycled rows keep their
        // cached holder.
        if (recycledView == null) {
            recycledView = this.attachHolder(this.inflater.inflate(this.layoutRes, null));
        }

        this.bindHolder(position, recycledView, this.getItem(position));
        return recycledView;
    }


    /**
     * This method gets called from <code>bindHolder()</code> to
     * bind the data to the different Views.
     * 
     * @param position
     *            The position of the item within the list.
     * @param data
     *            Item value
     */
    protected abstract void bindView(int position, V data);

}
