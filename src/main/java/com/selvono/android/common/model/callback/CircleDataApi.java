/*
 * Declares the circle and dynamic requests the app sends; each takes the asking Activity and a
 * ResultCallback and returns nothing. Circles are addressed by circleId and often a cityId,
 * dynamics by dynamicId and comments by commentId. On and off choices such as support, attention,
 * top and essence go as an int status. The only synchronous members are the getter and setter of
 * the current circle id, the one value the interface keeps.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.model.entity.CircleMainWrapper;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.entity.DynamicCommentWrapper;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.entity.ResultBooleanEntityWrapper;
import com.selvono.android.common.model.entity.SignWrapper;
import com.selvono.android.common.model.entity.SupportUserListWrapper;
import com.selvono.android.common.model.entity.SupportUserWrapper;
import java.util.List;

/**
 * Circle and dynamic requests: circles, dynamics, comments, support and groups; results arrive on the callbacks.
 */
public interface CircleDataApi {

	void loadCircleMain(Activity activity, ResultCallback<CircleMainWrapper> callback, int cityId);

	/**
	 * Takes a second callback of the same type, refreshCallback, as loadDynamicDetail does.
	 */
	void loadCircleDetail(Activity activity, ResultCallback<CircleDetailWrapper> callback, int circleId, int cityId, ResultCallback<CircleDetailWrapper> refreshCallback);

	void checkCity(Activity activity, ResultCallback<ResultBooleanEntityWrapper> callback, int cityId);

	void loadDynamics(Activity activity, ResultCallback<DynamicListWrapper> callback, int circleId, int labelId, String keyword, int type);

	/**
	 * Same filters as loadDynamics but with the callback last, so check the argument order when
	 * switching between the two.
	 */
	void refreshDynamics(Activity activity, int circleId, int labelId, String keyword, int type, ResultCallback<DynamicListWrapper> callback);

	void reloadDynamics(Activity activity, ResultCallback<DynamicListWrapper> callback, int circleId, int labelId, String keyword, int type);

	/**
	 * Top dynamics are filtered by circle and city, not by label, keyword or type.
	 */
	void loadTopDynamics(Activity activity, ResultCallback<DynamicListWrapper> callback, int circleId, int cityId);

	void refreshTopDynamics(Activity activity, int circleId, int cityId, ResultCallback<DynamicListWrapper> callback);

	void supportDynamic(Activity activity, ResultCallback<SupportUserListWrapper> callback, int dynamicId, int status);

	void setAttention(Activity activity, ResultCallback<EntityWrapper> callback, int circleId, int status);

	void signIn(Activity activity, ResultCallback<SignWrapper> callback, int circleId);

	void report(Activity activity, ResultCallback<EntityWrapper> callback, int type, int relateId, String reason);

	void deleteDynamic(Activity activity, ResultCallback<EntityWrapper> callback, int dynamicId);

	void setTop(Activity activity, ResultCallback<EntityWrapper> callback, int dynamicId, int status);

	void replyComment(Activity activity, ResultCallback<DynamicCommentWrapper> callback, int dynamicId, String content, List<ImageEntity> imageList, int refId);

	void loadDynamicDetail(Activity activity, ResultCallback<DynamicDetailWapper> callback, int dynamicId, ResultCallback<DynamicDetailWapper> refreshCallback);

	/**
	 * Paging values are pageIndex, lastId, lastTime and pageSize; lastTime is a boxed Double and
	 * can be null, unlike the primitive double in CollectionLoader.search.
	 */
	void loadComments(Activity activity, ResultCallback<CommentListWrapper> callback, int dynamicId, int type, int userId, int pageIndex, int lastId, Double lastTime, int pageSize);

	/**
	 * Overloaded: this form takes only the comment id, and the one below adds a pageSize.
	 */
	void loadSubComments(Activity activity, ResultCallback<CommentListWrapper> callback, int commentId);

	/**
	 * Like loadMoreSupportUsers, it takes no page position from the caller.
	 */
	void loadMoreReplies(Activity activity, ResultCallback<CommentListWrapper> callback, int commentId);

	void loadSubComments(Activity activity, ResultCallback<CommentListWrapper> callback, int commentId, int pageSize);

	void loadSupportUsers(Activity activity, ResultCallback<SupportUserWrapper> callback, int dynamicId);

	void loadMoreSupportUsers(Activity activity, ResultCallback<SupportUserWrapper> callback, int dynamicId);

	void updateDynamic(Activity activity, ResultCallback<EntityWrapper> callback, int dynamicId, String title, String content);

	/**
	 * The longest call: type, label, title, content and pictures, then the circle, the coordinates
	 * as lat and lng doubles, city id and name, a location text and the circle name.
	 */
	void postDynamic(Activity activity, ResultCallback<DynamicDetailWapper> callback, int type, int labelId, String title, String content, List<ImageEntity> imageList, int circleId, double lat, double lng, int cityId, String cityName, String location, String circleName);

	/**
	 * The result is a plain list, not a wrapper such as AddCicleListWrapper.
	 */
	void loadCircles(Activity activity, ResultCallback<List<AddCircleEntity>> callback, int parentId, int cityId);

	void deleteComment(Activity activity, ResultCallback<EntityWrapper> callback, int commentId);

	void setEssence(Activity activity, ResultCallback<EntityWrapper> callback, int dynamicId, int status);

	/**
	 * Read and set with no request or callback; the value lives in whichever object implements
	 * this.
	 */
	int getCurrentCircleId();

	void setCurrentCircleId(int circleId);

	/**
	 * isSecret is a boolean here, while DynamicPostRequest.createGroup takes it as an int.
	 */
	void updateGroup(Activity activity, ResultCallback<EntityWrapper> callback, int circleId, String circleName, boolean isSecret, String description, int inviteType, String icon);
}

