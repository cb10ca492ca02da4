/*
 * Opens CircleDynamicListActivity for a tapped row of MyGroupListActivity's groups.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.ui.circle.CircleDynamicListActivity;

class MyGroupItemClickListener implements AdapterView.OnItemClickListener {
    MyGroupListActivity activity;

    MyGroupItemClickListener(MyGroupListActivity outter) {
        activity = outter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Row positions are one more than group indices, so position p reads index p-1. With 3
        // groups, position 4 gives index 3 and returns here.
        if (activity.groups.size() == 0 || activity.groups.size() == position - 1) {
            return;
        }
        // Any index past the end also returns; for example, position 6 with 3 groups.
        if (activity.groups.size() <= position - 1) {
            return;
        }
        // CircleId and CircleName are taken from the entity at index position-1.
        MyGroupEntity group = activity.groups.get(position - 1);
        Intent intent = new Intent(activity, CircleDynamicListActivity.class);
        intent.putExtra("CircleId", group.getCircleId());
        intent.putExtra("CircleName", group.getCircleName());
        if (position != 0) {
            intent.putExtra("IsGroup", true);
        }
        activity.startActivity(intent);
    }

}
