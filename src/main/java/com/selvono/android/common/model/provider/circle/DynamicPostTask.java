/*
 * Sends a new dynamic to the server after uploading its images, then links the server's answer to
 * the local placeholder that CircleProvider.postDynamic created. Images are uploaded one at a time
 * with QiNiuUploader. Those that upload are serialized with Gson as a JSON list of URL, width and
 * height, and passed with the text, location and other fields to the data source's addDynamic.
 * Before the result goes back as the request result, the returned detail gets the placeholder's
 * UUID and its posting flag is cleared.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicCommentPostImage;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.entity.qiniu.QiNiuEntity;
import com.selvono.android.common.model.provider.QiNiuUploader;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class DynamicPostTask   extends RequestTask{

	final CircleProvider owner;
	/**
	 * Placeholder created by CircleProvider.postDynamic; only its UUID is read here.
	 */
	private final DynamicDetail detail;
	private final List imageList;
	private final Activity activity6;
	private final int pageIndex;
	private final int circleId;
	private final String title;
	private final String abstractText;
	private final int pageSize;
	private final double lat;
	private final double lng;
	private final int userId;
	private final String imageName;
	private final String memo;
	DynamicPostTask(CircleProvider paramCircleProvider, Context ctx,ResultCallback paramResultCallback, boolean paramBoolean, DynamicDetail paramDynamicDetail, List paramList, Activity activity, int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, double paramDouble1, double paramDouble2, int paramInt4, String paramString3, String paramString4)
	  {
	    // The third superclass argument is the boolean flag, which CircleProvider.postDynamic
	    // passes as true.
	    super(ctx,paramResultCallback,paramBoolean);
	    owner = paramCircleProvider;
	    detail = paramDynamicDetail;
	    imageList = paramList;
	    activity6 = activity;
	    pageIndex = paramInt1;
	    circleId = paramInt2;
	    title = paramString1;
	    abstractText = paramString2;
	    pageSize = paramInt3;
	    lat = paramDouble1;
	    lng = paramDouble2;
	    userId = paramInt4;
	    imageName = paramString3;
	    memo = paramString4;
	  }

	  @Override
	  public Object request()
	  {
		  return postDynamic();
	  }
	  
	  public DynamicDetailWapper postDynamic()
	  {
	        // The UUID is read from the placeholder at the start, so the server's response is tied
	        // back to the same local item.
	        String uuid = detail.getUUID();
		    // upload each image first; only uploaded ones are attached
		    List<DynamicCommentPostImage> images=new ArrayList<DynamicCommentPostImage>();	
		    if (imageList != null && imageList.size() > 0) {
		        for (Object obj : imageList) {
		        	ImageEntity entity=(ImageEntity)obj;
		        	DynamicCommentPostImage postImg=new DynamicCommentPostImage();
		        	postImg.setImageHeight((int)entity.getHeight());
		        	postImg.setImageWidth((int)entity.getWidth());
		            QiNiuUploader uploader=new QiNiuUploader();
		    	    QiNiuEntity qiniuEntity= uploader.upload(activity6,null,entity.getPath());
		    	    // A null from the uploader drops that image; the dynamic is still posted with
		    	    // the images that did upload.
		    	    if(qiniuEntity!=null)
		    	    {
		    	    	postImg.setImageUrl(qiniuEntity.getMultimediaPath());
		    	    	images.add(postImg);
		    	    }
				}
		    }
		    Gson gson=new Gson();
			// When there are no images, or every upload failed, this gives "[]".
			String jsonString=gson.toJson(images);
		    // Only jsonString carries images to the server; the placeholder's local image paths
		    // are not sent.
		    DynamicDetailWapper result = owner.dataSource.addDynamic(pageIndex, circleId, title, abstractText, jsonString,pageSize, lat, lng, userId, imageName, memo);
		    
		    // keep the local placeholder's UUID so the posted item can be matched to it
		    DynamicDetail data = result.getResponse();
		    data.setUUID(uuid);
		    // Clears the posting flag on the returned item, which the placeholder had.
		    data.setPosting(false);
		    // The server id and the copied UUID are logged under the tag "posted".
		    ToastUtils.log("posted", data.getId()+"");
		    ToastUtils.log("posted", data.getUUID());
		    return result;
	  }
}
