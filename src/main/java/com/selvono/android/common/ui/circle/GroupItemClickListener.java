/*
 * Opens CircleDynamicListActivity for the tapped group, passing its id and name. List positions
 * are shifted by one against displayedGroups, so position 1 maps to index 0, the "all public"
 * entry.
 */
package com.selvono.android.common.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.MyGroupEntity;

class GroupItemClickListener implements AdapterView.OnItemClickListener
{
	final CircleGroupController owner;

	GroupItemClickListener(CircleGroupController controller)
	{
		owner = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (owner.displayedGroups.size() == 0)
		{
			return;
		}

		// The row one past the last group is ignored; with 3 groups, position 4 gives index 3,
		// which equals the size.
		if (owner.displayedGroups.size() == position - 1)
		{
			return;
		}

		if (owner.displayedGroups.size() > position - 1)
		{
			// With 3 groups, position 2 opens the group at index 1.
			MyGroupEntity entity = owner.displayedGroups.get(position - 1);
			Intent intent = new Intent(owner.activity,
					CircleDynamicListActivity.class);
			intent.putExtra("CircleId", entity.getCircleId());
			intent.putExtra("CircleName", entity.getCircleName());
			// Every position that reaches this point besides 0 adds IsGroup, including position 1,
			// the "all public" entry.
			if (position != 0)
			{
				intent.putExtra("IsGroup", true);
			}
			owner.activity.startActivity(intent);
		}
	}
}
