/*
 * Declares profile, collection, search and points requests; each takes the asking Activity and a
 * ResultCallback and returns nothing. Several points calls also take a refreshCallback of the same
 * type, which, as loadJiFenDetail describes, gets the fresh answer after the kept one reaches
 * callback.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;
import com.selvono.android.common.model.entity.CollectionDetailWapper;
import com.selvono.android.common.model.entity.DuiHuanResult;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.HomePageDetailWapper;
import com.selvono.android.common.model.entity.JiFenDetailWrapper;
import com.selvono.android.common.model.entity.SearchWapper;
import com.selvono.android.common.model.entity.SignResult;
import com.selvono.android.common.model.entity.SignScoreWrapper;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.model.entity.VerifyInviteCode;

/**
 * The user's profile, collections, search and points (JiFen) requests; results arrive on the callbacks.
 */
public interface CollectionLoader {

	void loadHomePageDetail(Activity activity, ResultCallback<HomePageDetailWapper> callback, int userId);

	void updateSex(Activity activity, ResultCallback<EntityWrapper> callback, int sex);

	void uploadAvatar(Activity activity, ResultCallback<EntityWrapper> callback, String imageUri);

	void updateSignature(Activity activity, ResultCallback<EntityWrapper> callback, String signature);

	void updateNickname(Activity activity, ResultCallback<EntityWrapper> callback, String nickName);

	/**
	 * Collects (status 1) or gives back (status 0) a dynamic.
	 */
	void collect(Activity activity, ResultCallback<EntityWrapper> callback, int dynamicId, int status,
			int commentId);

	/**
	 * Paged by lastId alone.
	 */
	void loadCollections(Activity activity, ResultCallback<CollectionDetailWapper> callback, int lastId);

	void verifyInviteCode(Activity activity, ResultCallback<EntityWrapper> callback, String inviteCode);

	/**
	 * Search takes the circle and city ids, then lastTime as a primitive double and lastId, then
	 * the keyword.
	 */
	void search(Activity activity, ResultCallback<SearchWapper> callback, int circleId, int cityId,
			double lastTime, int lastId, String keyword);

	/**
	 * The kept answer goes to callback at once, the fresh one to refreshCallback.
	 */
	void loadJiFenDetail(Activity activity, ResultCallback<JiFenDetailWrapper> callback,
			ResultCallback<JiFenDetailWrapper> refreshCallback);

	/**
	 * The prizes that can be had for points.
	 */
	void loadPrizes(Activity activity, ResultCallback<UserPrize> callback, ResultCallback<UserPrize> refreshCallback);

	/**
	 * The prizes the user has.
	 */
	void loadUserPrizes(Activity activity, ResultCallback<UserPrize> callback,
			ResultCallback<UserPrize> refreshCallback);

	/**
	 * Takes no refresh callback, unlike the prize and points loads above.
	 */
	void loadInviteInfo(Activity activity, ResultCallback<VerifyInviteCode> callback);

	/**
	 * The callback comes last here, after the points amount jifen and the user, ref and ref type
	 * ids.
	 */
	void requestExchange(Activity activity, int jifen, int userId, int refId, int refTypeId,
			ResultCallback<DuiHuanResult> callback);

	/**
	 * prizeId is a boxed Integer, so null can be passed.
	 */
	void exchangePrize(Activity activity, ResultCallback<DuiHuanResult> callback, Integer prizeId);

	/**
	 * Signing in takes a second ResultCallback, like the points loads.
	 */
	void submitSign(Activity activity, ResultCallback<SignResult> callback, ResultCallback<SignResult> refreshCallback);

	/**
	 * Reading the sign score takes a single callback.
	 */
	void getSignScore(Activity activity, ResultCallback<SignScoreWrapper> callback);
}
