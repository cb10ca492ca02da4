/*
 * Binds City items to list rows and groups them under sticky headers keyed by the first character
 * of each city's pinyin. The activity's list puts the located city first, with pinyin "!", then
 * entries that the header code labels as hot cities when their pinyin starts with '@', then the
 * fetched cities. Section lookups map sidebar characters to list positions using that same
 * first-character rule.
 */
package com.selvono.android.common.ui.base.switchcity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.ui.album.ViewHolderArrayAdapter;
import com.selvono.android.rrsy.R;

import java.util.Collection;

/**
 * 城市列表数据绑定器
 */
public class CityListAdapter extends ViewHolderArrayAdapter<City> implements SectionIndexer, StickyListHeadersAdapter {

	private Resources resources;
	private LayoutInflater inflater2;

	/**
	 * The collection is handed to the base adapter; its order decides header grouping, so callers
	 * must keep cities with the same first pinyin character next to each other.
	 */
	public CityListAdapter(Context context, Collection<City> collection) {
		super(context, R.layout.city_list_item);
		this.resources = context.getResources();
		this.inflater2 = LayoutInflater.from(context);
		setCollection(collection);
	}
	
	@Override
	protected int[] getViewIds() {
		return new int[] {
				R.id.text1
				};
	}

	@Override
	protected void bindView(int position, City item) {
		// Only the city name is bound, into the single view id listed by getViewIds (index 0).
		setHtmlText(0, item.getName());
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// '!' 为当前定位城市，位于列表首位
		if (sectionIndex == '!') {
			// The located-city entry is always at the top.
			return 0;
		}
		if (sectionIndex == '$') {
			// '$' maps to position 1, the slot right after the located city.
			return 1;
		}
		// Every item's pinyin must be non-empty, or substring(0, 1) throws; CityListCallback
		// replaces empty pinyin with "#" for fetched cities.
		for (int i = 0; i < this.getCount(); i++) {
			String sortStr = (getItem(i)).getNamePinyin()
					.substring(0, 1);
			char firstChar = sortStr.charAt(0);
			if (firstChar == sectionIndex) {
				// The result is offset by one. For example, if the first city starting with 'b' is
				// at index 5, position 6 is returned; CityOpenCheckCallback undoes the same offset
				// with position - 1.
				return i + 1;
			}
		}
		// -1 means no item starts with the requested character.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return -1;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		// Header views are recycled: a new one is inflated only when convertView is null, and
		// reused ones carry their HeaderViewHolder in the tag.
		if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater2.inflate(R.layout.stricky_header, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
		City city = getItem(position);
		String string = city.getNamePinyin();
		// The first pinyin character picks the label: '@' and '!' get string resources, and '#' or
		// any other character is shown as itself.
		char headChar = string.subSequence(0, 1).charAt(0);
		if (headChar == '@') {
			String headerText = resources.getString(R.string.hot_city);
			holder.label.setText(headerText);
		} else if (headChar == '!') {
			String headerText = resources.getString(R.string.location_current_city);
			holder.label.setText(headerText);
		} else if (headChar == '#') {
			holder.label.setText("#");
		} else {
			String headerText = new StringBuilder().append(headChar).toString();
			holder.label.setText(headerText);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		City city = getItem(position);
		String string = city.getNamePinyin();
		// The char is widened to a long, so every item sharing a first character shares one
		// header; for example, pinyin "beijing" gives id 98 ('b').
		return string.subSequence(0, 1).charAt(0);
	}

    /**
     * Caches the header's label so recycled headers skip findViewById.
     */
    class HeaderViewHolder {
        TextView label;
    }
}
