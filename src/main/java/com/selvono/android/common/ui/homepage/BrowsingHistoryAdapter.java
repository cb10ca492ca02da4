/*
 * Feeds a ListView with rows built from a list of BrowsingHistory entries. getView inflates the
 * constructor's layout only when no recycled view arrives. It caches that row's four TextViews in
 * a ViewHolder kept as the view's tag, and bindView then fills them. The adapter keeps the
 * caller's list reference itself, so changes to that list appear after notifyDataSetChanged.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

public class BrowsingHistoryAdapter extends BaseAdapter
{
    Context context;
    ArrayList<BrowsingHistory> items;
    /**
     * This layout is inflated for every new row and must contain the content,
     * tv_dynamic_comment_btn, tv_name and time ids that getView looks up.
     */
    int layoutResId;

    public BrowsingHistoryAdapter(ListView listview, ArrayList<BrowsingHistory> items, int paramInt, Context context)
    {
        this.context = context;
        this.items = items;
        this.layoutResId = paramInt;
    }

    /**
     * Every field is rewritten on each call, because a recycled holder still carries the previous
     * row's values; the comment button is hidden on every history row.
     */
    public void bindView(BrowsingHistory history, ViewHolder holder, int i, View paramView)
    {
        holder.commentButton.setVisibility(View.GONE);
        holder.titleView.setText(history.getTitle());
        holder.nameView.setText(history.getCirclename());
        // Time is divided by 1000.0 before formatTimestamp, keeping the fraction; for example, 1500
        // becomes 1.5.
        holder.timeView.setText((UIHelper.formatTimeAgo(this.context, 
        		UIHelper.formatTimestamp(Double.valueOf(history.getTime() / 1000.0)))));
    }

    @Override
    public int getCount()
    {
        // The row count comes straight from the list, so the list must not be null.
        return this.items.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
        return null;
    }

    @Override
    public long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
    	// The entry is read before the recycling check, so a position outside the list throws
    	// here.
    	BrowsingHistory history = this.items.get(position);
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(this.layoutResId, null);
            holder.titleView = ((TextView)convertView.findViewById(R.id.content));
            holder.commentButton = ((TextView)convertView.findViewById(R.id.tv_dynamic_comment_btn));
            holder.nameView = ((TextView)convertView.findViewById(R.id.tv_name));
            holder.timeView = ((TextView)convertView.findViewById(R.id.time));

            // The holder is stored as the tag so that a later recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        bindView(history, holder, position, convertView);

        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public class ViewHolder
    {
        public TextView commentButton;
        public TextView nameView;
        public TextView timeView;
        public TextView titleView;

        public ViewHolder()
        {
        	
        }
    }
}
