/*
 * Takes a picked image from the gallery or camera through a crop screen and hands the cropped
 * result to the subclass. pickFromAlbum and takePhoto start the source activity with request codes
 * 10010 and 10011. onActivityResult turns either answer into an image path for CropImageActivity,
 * started with 10051, and the crop's answer reaches onImageSelected. Because this class is not an
 * Activity, results arrive only when the host passes its onActivityResult calls on. cameraUri
 * carries the capture target from takePhoto to the camera result.
 */
package com.selvono.android.common.ui.homepage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selvono.android.common.ui.album.CropImageActivity;
import com.selvono.android.common.ui.widget.BottomSelectDialog;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

public abstract class ImagePickerBase
{
   Activity activity;
   /**
    * Set by takePhoto; the 10011 branch ignores the result while this is null.
    */
   private Uri cameraUri;
   /**
    * Created by showPicker; PickerOptionClickListener dismisses it before starting a source.
    */
   Dialog dialog;
   private Intent pendingIntent;

   public ImagePickerBase(Activity paramActivity)
   {
      this.activity = paramActivity;
   }

	/**
	 * @function	相册选取
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void pickFromAlbum() {
		pendingIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		activity.startActivityForResult(pendingIntent,10010);
	}

  /**
   * Receives the cropped image's Uri; both subclasses here start an avatar upload with it.
   */
  public abstract void onImageSelected(Uri paramUri);
   public void showPicker()
   {
      // The option listener calls back into takePhoto or pickFromAlbum on this same object.
      this.dialog = BottomSelectDialog.create(this.activity, new PickerOptionClickListener(this));
      this.dialog.show();
   }

   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void takePhoto() {
		// Without mounted external storage there is no capture file to offer, so only a toast is
		// shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			pendingIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			
			//可以捕获全尺寸的照片
			cameraUri=UIHelper.getOutputFileUri(1);

			// Because the camera writes to this Uri, the 10011 branch reads cameraUri rather than
			// the returned Intent.
			pendingIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

			activity.startActivityForResult(pendingIntent,10011);
		} else
			ToastUtils.showResource(activity,R.string.msg_nosdcard);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10010:// 相册选取
			// Cancels and empty results are ignored.
			if (resultCode == Activity.RESULT_OK && data != null) {
				String imagePath = null;

				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
					
				// 查询所选图片的文件路径
				Cursor cursor = activity.getContentResolver()
						.query(uri, proj, null, null, null);
				// A null cursor skips the lookup and uses the content Uri string directly.
				if (cursor != null) {
					try {
					int column_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					boolean hasRow = cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String path = (hasRow && column_index >= 0) ? cursor.getString(column_index) : null;
					if (!TextUtils.isEmpty(path))
						imagePath = "file://" + path;
					else
						imagePath = uri.toString();
					} finally {
					// Closing in finally releases the cursor even if reading it throws.
					cursor.close();
					}
				} else {
					imagePath = uri.toString();
				}

				if (imagePath != null) {
					Intent cropIntent = new Intent(activity, CropImageActivity.class);
					cropIntent.putExtra("imagePath",imagePath);
					cropIntent.putExtra("type", 0x2712);
				
					activity.startActivityForResult(cropIntent, 10051);
					UIHelper.playActivityAnim(activity,UIHelper.AnimDisplayMode.PUSH_LEFT);
				} else
					ToastUtils.showResource(activity, R.string.tips_select_image_error);
			}
			break;
		case 10011: // 拍照
			// data is not checked here, since the capture lands in cameraUri instead.
			if (resultCode == Activity.RESULT_OK && cameraUri != null) {
				Intent cropIntent = new Intent(activity,CropImageActivity.class);
				cropIntent.putExtra("imagePath",cameraUri.toString());
				cropIntent.putExtra("type", 0x2712);
				activity.startActivityForResult(cropIntent, 10051);
				UIHelper.playActivityAnim(activity,UIHelper.AnimDisplayMode.PUSH_LEFT);
			}
			break;
		case 10051: // 图片裁剪后
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Any exception from the subclass's handling is caught and printed, so it does not
				// escape the result dispatch.
				try {
					Uri localxx = data.getData();
					onImageSelected(localxx);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
