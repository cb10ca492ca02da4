/*
 * Shows the max-length toast from string resources for SettingMineActivity when StringWidthUtil
 * reports that its length limit has been reached; it does not trim the text itself.
 */
package com.selvono.android.common.ui.homepage;

import com.selvono.android.common.utils.StringWidthUtil;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class MaxLengthCallback
  implements StringWidthUtil.OnLengthLimitListener
{
  final SettingMineActivity activity;

  MaxLengthCallback(SettingMineActivity paramSettingMineActivity)
  {
    this.activity = paramSettingMineActivity;
  }

  @Override
  public void onMaxLengthReached()
  {
    ToastUtils.showResource(this.activity.context, R.string.max_lenthg);
  }
}
