/*
 * Implements the home page loader by starting one background task per call, giving each task this
 * provider, which owns the pointsStore points client, plus the caller's callback and arguments.
 * Most calls use executeAsync with a single callback. loadJiFenDetail, loadPrizes, loadUserPrizes
 * and submitSign instead take two callbacks and a string key, and run through execute with an
 * empty Void array. Each method returns once its task is started, and results arrive only through
 * the callbacks.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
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
import com.selvono.android.common.model.provider.api.UserJiFenProvider;

public class HomePageProvider implements CollectionLoader {
	private Context context;
	UserJiFenProvider pointsStore;
	
	public HomePageProvider(Context paramContext){
		context = paramContext;
		pointsStore = new UserJiFenProvider(paramContext);
	}
	
	@Override
	public void loadHomePageDetail(Activity paramActivity ,ResultCallback<HomePageDetailWapper> paramResultCallback,int paramInt){
		// The int is forwarded untouched to HomePageDetailTask.
		new HomePageDetailTask(this, paramActivity, paramResultCallback, paramInt).executeAsync();
	}
	
	@Override
	public void updateSex(Activity paramActivity,
			ResultCallback<EntityWrapper> paramResultCallback, int paramInt) {
		// The sex is forwarded as a plain int; no value range is checked here.
		new SetUserSexTask(this, paramActivity, paramResultCallback, paramInt).executeAsync();
	}

	@Override
	public void uploadAvatar(Activity paramActivity,ResultCallback<EntityWrapper> paramResultCallback,String paramString) {
		// The activity is passed twice, once as the task's activity and again after the image
		// path.
		new PostImageTask(this,paramActivity,paramResultCallback,paramString,paramActivity).executeAsync();
	}
	
	@Override
	public void updateSignature(Activity paramActivity,ResultCallback<EntityWrapper> paramResultCallback, String paramString) {
		// The signature string is forwarded as given, without trimming or a null check.
		new SetUserSignatureTask(this,paramActivity,paramResultCallback,paramString).executeAsync();
	}

	@Override
	public void collect(Activity paramActivity,ResultCallback<EntityWrapper> paramResultCallback,int paramInt1,int paramInt2,int paramInt3) {
		// The three ints are forwarded in the order received.
		new CollectDynamicTask(this,paramActivity,paramResultCallback,paramInt1,paramInt2,paramInt3).executeAsync();
	}
	
	@Override
	public void loadCollections(Activity paramActivity,ResultCallback<CollectionDetailWapper> paramResultCallback,int paramInt){
		// The int is forwarded untouched to CollectionDetailTask.
		new CollectionDetailTask(this,paramActivity,paramResultCallback,paramInt).executeAsync();
	}

	@Override
	public void verifyInviteCode(Activity paramActivity,ResultCallback<EntityWrapper> paramResultCallback,String paramString) {
		// The invite code is forwarded without any check here.
		new VerifyInviteCodeTask(this,paramActivity,paramResultCallback,paramString).executeAsync();
	}
	
	/**
	 *搜索
	 */
	@Override
	public void search(Activity paramActivity,ResultCallback<SearchWapper> paramResultCallback,int paramInt1,int paramInt2,
			double paramDouble,int paramInt3,String paramString){
		// All five search values are forwarded in order, with the double between the second and
		// third ints.
		new SearchTask(this,paramActivity,paramResultCallback,paramInt1,paramInt2,paramDouble,paramInt3,paramString).executeAsync();
	}
	
	/**
	 *积分详情
	 */
	@Override
	public void loadJiFenDetail(Activity paramActivity,ResultCallback<JiFenDetailWrapper> paramResultCallback,ResultCallback<JiFenDetailWrapper> paramResultCallback2){
		// The "UserJiFen" key and both callbacks go to the task, which runs through execute rather
		// than executeAsync.
		new JiFenDetailTask(this,paramActivity,paramResultCallback,paramResultCallback2,"UserJiFen").execute((new Void[0]));
	}
	
	@Override
	public void loadPrizes(Activity paramActivity, ResultCallback<UserPrize> paramResultCallback,ResultCallback<UserPrize> paramResultCallback2) {
		// The key passed here is "UserPrize", distinct from the "UserminePrize" key used by
		// loadUserPrizes.
		new UserPrizeTask(this,paramActivity,paramResultCallback,paramResultCallback2,"UserPrize").execute((new Void[0]));
	}
	
	@Override
	public void updateNickname(Activity paramActivity,ResultCallback<EntityWrapper> paramResultCallback,
			String paramString) {
		// The new nickname is forwarded as given.
		new SetNickNameTask(this,paramActivity,paramResultCallback,paramString).executeAsync();
	}

	/**
	 *验证邀请码 
	 */
	@Override
	public void loadInviteInfo(Activity paramActivity,ResultCallback<VerifyInviteCode> paramResultCallback) {
		// The task needs nothing beyond this provider, the activity and the callback.
		new GetInviteCodeTask(this,paramActivity,paramResultCallback).executeAsync();
	}

	/**
	 *插入兑换记录 
	 */
	@Override
	public void requestExchange(Activity paramActivity,int paramInt1,int paramInt2,int paramInt3,int paramInt4,ResultCallback<DuiHuanResult> paramaResultCallback) {
		// The callback is last in this signature but third for the task, ahead of the four ints.
		new AddJiFenInfoTask(this,paramActivity,paramaResultCallback,paramInt1,paramInt2,paramInt3,paramInt4).executeAsync();
	}

	/**
	 *获取兑换记录
	 */
	@Override
	public void exchangePrize(Activity paramActivity,
			ResultCallback<DuiHuanResult> paramResultCallback, Integer paramInt) {
		// The boxed Integer is forwarded unchanged, so a null reaches the task as null.
		new ExchangeResultByIdTask(this,paramActivity,paramResultCallback,paramInt).executeAsync();
	}
	
	/**
	 *我的奖品 
	 */
	@Override
	public void loadUserPrizes(Activity paramActivity,ResultCallback<UserPrize> paramResultCallback,ResultCallback<UserPrize> paramResultCallback2){
		// The "UserminePrize" key and both callbacks go to the task through execute.
		new UserPrizeListTask(this,paramActivity,paramResultCallback,paramResultCallback2,"UserminePrize").execute((new Void[0]));
	}
	
	@Override
	public void submitSign(Activity paramActivity, ResultCallback<SignResult> paramResultCallback,
			ResultCallback<SignResult> paramResultCallback2) {
		// The "UserIsSignature" key goes to the task with both callbacks, run through execute.
		new SignStatusTask(this,paramActivity,paramResultCallback,paramResultCallback2,"UserIsSignature").execute((new Void[0]));
	}

	@Override
	public void getSignScore(Activity paramActivity, ResultCallback<SignScoreWrapper> paramResultCallback) {
		// getSignScore uses a single callback and executeAsync, unlike submitSign.
		new SignScoreTask(this,paramActivity,paramResultCallback).executeAsync();
	}	
}
