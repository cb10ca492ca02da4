/*
 * Client for the circle and circle-dynamic endpoints. Each method builds a URL from getUserAgent()
 * and "/api/v1/Circle/..." or "/api/v1/CircleDynamic/..." and puts its arguments into a
 * key-to-value map. It then calls executeGet for reads or executePost for writes and decodes the
 * JSON reply with a new Gson into the type it returns. No fields are kept, so calls are
 * independent and need no order. Key spelling and case differ between endpoints (for example
 * "city" against "CircleId") and are sent exactly as written, so they must match what each
 * endpoint reads. The lastTime doubles are formatted to text before sending; other values go in as
 * boxed objects.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.callback.CircleApi;
import com.selvono.android.common.model.entity.AddCicleListWrapper;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.model.entity.CircleMainWrapper;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.entity.DynamicCommentWrapper;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.ResultBooleanEntityWrapper;
import com.selvono.android.common.model.entity.SignWrapper;
import com.selvono.android.common.model.entity.StringResultEntityWrapper;
import com.selvono.android.common.model.entity.SupportUserListWrapper;
import com.selvono.android.common.model.entity.SupportUserWrapper;
import com.selvono.android.common.model.provider.HttpProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CircleProvider extends HttpProvider implements CircleApi {

	public CircleProvider(Context context) {
		super(context);
	}

	@Override
	public String getDynamicLink(int dynamicId) {
		// Unlike the other methods, this one returns a String rather than a wrapper. The reply is
		// decoded as a StringResultEntityWrapper, and only its getResponse() value is handed back.
		String url = getUserAgent() + "/api/" + "v1"+ "/CircleDynamic/getmlink";
		String str = null;
		{
			// The inner block limits the key name and the map to building the request; only str is
			// used after it.
			String name = "dynamicId";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(name, dynamicId);

			str = executeGet(url, null, params);
		}

		Gson gson = new Gson();
		StringResultEntityWrapper result = gson.fromJson(str,StringResultEntityWrapper.class);
		return result.getResponse();
	}
	
	/**
	 * city is sent under the lowercase key "city", matching checkHasCircle, getCircleDetail and
	 * getCircleTopDynamics.
	 */
	public CircleMainWrapper getCircleMain(int city) {

		String url = getUserAgent() + "/api/" + "v1"+ "/Circle/GetCircleMain";
		Map<String,Object> params = new HashMap<String, Object>();		
		params.put("city",city);
		String str = executeGet(url, null, params);
		Gson gson = new Gson();
		CircleMainWrapper result = gson.fromJson(str, CircleMainWrapper.class);
		return result;
	}

	
	/**
	 * Sends the same GET and parameter as getCircleMain, but the reply is read as a
	 * ResultBooleanEntityWrapper.
	 */
	public ResultBooleanEntityWrapper checkHasCircle(int city) {

		String url = getUserAgent() + "/api/" + "v1"+ "/Circle/CheckHasCircle";
		Map<String,Object> params = new HashMap<String, Object>();		
		params.put("city",city);
		String str = executeGet(url, null, params);
		Gson gson = new Gson();
		ResultBooleanEntityWrapper result = gson.fromJson(str, ResultBooleanEntityWrapper.class);
		return result;
	}

	public CircleDetailWrapper getCircleDetail(int circleId, int city) {

		String url = getUserAgent() + "/api/" + "v1"+ "/Circle/GetCircleDetail";
		Map<String,Object> params = new HashMap<String, Object>();		
		params.put("circleId",circleId);
		params.put("city",city);
		String str = executeGet(url, null, params);
		Gson gson = new Gson();
		CircleDetailWrapper result = gson.fromJson(str, CircleDetailWrapper.class);
		return result;
	}

	/**
	 * status is passed through untouched, and the method makes no check on which values are
	 * allowed.
	 */
	public EntityWrapper setCircleAttentionStatus(int circleId, int status) {
		
		String url=getUserAgent()+"/api/"+"v1"+"/Circle/CircleAttentionStatus";
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("CircleId",circleId);
		params.put("Status",status);
		String str=executePost(url,null,params);
		Gson gson=new Gson();
		EntityWrapper result=gson.fromJson(str, EntityWrapper.class);
		return result;
	}

	/**
	 * Sends LastId and LastTime together with the LabelId, Keyword and Type filters. keyword is
	 * put into the map unchanged, null included.
	 */
	public DynamicListWrapper getCircleDynamicList(int circleId, int pageSize,
			int lastId, double lastTime, int labelId, String keyword, int type) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicGet_TB";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CircleId", circleId);
		params.put("PageSize", pageSize);
		params.put("LastId", lastId);
		params.put("Type",type);
		// lastTime is sent with exactly three decimals, e.g. 12.3456 becomes "12.346" and 0
		// becomes "0.000". The decimal separator is always a dot, whatever the default locale.
		params.put("LastTime",new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(lastTime));
		params.put("LabelId", labelId);
		params.put("Keyword",keyword);
		String str = executeGet(url, null, params);
		Gson gson = new Gson();
		DynamicListWrapper result = gson.fromJson(str, DynamicListWrapper.class);
		return result;
	}

	public DynamicListWrapper getCircleTopDynamics(int circleId, int city) {
		// The locals only hold the key text, so the request carries "circleId" and "city" as keys.
		String url=getUserAgent()+"/api/"+"v1"+"/CircleDynamic/CircleDynamicTop";
		Map<String,Object> params=new HashMap<String, Object>();
		String circleIdName="circleId";
		params.put(circleIdName,circleId);
		String cityName="city";
		params.put(cityName, city);
		String str=executeGet(url, null, params);
		Gson gson=new Gson();
		DynamicListWrapper result=gson.fromJson(str,DynamicListWrapper.class);
		return result;
	}

	/**
	 * Uses POST even though it returns a user list. The lowercase "status" key sits beside the
	 * capitalized "DynamicId".
	 */
	public SupportUserListWrapper getDynamicSupportUsers(int dynamicId,int status) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicSupportNew2";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DynamicId", dynamicId);
		params.put("status", status);
		String str = executePost(url, null, params);
		Gson gson = new Gson();
		SupportUserListWrapper result = gson.fromJson(str,SupportUserListWrapper.class);
		return result;
	}

	/**
	 * type, relateId and reason are posted as given, and the reply carries only the generic
	 * EntityWrapper result.
	 */
	public EntityWrapper reportDynamic(int type, int relateId, String reason) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicReport";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Type", type);
		params.put("RelateId", relateId);
		params.put("Reason", reason);

		String str = executePost(url, null, params);
		Gson gson = new Gson();
		EntityWrapper result = gson.fromJson(str, EntityWrapper.class);
		return result;
	}

	public EntityWrapper deleteDynamic(int dynamicId) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicDelete";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DynamicId", dynamicId);

		String str = executePost(url, null, params);
		Gson gson = new Gson();
		EntityWrapper result = gson.fromJson(str, EntityWrapper.class);
		return result;
	}

	/**
	 * "ImageIgnore" is always sent as true alongside the new title and content, and no image data
	 * is passed.
	 */
	public EntityWrapper editDynamic(int dynamicId, String title,
			String content) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicEdit";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DynamicId", dynamicId);
		params.put("Title", title);
		params.put("Content", content);
		params.put("ImageIgnore", true);

		String str = executePost(url, null, params);
		Gson gson = new Gson();
		EntityWrapper result = gson.fromJson(str, EntityWrapper.class);
		return result;
	}

	/**
	 * setDynamicTop and setDynamicEssence post the same DynamicId plus Status body and differ only
	 * in endpoint.
	 */
	public EntityWrapper setDynamicTop(int dynamicId, int status) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicTopStatus";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DynamicId", dynamicId);
		params.put("Status", status);

		String str = executePost(url, null, params);
		Gson gson = new Gson();
		EntityWrapper result = gson.fromJson(str, EntityWrapper.class);
		return result;
	}

	/**
	 * refId goes under "RefId" next to the comment text and images string, and the reply is
	 * decoded as DynamicCommentWrapper.
	 */
	public DynamicCommentWrapper addDynamicComment(int dynamicId, String comment, String images, int refId) {
		String url=getUserAgent()+"/api/"+"v1"+"/CircleDynamic/CircleDynamicCommentAddNew";
		Map<String,Object> params=new HashMap<String, Object>();
		String dIdName="DynamicId";
		params.put(dIdName, dynamicId);
		String commentName="Comment";
		params.put(commentName, comment);
		String imageName="Images";
		params.put(imageName,images);
		String refIdName="RefId";
		params.put(refIdName,refId);
		String str=executePost(url, null, params);
		Gson gson=new Gson();
		DynamicCommentWrapper result=gson.fromJson(str,DynamicCommentWrapper.class);
		return result;
	}

	/**
	 * The key here is lowercase "dynamicId", while the POST endpoints of this class use
	 * "DynamicId".
	 */
	public DynamicDetailWapper getDynamicDetail(int dynamicId) {
		String url=getUserAgent()+"/api/"+"v1"+"/CircleDynamic/CircleDynamicDetail";
		Map<String,Object> params=new HashMap<String, Object>();
		String dIdName="dynamicId";
		params.put(dIdName, dynamicId);
		String str=executeGet(url, null, params);
		Gson gson=new Gson();
		DynamicDetailWapper result=gson.fromJson(str,DynamicDetailWapper.class);
		return result;
	}

	/**
	 * Sends seven parameters: pageIndex and the LastId/LastTime pair are all passed together with
	 * the type and userId filters.
	 */
	public CommentListWrapper getDynamicCommentList(int dynamicId, int type,
			int userId, int pageIndex, int pageSize, int lastId, double lastTime) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicCommentList_TB";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DynamicId", dynamicId);
		params.put("Type", type);
		params.put("UserId", userId);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		params.put("LastId", lastId);
		// Uses the same fixed "0.000" format with US symbols as getCircleDynamicList, so 1700.5
		// goes out as "1700.500".
		params.put("LastTime", new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(lastTime));

		String str = executeGet(url, null, params);
		Gson gson = new Gson();
		CommentListWrapper result = gson.fromJson(str,
				CommentListWrapper.class);
		return result;
	}

	public CommentListWrapper getSubCommentList(int commentId, int pageSize,
			int lastId, double lastTime) {
		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicSubCommentList_TB";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CommentId", commentId);
		params.put("PageSize", pageSize);
		params.put("LastId", lastId);
		// Formats LastTime the same way, so a call with lastTime 0 sends "0.000".
		params.put("LastTime", new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(lastTime));

		String str = executeGet(url, null, params);
		Gson gson = new Gson();
		CommentListWrapper result = gson.fromJson(str,
				CommentListWrapper.class);
		return result;
	}

	/**
	 * Pages by LastId only; this list takes no LastTime parameter.
	 */
	public SupportUserWrapper getSupportList(int dynamicId, int pageSize,
			int lastId) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicSupportList";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DynamicId", dynamicId);
		params.put("PageSize", pageSize);
		params.put("LastId", lastId);

		String str = executeGet(url, null, params);
		Gson gson = new Gson();
		SupportUserWrapper result = gson.fromJson(str,
				SupportUserWrapper.class);
		return result;
	}

	/**
	 * lat and lng go into the map as boxed doubles, not formatted like LastTime, so their text
	 * form is left to executePost.
	 */
	public DynamicDetailWapper addDynamic(int type, int labelId, String title,
			String content, String images, int circleId, double lat,
			double lng, int cityId, String cityName, String location) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicAdd";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Type", type);
		params.put("LabelId", labelId);
		params.put("Title", title);
		params.put("Content", content);
		params.put("Images", images);
		params.put("CircleId", circleId);
		params.put("Lat", lat);
		params.put("Lng", lng);
		params.put("CityId", cityId);
		params.put("CityName", cityName);
		params.put("Location", location);

		String str = executePost(url, null, params);
		Gson gson = new Gson();
		DynamicDetailWapper result = gson.fromJson(str,
				DynamicDetailWapper.class);
		return result;
	}

	/**
	 * Sends a GET with lowercase "parentId" and "city" keys; the block scopes the key names and
	 * the map to building the request.
	 */
	public AddCicleListWrapper getCircleList(int parentId, int city) {

		String url = getUserAgent() + "/api/" + "v1"+ "/Circle/GetCircleList";
		String str = null;
		{
			String parentIdName = "parentId";
			String cityName = "city";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(parentIdName, parentId);
			params.put(cityName, city);
			str = executeGet(url, null, params);
		}

		Gson gson = new Gson();
		AddCicleListWrapper result = gson.fromJson(str,
				AddCicleListWrapper.class);
		return result;
	}

	/**
	 * 删除评论或回复　
	 */
	public EntityWrapper deleteComment(int commentId){
		/*
		 * url : CircleDynamic/CircleDynamicCommentDelete
         * parameter：CommentId
		 */
		
		String url=getUserAgent()+"/api/"+"v1"+"/CircleDynamic/CircleDynamicCommentDelete";
		Map<String,Object> params=new HashMap<String, Object>();
		String pir="CommentId";
		params.put(pir, commentId);
		
		String json=executePost(url, null, params);
		Gson gson=new Gson();
		// The reply is parsed as AddCicleListWrapper and returned through the method's
		// EntityWrapper return type.
		AddCicleListWrapper result=gson.fromJson(json, AddCicleListWrapper.class);
		return result;
	}

	/**
	 * The reply is decoded as SignWrapper rather than the generic EntityWrapper.
	 */
	public SignWrapper signCircle(int circleId) {

		String url = getUserAgent() + "/api/" + "v1"+ "/Circle/CircleSign";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CircleId", circleId);

		String str = executePost(url, null, params);
		Gson gson = new Gson();
		SignWrapper result = gson.fromJson(str, SignWrapper.class);
		return result;
	}

	public EntityWrapper setDynamicEssence(int dynamicId, int status) {

		String url = getUserAgent() + "/api/" + "v1"
				+ "/CircleDynamic/CircleDynamicEssenceStatus";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DynamicId", dynamicId);
		params.put("Status", status);

		String str = executePost(url, null, params);
		Gson gson = new Gson();
		EntityWrapper result = gson.fromJson(str, EntityWrapper.class);
		return result;
	}

	/**
	 * Posts to "/circle/CircleGroupEdit", a lowercase path segment. All keys are lowercase except
	 * "Icon", and isSecret is sent as a boxed Boolean.
	 */
	public EntityWrapper editCircleGroup(int circleId,
			String circleName, boolean isSecret, String description,
			int inviteType,String icon) {
		
		String url=getUserAgent()+"/api/"+"v1"+"/circle/CircleGroupEdit";
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("circleId",circleId);
		params.put("circleName",circleName);
		params.put("isSecret", isSecret);
		params.put("description", description);
		params.put("inviteType", inviteType);
		params.put("Icon",icon);
		String str=executePost(url, null, params);
		Gson gson=new Gson();
		EntityWrapper result=gson.fromJson(str, EntityWrapper.class);
		return result;
	}

}
