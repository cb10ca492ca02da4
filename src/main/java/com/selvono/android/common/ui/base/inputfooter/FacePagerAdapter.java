/*
 * Pages the full face list into grids of a fixed size, adds a delete key to each page, and turns
 * grid taps into edits of a target EditText. Each page's grid uses FaceGridAdapter, whose cells
 * carry their face as a keyed tag. onItemClick reads that tag and either inserts the face's text,
 * drawn as its image, at the cursor, or acts as a backspace that removes a whole bracketed face
 * text at once. Pages are added to and removed from a MyViewPager container, which the casts
 * require.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.selvono.android.common.model.entity.QQPhiz;
import com.selvono.android.common.model.image.ModelUtils;
import com.selvono.android.common.ui.widget.MyViewPager;
import com.selvono.android.common.utils.CacheUtils;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

/**
 * 表情ViewPager适配器
 */
public class FacePagerAdapter extends PagerAdapter implements
        AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    private Context context;
    private EditText editText;
    private ArrayList<QQPhiz> phizList;

    private int squareSize;
    private Resources resources;

    public FacePagerAdapter(Context context, EditText editText) {

        this.context = context;
        this.phizList = (ArrayList<QQPhiz>) ModelUtils.getFaces();
        this.editText = editText;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);

        // Side length in pixels of the square each inserted face image is drawn at.
        squareSize = (int) this.resources.getDimension(R.dimen.face_squares);
    }

    @Override
    public int getCount() {

        // Ceiling division: with a page size of 20, 50 faces give 50/20 = 2 full pages plus 1 for
        // the remainder, so 3 pages; 40 faces give exactly 2.
        int extra = phizList.size() % CacheUtils.facePageSize == 0 ? 0 : 1;

        return phizList.size() / CacheUtils.facePageSize + extra;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int index) {

        return createPage(view, index);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((MyViewPager) container).removeView((View) object);
    }

    /**
     * The slice is copied into a new list because subList is a view, and adding the delete key to
     * it directly would insert into phizList itself. With a page size of 20, page 2 takes faces 40
     * up to the smaller of 60 and the list size.
     */
    public View createPage(ViewGroup container, int page) {

        // the last page may hold fewer faces than a full page
        ArrayList<QQPhiz> subPhizList = new ArrayList<QQPhiz>(phizList.subList(page
                * CacheUtils.facePageSize, Math.min((page + 1) * CacheUtils.facePageSize, phizList.size())));

        View view = inflater.inflate(R.layout.face_gridview, container, false);

        GridView gridView = (GridView) view.findViewById(R.id.face_gridview);
        // The delete key has empty text, which onItemClick uses to tell it apart from faces; it is
        // always the last cell of the page.
        subPhizList.add(new QQPhiz(R.drawable.del_btn_nor, ""));

        FaceGridAdapter adapter = new FaceGridAdapter(context, subPhizList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        ((MyViewPager) container).addView(view, 0);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The face comes from the tag FaceGridAdapter sets on every bind of the tapped cell.
        QQPhiz tag = (QQPhiz) view.getTag(R.id.face_tag);
        String phiz = tag.getText();

        if (!TextUtils.isEmpty(phiz)) {
            Drawable drawable = resources.getDrawable(tag.getResId());
            drawable.setBounds(0, 0, squareSize, squareSize);
            // The span covers the whole text, so the field shows the image while getText() still
            // holds the face text.
            ImageSpan span = new ImageSpan(drawable);
            SpannableString string = new SpannableString(phiz);
            string.setSpan(span, 0, phiz.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The face is inserted at the selection start, not appended at the end.
            int index = editText.getSelectionStart();
            Editable editable = editText.getText();
            editable.insert(index, string);
        } else {
            int index = editText.getSelectionStart();
            // At the very start of the text there is nothing to delete.
            if (index != 0) {
                Editable editable = editText.getText();
                // Only the text before the cursor is examined. For example, with "hi[smile]" and
                // the cursor at 9, the text ends with "]" and the last "[" is at 2, so characters
                // 2 to 9 are removed, leaving "hi".
                String content = editable.toString().substring(0, index);

                // a face text ends with "]": delete it whole, back to its "["
                if (content.endsWith("]") && content.lastIndexOf('[') >= 0) {
                    editable.delete(content.lastIndexOf('['), index);
                } else {
                    // Otherwise a single character before the cursor is removed.
                    editable.delete(index - 1, index);
                }
            }
        }
    }

}
