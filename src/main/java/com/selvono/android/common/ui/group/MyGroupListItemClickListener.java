/*
 * Opens CircleDynamicListActivity, from MyGroupListView's activity, for a tapped row.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.ui.circle.CircleDynamicListActivity;

class MyGroupListItemClickListener implements AdapterView.OnItemClickListener {
    MyGroupListView parent;

    MyGroupListItemClickListener(MyGroupListView outter) {
        parent = outter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Row positions are one more than group indices, so position 1 opens index 0. Taps beyond
        // the list, such as position 4 with 3 groups, return without opening anything.
        if (parent.groups.size() == 0 || parent.groups.size() == position - 1) {
            return;
        }
        if (parent.groups.size() <= position - 1) {
            return;
        }

        MyGroupEntity group = (MyGroupEntity) parent.groups.get(position - 1);
        // The intent carries CircleId and CircleName; IsGroup is added for every position other
        // than 0.
        Intent intent = new Intent(parent.activity, CircleDynamicListActivity.class);
        intent.putExtra("CircleId", group.getCircleId());
        intent.putExtra("CircleName", group.getCircleName());
        if (position != 0) {
            intent.putExtra("IsGroup", true);
        }
        parent.activity.startActivity(intent);
    }

}
