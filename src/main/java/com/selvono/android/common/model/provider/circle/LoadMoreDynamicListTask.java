/*
 * Background task that fetches the next page of circle dynamics, paging by the provider's shared
 * dynamicLastId and dynamicLastTime cursor. Both this task and RefreshDynamicListTask advance that
 * cursor to the last item they receive.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.utils.UIHelper;

class LoadMoreDynamicListTask extends RequestTask {
    private final int id;
    private final int category;
    private final int extraId;
    private final String text;
    final CircleProvider provider;

    LoadMoreDynamicListTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt1, int paramInt2, String paramString, int paramInt3)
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
      // Page size comes from UIHelper and the cursor from the provider, so the request continues
      // from whichever page was loaded last.
      DynamicListWrapper localDynamicListWrapper = this.provider.dataSource.getCircleDynamicList(this.id, UIHelper.getDefaultPageSize(), this.provider.dynamicLastId, this.provider.dynamicLastTime, this.category, this.text, this.extraId);
      if ((localDynamicListWrapper != null) && (localDynamicListWrapper.getResponse() != null) && (localDynamicListWrapper.getResponse().size() > 0))
      {
        // 记录最后一条，用于加载更多
        DynamicDetail localDynamicDetail = (DynamicDetail)localDynamicListWrapper.getResponse().get(localDynamicListWrapper.getResponse().size() - 1);
        // For example, a page ending with item id 340 makes the next call pass 340 and that item's
        // last-comment time as the cursor.
        this.provider.dynamicLastId = localDynamicDetail.getId();
        this.provider.dynamicLastTime = localDynamicDetail.getLastCommentTime();
      }
      else
      {
        // An empty or missing page gives a null result and leaves the cursor unchanged, so
        // repeating the call sends the same cursor again.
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
