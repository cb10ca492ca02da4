/*
 * Single-choice list adapter over a generic item list. Each row shows a title, an optional detail
 * line and a checkbox, which is checked only on the row whose position equals the selected index.
 * ChoiceAddressEntity items fill both title and detail and get a title color chosen by position
 * and night mode. Any other item shows its toString() as the title.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.entity.ChoiceAddressEntity;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAddressAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty so that a null list gives a count of zero; a non-null list is kept by
     * reference, so the caller's changes show after notifyDataSetChanged.
     */
    private List<T> items = new ArrayList<T>();
    private int selectedIndex = 0;
    private Context context;
    /**
     * Loaded once in the constructor, so this adapter does not see a later night-mode change.
     */
    private UserSetting userSetting;

    public static class ViewHolder {
        TextView titleText;
        TextView detailText;
        CheckBox checkBox;

    }

    public ChoiceAddressAdapter(Context context, List<T> choice, int selected) {
        this.inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        userSetting = UserSettingStore.getInstance().loadSetting();
        // Not range-checked; an index outside the list simply leaves every row unchecked.
        selectedIndex = selected;
        if (choice != null) {
            items = choice;
        }
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup p) {

        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the layout params on the item root are not applied.
            convertView = this.inflater.inflate(R.layout.item_choice_address, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.single_choice_item_text);
            holder.detailText = (TextView) convertView.findViewById(R.id.single_choice_item_text_x);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.single_choice_item_checkbox);
            convertView.setTag(holder);
            // The checkbox drawable is set only when the row is created, since a recycled row
            // keeps it.
            holder.checkBox.setButtonDrawable(R.drawable.address_checkbox_selector);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row carries the previous check state.
        holder.checkBox.setChecked(this.selectedIndex == position);
        T entiry = getItem(position);
        if (entiry instanceof ChoiceAddressEntity) {
            ChoiceAddressEntity obj = (ChoiceAddressEntity) entiry;
            holder.titleText.setText(obj.getFeatureName());
            if (!StringUtils.a(obj.getDetailAddress())) {
                holder.detailText.setText(obj.getDetailAddress());
            } else {
                // The detail text is cleared so a recycled row never shows an earlier item's
                // address.
                holder.detailText.setText("");
            }

            // Row 0 uses its own color in both day and night mode, while later rows switch by the
            // stored night setting.
            if (position == 0) {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.empty_choise_city_text));
            } else {
                if (userSetting.isIsNightMode()) {
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.title_text_1));
                } else {
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.choose_city_name));
                }
            }

        } else {
            holder.titleText.setText(entiry.toString());
        }
        return convertView;
    }
}
