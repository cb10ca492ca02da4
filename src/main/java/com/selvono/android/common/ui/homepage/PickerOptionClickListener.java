/*
 * Handles the two buttons of the picker's bottom dialog.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

import com.selvono.android.rrsy.R;

class PickerOptionClickListener implements View.OnClickListener {
   final ImagePickerBase	picker;

   PickerOptionClickListener(ImagePickerBase paramImagePickerBase)
   {
      this.picker = paramImagePickerBase;
   }

   @Override
   public void onClick(View paramView)
   {
      // Both known buttons dismiss the dialog before starting the camera or gallery; clicks on any
      // other view are ignored.
      switch (paramView.getId())
      {
      default:
         return;
      case R.id.btn_take_photos:
         this.picker.dialog.dismiss();
         this.picker.takePhoto();
         break;
      case R.id.btn_scan_album:
         this.picker.dialog.dismiss();
         this.picker.pickFromAlbum();
      }
   }
}
