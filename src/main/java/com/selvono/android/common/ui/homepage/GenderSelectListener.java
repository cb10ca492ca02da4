/*
 * Applies the gender picked in a list dialog to SettingMineActivity, updating its label, icon and
 * the numeric sexValue that ProfileSaveCallback later sends through updateSex.
 */
package com.selvono.android.common.ui.homepage;

import android.content.DialogInterface;
import android.view.View;

import com.selvono.android.rrsy.R;

class GenderSelectListener implements DialogInterface.OnClickListener {
   final SettingMineActivity activity;

   GenderSelectListener(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public void onClick(DialogInterface paramDialogInterface, int paramInt)
   {
      // Item index maps to sexValue as 0 to 1, 1 to 2 and 2 to 0; for example, picking the second
      // item stores 2 and shows the girl icon.
      if (paramInt == 0)
      {
    	  activity.sexImage.setVisibility(View.VISIBLE);
          activity.sexView.setText("男");
          activity.sexValue = 1;
          activity.sexImage.setImageResource(R.drawable.icon_pop_boy);
      }
      
      if (paramInt == 1)
      {
    	  activity.sexImage.setVisibility(View.VISIBLE);
          activity.sexValue = 2;
          activity.sexImage.setImageResource(R.drawable.icon_pop_girl);
          activity.sexView.setText("女");
      }

      if (paramInt == 2)
      {
    	  // The undisclosed choice hides the icon entirely instead of showing another image.
    	  activity.sexImage.setVisibility(View.GONE);
          activity.sexValue = 0;
          activity.sexView.setText("保密");
      }

      // Any other index changes nothing but still closes the dialog.
      paramDialogInterface.dismiss();
   }
}
