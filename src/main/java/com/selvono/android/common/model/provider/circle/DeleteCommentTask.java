/*
 * Task holding one comment id. When run, it calls CircleProvider's dataSource.deleteComment with
 * that id and returns the EntityWrapper as the result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Deletes the comment with this id through the provider's dataSource. request() is the RequestTask
 * entry point, and it only delegates to load().
 */
class DeleteCommentTask extends RequestTask {
    /**
     * Fixed at construction, so deleting a different comment needs a new task.
     */
    private final int id;
    final CircleProvider provider;

    DeleteCommentTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      this.id = paramInt;
    }

    public EntityWrapper load()
    {
      return this.provider.dataSource.deleteComment(this.id);
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
