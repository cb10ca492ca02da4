/*
 * Implements CircleDataApi by building one task object per call and starting it; most tasks start
 * with executeAsync, and the two detail loaders start with execute. Every task reads from the same
 * api-level CircleProvider held in dataSource. Paging cursors for replies and support users are
 * stored in fields here. loadSubComments(attachId) and loadSupportUsers zero them, then
 * CommentPageTask and SupportUserPageTask move them forward after each non-empty page, so a reset
 * must come before the first page. The refresh methods deliver cached results through
 * CachedRequest, keyed with AsyncPairTask.buildKey. The current circle id is kept in shared
 * preferences.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.model.entity.CircleMainWrapper;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.entity.DynamicCommentWrapper;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.entity.DynamicImage;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.entity.ResultBooleanEntityWrapper;
import com.selvono.android.common.model.entity.SignWrapper;
import com.selvono.android.common.model.entity.SupportUserListWrapper;
import com.selvono.android.common.model.entity.SupportUserWrapper;
import com.selvono.android.common.model.provider.AsyncPairTask;
import com.selvono.android.common.model.provider.CachedRequest;
import com.selvono.android.common.ui.circle.DynamicPostActivity;
import com.selvono.android.common.utils.PrefsManager;
import com.selvono.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleProvider implements CircleDataApi
{
	private Context context;
	public CircleProvider(Context ctx)
	{
		this.context=ctx;
		// The data source is built from the same context; the task classes in this package reach
		// it as owner.dataSource.
		dataSource=new com.selvono.android.common.model.provider.api.CircleProvider(ctx);
	}
	/**
	 * Package-private so the task classes in this package can call it directly.
	 */
	com.selvono.android.common.model.provider.api.CircleProvider dataSource;
	
	
	
	@Override
	public void loadCircleMain(Activity activity,ResultCallback<CircleMainWrapper> callback, int cityId) {
		new CircleMainTask(this,activity,callback,cityId).executeAsync();
	}

	@Override
	public void loadCircleDetail(Activity activity,ResultCallback<CircleDetailWrapper> callback, int perId,int circleId,ResultCallback<CircleDetailWrapper> refreshCallback) {
		// The key is made from both ids as strings; for example, perId 3 and circleId 7 give
		// buildKey("3", "7"). CircleDetailTask hands the key to AsyncPairTask together with the
		// refresh callback.
		String uniqueKey=AsyncPairTask.buildKey(perId+"", circleId+"");
		new CircleDetailTask(this,activity,callback,refreshCallback,uniqueKey, perId,circleId).execute();
	}

	
	
	@Override
	public void checkCity(Activity activity,ResultCallback<ResultBooleanEntityWrapper> callback, int dynamicId) {
		new CheckHasCircleTask(this,activity,callback,dynamicId).executeAsync();
		
	}

	/**
	 * Zeroed by loadDynamics each time a list load starts.
	 */
	int dynamicLastId;
	double dynamicLastTime;
	@Override
	public void loadDynamics(Activity activity,ResultCallback<DynamicListWrapper> callback, int userId,int lastId,String lastTime,
			int loadType) {
		dynamicLastId=0;
		dynamicLastTime=0;
		new RefreshDynamicListTask(this,activity,callback,userId,lastId,lastTime,loadType).executeAsync();
	}
	@Override
	public void refreshDynamics(Activity activity,int userId,int last_id,String last_time,int loadType,ResultCallback<DynamicListWrapper> callback)
	{
		
		// The key is built from the same four values as strings; for example, userId 5, last_id 0,
		// last_time "0" and loadType 1 give buildKey("5", "0", "0", "1"). CachedRequest then
		// delivers whatever it holds under that key to the callback, and no network task is
		// started.
		String uniqueKey=AsyncPairTask.buildKey(userId+"", last_id+"",last_time,loadType+"");
		new CachedRequest<DynamicListWrapper>(activity,callback,uniqueKey).deliverCached();
	}
	
	@Override
	public void reloadDynamics(Activity activity,ResultCallback<DynamicListWrapper> callback, int userId,int lastId,String lastTime,
			int loadType) {
		new LoadMoreDynamicListTask(this,activity,callback,userId,lastId,lastTime,loadType).executeAsync();
	}

	@Override
	public void loadTopDynamics(Activity activity,
			ResultCallback<DynamicListWrapper> callback, int topicId,
			int loadType) {
		new GetTopDynamicsTask(this,activity,callback,topicId,loadType).executeAsync();
	}
	@Override
	public void refreshTopDynamics(Activity activity,int userId,int loadType,ResultCallback<DynamicListWrapper> callback)
	{
		// Same idea as refreshDynamics above, but keyed on (userId, loadType) only.
		String uniqueKey=AsyncPairTask.buildKey(userId+"", loadType+"");
		new CachedRequest<DynamicListWrapper>(activity,callback,uniqueKey).deliverCached();
	}

	/**
	 * Cursor for support-user paging: SupportUserPageTask reads it and sets it to the last user's
	 * id, and loadSupportUsers sets it back to 0.
	 */
	int supportLastId;
	
	@Override
	public void supportDynamic(Activity activity,ResultCallback<SupportUserListWrapper> callback, int dynamicId,
			int loadType) {
		new GetSupportUserListTask(this,activity,callback,dynamicId,loadType).executeAsync();
		
	}
	@Override
	public void setAttention(Activity activity,ResultCallback<EntityWrapper> callback, int circleId,
			int total) {
		new SetCircleAttentionTask(this,activity,callback,circleId,total).executeAsync();	
	}

	@Override
	public void signIn(Activity activity,ResultCallback<SignWrapper> callback, int index) {
		new SignCircleTask(this,activity,callback,index).executeAsync();
	}

	@Override
	public void report(Activity activity,ResultCallback<EntityWrapper> callback, int type,
			int entityId, String keyword) {
		new ReportDynamicTask(this,activity,callback,type,entityId,keyword).executeAsync();;
		
	}

	@Override
	public void deleteDynamic(Activity activity,ResultCallback<EntityWrapper> callback, int entityId) {
		new DeleteDynamicTask(this,activity,callback,entityId).executeAsync();;
		
	}

	@Override
	public void setTop(Activity activity,ResultCallback<EntityWrapper> callback, int entityA,
			int entityB) {
		new SetDynamicTopTask(this,activity,callback,entityA,entityB).executeAsync();;
		
	}

	@Override
	public void replyComment(Activity activity,ResultCallback<DynamicCommentWrapper> callback, int dynamicId,
			String content, List<ImageEntity> imageList, int attachId) {
		// The activity is passed twice, once as the RequestTask context and once as the activity
		// used for image uploads. The argument order differs from this method's own: the image
		// list comes before dynamicId and content.
		new DynamicCommentTask(this,activity,callback,imageList,activity,dynamicId,content,attachId).executeAsync();
	}

	
	
	

	@Override
	public void loadDynamicDetail(Activity activity,ResultCallback<DynamicDetailWapper> callback, int Id,ResultCallback<DynamicDetailWapper> refreshCallback) {
		// A one-part key made from the dynamic id, e.g. 42 gives buildKey("42").
		String uniqueKey=AsyncPairTask.buildKey(Id+"");
		new DynamicDetailTask(this,activity,callback,refreshCallback,uniqueKey, Id).execute();		
	}
	

	@Override
	public void loadComments(Activity activity,ResultCallback<CommentListWrapper> callback, int dynamicId,
			int type, int userId, int pageIndex, int lastId,
			Double lastTime,int pageSize) {
		
			// A pageSize of 0 becomes 10 inside CommentListTask.
			new CommentListTask(this,activity,callback,pageSize,dynamicId, type, userId, pageIndex, lastId, lastTime).executeAsync();
	}

	@Override
	public void loadSubComments(Activity activity,ResultCallback<CommentListWrapper> callback, int attachId) {

		// Zeroing both cursors makes the next CommentPageTask ask for the first page.
		// loadMoreReplies does not reset them, so later calls continue after the last reply
		// already loaded.
		commentLastId=0;
		commentLastTime=0;
		
		
		loadMoreReplies(activity,callback, attachId);
		
	}

	/**
	 * Cursor for reply paging; CommentPageTask sets it from the id and add time of the last
	 * comment on each non-empty page.
	 */
	int commentLastId;
	double commentLastTime;
	@Override
	public void loadMoreReplies(Activity activity,ResultCallback<CommentListWrapper> callback, int attachId) {
		new CommentPageTask(this,activity,callback,attachId).executeAsync();

	}


	@Override
	public void loadSubComments(Activity activity,ResultCallback<CommentListWrapper> callback, int dynamicId, int commentId) {
		
		// This overload asks for one comment's sub-comments with a fixed zero cursor and leaves
		// commentLastId and commentLastTime untouched.
		new CommentByIdTask(this,activity,callback,dynamicId,commentId).executeAsync();

		
	}

	@Override
	public void loadSupportUsers(Activity activity,ResultCallback<SupportUserWrapper> callback, int dynamicId) {
		// Resetting the cursor before delegating makes this call start from the first page;
		// loadMoreSupportUsers alone continues from the stored cursor.
		supportLastId=0;
		loadMoreSupportUsers(activity,callback, dynamicId);
		
	}

	
	@Override
	public void loadMoreSupportUsers(Activity activity,ResultCallback<SupportUserWrapper> callback, int dynamicId) {

		new SupportUserPageTask(this,activity,callback,dynamicId).executeAsync();
		
	}

	@Override
	public void updateDynamic(Activity activity,ResultCallback<EntityWrapper> callback, int dynamicId,
			String multimediaPath, String abstractText) {
		new EditDynamicTask(this,activity,callback,dynamicId,multimediaPath,abstractText).executeAsync();
		
		
	}
	@Override
	public void postDynamic(Activity activity,ResultCallback<DynamicDetailWapper> callback, int pageIndex, int circleId, String title,
			String abstractText, List<ImageEntity> imageList, int pageSize,
			double lat, double lng, int userId, String imageName,
			String memo, String ctitle) {
		
		// Builds a local placeholder with a fresh UUID so it can be registered as posting before
		// the upload finishes. DynamicPostTask later copies this UUID onto the server's result so
		// the two can be matched.
		DynamicDetail detail=new DynamicDetail();
		detail.setUUID(ToastUtils.newUuid());
		detail.setTitle(title);
		detail.setCircleId(pageSize);
		detail.setContent(abstractText);
		detail.setAbstract(abstractText);//长文不作分割
		detail.setCircleName(ctitle);
		List<DynamicImage> imgList=new ArrayList<DynamicImage>();
		// The placeholder's image URLs are the entities' own paths, taken before any upload
		// happens. imageList must not be null, because the for-each would throw.
		for (ImageEntity imageEntity : imageList) {
			String qiniuPath=imageEntity.getPath();
			DynamicImage image=new DynamicImage();
			image.setImageUrl(qiniuPath);
			imgList.add(image);
		}
		detail.setImages(imgList);
		DynamicPostActivity.addPostingDynamic(detail);
		 
		//posting
		Map<String, Object> posting=new HashMap<String, Object>();
		// The event is a map with the single key "posting" whose value is the placeholder's score,
		// and it is posted on the default EventBus before the upload task starts.
		posting.put("posting", detail.getScore());
    	EventBus.getDefault().post(posting);
    	
    	// The placeholder detail is handed to the task, which reads its UUID and copies it onto
    	// the posted result.
    	new DynamicPostTask(this,activity,callback,true,detail, imageList, activity, pageIndex,
    			circleId, title, abstractText, pageSize, lat, lng, userId, imageName, memo).executeAsync();
		
	}
	@Override
	public void loadCircles(Activity activity,
			ResultCallback<List<AddCircleEntity>> callback, int city, int id) {
		new CircleListTask(this,activity,callback,city, id).executeAsync();
	}
	@Override
	public void deleteComment(Activity activity, ResultCallback<EntityWrapper> callback,
			int key) {
		new DeleteCommentTask(this,activity,callback,key).executeAsync();
	}
	@Override
	public void setEssence(Activity activity, ResultCallback<EntityWrapper> callback,
			int chunkId, int commentId) {
		new SetDynamicEssenceTask(this,activity,callback,chunkId,commentId).executeAsync();
	}
	
	
	Map<Integer,List<AddCircleEntity>> circleCache;
	Map<Integer,Map<Integer,List<AddCircleEntity>>> nestedCircleCache;

	@Override
	public int getCurrentCircleId() {
		// The value is read under "currentCircleId" with a default of 1 and cast to Integer, which
		// matches the Integer that setCurrentCircleId writes.
		return (Integer) PrefsManager.getInstance().getSharePrefs().get("currentCircleId", 1);
	}

	@Override
	public void setCurrentCircleId(int circleId) {
		PrefsManager.getInstance().getSharePrefs().put("currentCircleId", Integer.valueOf(circleId));
	}

	@Override
	public void updateGroup(Activity activity,ResultCallback<EntityWrapper> callback,
			int contentLength, String dynamicTypeId, boolean anonymous,
			String circleInfo, int addCircleId, String circleLocation) {
		// circleLocation and the activity are passed before the remaining fields, which is the
		// order EditCircleGroupTask's constructor expects.
		new EditCircleGroupTask(this,activity,callback,circleLocation,activity,contentLength,dynamicTypeId,anonymous,circleInfo,addCircleId).executeAsync();
		
	}
}
