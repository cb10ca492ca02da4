/*
 * Background task that loads the first page of circle dynamics with a zero cursor. It then stores
 * the page's last item id and last-comment time on the provider so LoadMoreDynamicListTask can
 * continue from there.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.utils.UIHelper;

class RefreshDynamicListTask extends RequestTask {
    private final int id;
    private final int category;
    private final int extraId;
    private final String text;
    final CircleProvider provider;

    RefreshDynamicListTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt1, int paramInt2, String paramString, int paramInt3)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      this.id = paramInt1;
      this.category = paramInt2;
      this.text = paramString;
      this.extraId = paramInt3;
    }

    public DynamicListWrapper load()
    {
      // Passing 0 and 0.0 rather than the provider's cursor makes a refresh ignore any position
      // reached by earlier load-more calls.
      DynamicListWrapper localDynamicListWrapper = this.provider.dataSource.getCircleDynamicList(this.id, UIHelper.getDefaultPageSize(), 0, 0.0D, this.category, this.text, this.extraId);
      if ((localDynamicListWrapper != null) && (localDynamicListWrapper.getResponse() != null) && (localDynamicListWrapper.getResponse().size() > 0))
      {
        // 记录最后一条，用于加载更多
        DynamicDetail localDynamicDetail = (DynamicDetail)localDynamicListWrapper.getResponse().get(localDynamicListWrapper.getResponse().size() - 1);
        // Overwrites the shared cursor, so a later load-more continues after this refreshed page
        // rather than after older pages.
        this.provider.dynamicLastId = localDynamicDetail.getId();
        this.provider.dynamicLastTime = localDynamicDetail.getLastCommentTime();
      }
      else
      {
        // On an empty page the result is null and the old cursor is kept, so a following load-more
        // continues from where it was before the refresh.
        localDynamicListWrapper = null;
      }
      return localDynamicListWrapper;
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
