/*
 * Supplies one page of face icons to a grid: each cell inflates a single image view, shows the
 * face's drawable resource, and carries the face object as a keyed view tag so a click handler can
 * read which face was tapped. Recycled cells keep their image view in a holder stored as the
 * default tag, so only the image and the keyed tag change on each bind.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvono.android.common.model.entity.QQPhiz;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

/**
 * 表情gridView适配器
 */
public class FaceGridAdapter extends BaseAdapter {

    /**
     * Used as given, not copied; FacePagerAdapter appends its delete key to the list before
     * handing it over.
     */
    private ArrayList<QQPhiz> phizList;
    private Context context;
    private LayoutInflater inflater;

    public FaceGridAdapter(Context context, ArrayList<QQPhiz> data) {
        this.context = context;
        this.phizList = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return phizList.size();
    }

    @Override
    public Object getItem(int position) {

        return getPhiz(position);
    }

    public QQPhiz getPhiz(int position) {

        return phizList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QQPhiz phiz = getPhiz(position);
        FaceViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_image, parent, false);
            viewHolder = new FaceViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.gridView_icon);

            convertView.setTag(viewHolder);
            convertView.setTag(R.id.face_tag, phiz);
        } else {
            // The default tag holds the holder; the face sits under its own key, so the two tags
            // never overwrite each other.
            viewHolder = (FaceViewHolder) convertView.getTag();
        }
        viewHolder.icon.setImageResource(phiz.getResId());
        // Set again on every bind, not only on inflate, so a recycled cell reports the face it now
        // shows rather than the one it was first built for.
        convertView.setTag(R.id.face_tag, phiz);

        return convertView;
    }

    static class FaceViewHolder {
        ImageView icon;
    }

}
