/*
 * Runs the account workflows: each public login, registration, captcha or profile call creates a
 * background task that calls back into this class's helpers, and those helpers reach the server
 * through userRepository. A successful login is stored as a Login under the file key "login" and a
 * UserDetail under "loginUser". Most helpers read the current user id back from that stored Login,
 * so they need a saved login first. clearLoginData undoes the session on failure or logout. The
 * constructor also starts one location-polling thread that keeps the shared location field filled.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.pc.ioc.event.EventBus;
import com.igexin.sdk.PushManager;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.callback.LoginDataStore;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicCommentPostImage;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.LocationEntity;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.model.entity.UserDetailWrapper;
import com.selvono.android.common.model.entity.qiniu.QiNiuEntity;
import com.selvono.android.common.model.provider.DefaultFileDao;
import com.selvono.android.common.model.provider.NetWorkRequestException;
import com.selvono.android.common.model.provider.QiNiuUploader;
import com.selvono.android.common.model.provider.api.UserAccountProvider;
import com.selvono.android.common.utils.DraftManager;
import com.selvono.android.common.utils.PrefsManager;

import java.util.HashMap;
import java.util.Map;

public class AccountManager implements AccountService {
	/**
	 * Server-side account calls. The background tasks in this package reach it directly as
	 * owner.userRepository.
	 */
	LoginDataStore userRepository;
	Context context;
	private Thread locationThread;
	
	/**
	 * Shared with LocationUpdateThread, which writes the coordinates while holding this object's
	 * monitor and then calls notifyAll, so code that waits on this object wakes when a reading
	 * arrives.
	 */
	LocationEntity location = new LocationEntity();

	public AccountManager(Context ctx) {
		context = ctx;
		userRepository = new UserAccountProvider(ctx);	
		// Re-polls every 10 minutes: 1000 * 60 * 10 = 600000 ms between readings once a non-zero
		// location is known.
		startLocationThread(1000 * 60 * 10);
	}

	/**
	 * Synchronized together with the null check so that only one polling thread is ever started
	 * for this instance.
	 */
	private synchronized void startLocationThread(long period) {
		if (locationThread == null) {
			locationThread = new LocationUpdateThread(this, period);
			locationThread.start();
		}
	}

	/**
	 * Needs a stored login. With none, getLogin returns null and this throws NullPointerException.
	 */
	private int getCurrentUserId() {
		Login user = getLogin();
		return user.getUserID();
	}

	/**
	 * The upload result becomes the account icon, and a null result is sent as an empty string. On
	 * status 0 the returned Login is stored through saveUserFromLogin, which builds the user
	 * detail locally instead of fetching it from the server, and only then does the token service
	 * reconnect.
	 */
	protected LoginWrapper loginWithCode(String phone, int type, String code,
			String passwd) {
		
			
		QiNiuUploader qiniuUploader = new QiNiuUploader();
		String iconUrl = qiniuUploader.uploadForPath(context, phone, null);
		if (iconUrl == null) {
			iconUrl = "";
		}
		
		LoginWrapper lw = userRepository.thirdAccountRegister(type, code, passwd, iconUrl);
		if (lw.getMeta().getStatus() == 0) {
			// We are logged in
			saveUserFromLogin(lw.getResponse());
			AppContext.getInstance().getTokenService()
					.connectWithStoredToken();
		}

		return lw;
	}

	@Override
	public void register(Activity activity, ResultCallback<LoginWrapper> resultCallback,
			String phone, String password, String imageUrl, String clientId) {
		new LoginWithParamsTask(this, activity, resultCallback, activity, imageUrl, phone, password, clientId).executeAsync();
	}

	/**
	 * Reads the picked image as a Bitmap to record its size, then uploads it. Any failure in
	 * decoding or uploading is only logged, so registration still goes ahead with an empty image
	 * URL.
	 */
	protected LoginWrapper loginWithImage(Activity activity,String imageUrl, String phone, String password,
			String clientId) {
		DynamicCommentPostImage img = null;
		try {
			Uri imageUri = Uri.parse(imageUrl);
			Bitmap bmp = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
			if (bmp != null) {
				img = new DynamicCommentPostImage();
				img.setImageHeight(bmp.getHeight());
				img.setImageWidth(bmp.getWidth());
				QiNiuEntity qiniuEntity = new QiNiuUploader().upload(activity, null, imageUrl);
				if (qiniuEntity != null) {
					img.setImageUrl(qiniuEntity.getMultimediaPath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LoginWrapper lw = userRepository.registerByPhone(phone, password,
				img != null && img.getImageUrl() != null ? img.getImageUrl() : "", clientId);
		// The response is checked for null as well as status 0, because saveUserFromLogin
		// dereferences it.
		if (lw.getMeta().getStatus() == 0 && lw.getResponse()!=null) {
			// We are logged in
			saveUserFromLogin(lw.getResponse());
			saveUserPhone(phone);
			AppContext.getInstance().getTokenService().connectWithStoredToken();
		}
		return lw;
	}

	/**
	 * Order matters: the login must be saved before getCurrentUserId, which reads it back from the
	 * file to request the server's user detail. A non-zero detail status, or any other exception,
	 * clears every piece of session state and is rethrown as NetWorkRequestException, so a caller
	 * never keeps a half-saved login.
	 */
	public void saveLogin(Login login) {
		try {
			DefaultFileDao fileDao = new DefaultFileDao(context);
			fileDao.saveObject("login", login);

			// And retrieve and save user details
			UserDetailWrapper wrapper = userRepository
					.getUserDetail(getCurrentUserId());
			if (wrapper.getMeta().getStatus() != 0) {
				throw new RuntimeException();
			}
			// The token fields are copied from the Login onto the fetched detail before it is
			// stored, so the saved detail carries them as well.
			wrapper.getResponse().setRongCloudToken(login.getRongCloudToken());
			wrapper.getResponse().setSelvonoUserId(login.getSelvonoUserId());

			saveUserDetail(wrapper.getResponse());

			AppContext.getInstance().getLoginListener()
					.start();

			// 初始化个推服务
			PushManager.getInstance().initialize(
					context.getApplicationContext());

			AppContext.getInstance().getLoginInitializer().initialize();
			
			// Friend and group sync runs on its own thread, so saveLogin returns without waiting
			// for it.
			new Thread(new SyncFriendsAndGroupsTask(this, wrapper)).start();

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("login", true);
			EventBus.getDefault().post(login);

		} catch (Exception e) {
			clearLoginData();
			throw new NetWorkRequestException(e);
		}
	}

	@Override
	public Login getLogin() {
		Login user = null;
		try {
			DefaultFileDao fileDao = new DefaultFileDao(context);
			user = (Login) fileDao.loadObject("login");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Stores the login and a UserDetail built only from its fields, with no server round trip. As
	 * in saveLogin, any failure clears the session and is rethrown.
	 */
	public void saveUserFromLogin(Login login) {
		try {
			DefaultFileDao fileDao = new DefaultFileDao(context);
			fileDao.saveObject("login", login);
			UserDetail detail = new UserDetail();
			detail.setIcon(login.getIcon());
			detail.setMyUserId(login.getUserID());
			detail.setNickName(login.getNickName());
			detail.setPhone(login.getPhone());
			detail.setUserID(login.getUserID()+"");
			saveUserDetail(detail);
			AppContext.getInstance().getLoginListener()
					.start();

		} catch (Exception e) {
			clearLoginData();
			throw new NetWorkRequestException(e);
		}
	}

	@Override
	public void saveUserDetail(UserDetail detail) {
		try {
			DefaultFileDao fileDao = new DefaultFileDao(context);
			// A failed file write is only logged. The in-memory cache below is updated either way.
			fileDao.saveObject("loginUser", detail);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppContext.getInstance().getUserDetailCache()
				.saveUserDetail(detail);
	}

	public void saveUserPhone(String phone) {
		new DraftManager(context)
				.save("userPhone", phone);
	}

	@Override
	public UserDetail getCurrentUser() {
		UserDetail user = null;
		try {
			DefaultFileDao fileDao = new DefaultFileDao(context);
			user = (UserDetail) fileDao.loadObject("loginUser");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Falls back to the cache, keyed by the stored login's user id, when no detail file can be
		// read.
		if (user == null) {
			user = AppContext.getInstance().getUserDetailCache()
					.getUserDetail(getCurrentUserId());
		}

		return user;
	}

	public void loadUserDetail(final Context ctx,
			final ResultCallback<UserDetailWrapper> resultCallback, final int friendUserId) {
		new GetUserDetailTask(this, ctx, resultCallback, true, friendUserId).executeAsync();
	}

	@Override
	public void getFriend(Context ctx, ResultCallback<Friend> resultCallback,
			int friendUserId) {
		// A locally known friend is returned at once. Otherwise the user detail is fetched and
		// AddFriendCallback passes the outcome on to the original callback.
		Friend ret = AppContext.getInstance().getFriendService()
				.getFriend(friendUserId);
		if (ret != null) {
			resultCallback.onSuccess(ret);
		} else {
			loadUserDetail(ctx, new AddFriendCallback(this, resultCallback), friendUserId);
		}
	}

	@Override
	public void loginWithCaptcha(Activity ctx, ResultCallback<LoginWrapper> resultCallback,
			String phone, String passwd) {
		new LoginTask(this, ctx, resultCallback, phone, passwd).executeAsync();
	
	}
	
	
	
	/**
	 * Steps run in order inside one try. The cache entry is removed while the "login" file still
	 * exists, because getCurrentUserId reads that file. Any exception is logged and skips every
	 * step after it; for example, with no stored login, the token disconnect, draft clearing and
	 * file deletion do not run.
	 */
	final void clearLoginData (){
		try {
			if (AppContext.getInstance().getLogoutHandler() != null)
				AppContext.getInstance().getLogoutHandler()
						.removeAllAccounts(context);
			AppContext.getInstance().getUserDetailCache()
					.removeUserDetail(String.valueOf(getCurrentUserId()));
			AppContext.getInstance().getTokenService()
					.disconnect();

			DraftManager draftManager = new DraftManager(context);
			draftManager.clear();

			DefaultFileDao fileDao = new DefaultFileDao(context);
			fileDao.deleteFile(DefaultFileDao.StoreType.App, "login");

			AppContext.getInstance().getLoginListener()
					.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loginByPhone(Activity activity,
			final ResultCallback<LoginWrapper> resultCallback, String mCountryCode,
			String passwd) {
		new LoginByPhoneTask(this, activity, resultCallback, mCountryCode, passwd).executeAsync();
	}

	@Override
	public void registerBySocial(Activity activity,
			final ResultCallback<LoginWrapper> resultCallback, int loginSource, String name,
			String code, String mCountryCode) {
		new LoginWithCodeTask(this, activity, resultCallback, mCountryCode, loginSource, name, code).executeAsync();
	}

	@Override
	public void logout(final Activity activity) {
		// Goes through the app-wide account service to ask the server for the password status.
		// PasswordCheckCallback then decides whether to show the set-password screen or clear the
		// session at once.
		AppContext.getInstance().getAccountService()
		.getPasswordStatus(activity, new PasswordCheckCallback(this, activity));
	}

	@Override
	public void verifyResetPasswordCaptcha(Activity context, ResultCallback<LoginWrapper> resultCallback,
			String phone, String passwd) {
		new ConfirmCaptchaLoginTask(this, context, resultCallback, phone, passwd).executeAsync();
		
	}

	@Override
	public void checkPhoneRegistered(final Activity context,
			final ResultCallback<EntityWrapper> resultCallback, String entityId) {
		new CheckPhoneExistsTask(this, context, resultCallback, entityId).executeAsync();
		
	}

	@Override
	public void loginBySocial(Activity context,
			final ResultCallback<LoginWrapper> resultCallback, int type, String password) {
		new LoginByPasswordTask(this, context, resultCallback, type, password).executeAsync();
	}

	@Override
	public void verifyRegisterCaptcha(final Activity context,
			final ResultCallback<MatchWrapper> resultCallback, String p0, String p1) {
		new ConfirmCaptchaTask(this, context, resultCallback, p0, p1).executeAsync();
	}

	@Override
	public void getPasswordStatus(final Activity context,
			final ResultCallback<PasswordIsNullWrapper> resultCallback) {
		new GetPasswordStatusTask(this, context, resultCallback).executeAsync();
	}

	@Override
	public void changePassword(Activity context,
			final ResultCallback<EntityWrapper> resultCallback, String entityId, String flag) {
		new ChangePasswordTask(this, context, resultCallback, entityId, flag).executeAsync();
	}

	@Override
	public boolean isLoggedIn() {
		// Logged in means only that a Login object can be loaded from the "login" file.
		return getLogin() != null;
	}

	@Override
	public int getUserId() {
		// Reads preference "currentCircleId", defaulting to 1. The stored value must be an Integer
		// or the cast throws ClassCastException.
		Object circle = PrefsManager.getInstance().getSharePrefs().get("currentCircleId", 1);

		return ((Integer) circle).intValue();
	}

	@Override
	public void freezeUser(Activity context,
			final ResultCallback<EntityWrapper> resultCallback, int entityId, int x) {
		new FreezeUserTask(this, context, resultCallback, entityId, x).executeAsync();
		
	}

	@Override
	public void addUserAction(Context context,
			ResultCallback<EntityWrapper> resultCallback, String p2) {
		new AddUserActionTask(this, context, resultCallback, true, p2).executeAsync();
	

	}

	@Override
	public void loginWithPassword(Activity context, String name, String address, int type,
			ResultCallback<EntityWrapper> resultCallback) {
		new BindAccountTask(this, context, resultCallback, name, address, type).executeAsync();
		
	}

	@Override
	public void sendCaptcha(
			Activity context,
			final ResultCallback<EntityWrapper> resultCallback, String entityKey,
			int circleId) {
		new GenerateCaptchaTask(this, context, resultCallback, entityKey, circleId).executeAsync();
		
	}

	@Override
	public void gagUser(final Activity context, final ResultCallback<EntityWrapper> resultCallback,
			int targetKey, double targetValue) {
		new GagUserTask(this, context, resultCallback, targetKey, targetValue).executeAsync();
	}

	@Override
	public void registerClientId(Context context, String entityKey,
			ResultCallback<EntityWrapper> resultCallback) {
		new AddGetuiClientIdTask(this, context, resultCallback, true, entityKey).executeAsync();
	}

	@Override
	public void requestToken(Context context, ResultCallback<String> resultCallback) {
		new GetTokenTask(this, context, resultCallback, true).executeAsync();
	}

}
