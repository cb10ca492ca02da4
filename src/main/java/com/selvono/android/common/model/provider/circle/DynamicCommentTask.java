/*
 * Posts a comment, or a reply when attachId is set, on a dynamic. Each attached image is first
 * uploaded with QiNiuUploader, one after another inside request(). The images that upload are
 * described by URL, width and height, serialized with Gson to a JSON array, and sent with the text
 * to the data source's addDynamicComment.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.google.gson.Gson;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicCommentPostImage;
import com.selvono.android.common.model.entity.DynamicCommentWrapper;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.entity.qiniu.QiNiuEntity;
import com.selvono.android.common.model.provider.QiNiuUploader;
import com.selvono.android.common.model.provider.RequestTask;

import java.util.ArrayList;
import java.util.List;

class DynamicCommentTask extends RequestTask{

	final CircleProvider owner;
	private final List imageList;
	/**
	 * Activity used for the image uploads; CircleProvider.replyComment passes the same activity it
	 * gives the superclass.
	 */
	private final Activity activity5;
	private final int dynamicId;
	private final String content;
	private final int attachId;
	DynamicCommentTask(CircleProvider paramCircleProvider,  Activity activity, ResultCallback paramResultCallback, List paramList, Activity paramActivity, int paramInt1, String paramString, int paramInt2)
    {
      super(activity,paramResultCallback);
    owner = paramCircleProvider;
    imageList = paramList;
    activity5 = paramActivity;
    dynamicId = paramInt1;
    content = paramString;
    attachId = paramInt2;
    }
	
	
	@Override
	public Object request() {
		return buildDynamicComment();
	}
	
	public DynamicCommentWrapper buildDynamicComment()
	  {
	    
		    // upload each image first; only uploaded ones are attached
		    List<DynamicCommentPostImage> images=new ArrayList<DynamicCommentPostImage>();
		    // A null or empty image list skips the upload loop entirely, and the comment is sent
		    // with an empty image array.
		    if (imageList != null && imageList.size() > 0) {
		        for (Object obj : imageList) {
		        	ImageEntity entity=(ImageEntity)obj;
		        	DynamicCommentPostImage postImg=new DynamicCommentPostImage();
		        	// The sizes are cast to int, so a fractional value such as 1080.7 would become
		        	// 1080.
		        	postImg.setImageHeight((int)entity.getHeight());
		        	postImg.setImageWidth((int)entity.getWidth());
		            QiNiuUploader uploader=new QiNiuUploader();
		    	    QiNiuEntity qiniuEntity= uploader.upload(activity5,null,entity.getPath());
		    	    // A null from the uploader drops that image; the comment is still sent with
		    	    // the images that did upload.
		    	    if(qiniuEntity!=null)
		    	    {
		    	    	postImg.setImageUrl(qiniuEntity.getMultimediaPath());
		    	    	images.add(postImg);
		    	    }
		    	    
				}
		    }
		    Gson gson=new Gson();
			// When there are no images, or every upload failed, Gson serializes the empty list as
			// "[]".
			String jsonString=gson.toJson(images);
		    DynamicCommentWrapper result = owner.dataSource.addDynamicComment(dynamicId, content, jsonString,attachId);
	    return result;
	  }

}
