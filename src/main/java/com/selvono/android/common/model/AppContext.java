/*
 * Builds, once per process, every store and provider the app uses and hands them out through
 * getters. onCreate sets up the shared singletons (settings, database, image loader, expressions),
 * then the device stores, then the account, then the request providers, and last the chat provider
 * and the IM manager, each given this application. A static field keeps the application for
 * getInstance, so code without a Context can still reach these objects. Many getters read one
 * field, so differently named getters return the same object. Nothing is built lazily, and every
 * getter returns null until onCreate has run.
 */
package com.selvono.android.common.model;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.callback.BrowsingHistoryRepository;
import com.selvono.android.common.model.callback.ChatGroupRepository;
import com.selvono.android.common.model.callback.ChatGroupService;
import com.selvono.android.common.model.callback.ChatStore;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.CityProvider;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.DynamicPostRequest;
import com.selvono.android.common.model.callback.FriendRepository;
import com.selvono.android.common.model.callback.IMProvider;
import com.selvono.android.common.model.callback.ShareHelper;
import com.selvono.android.common.model.callback.UserPropertyRepository;
import com.selvono.android.common.model.callback.UserRepository;
import com.selvono.android.common.model.callback.callback;
import com.selvono.android.common.model.provider.ChatProvider;
import com.selvono.android.common.model.provider.RongIMManager;
import com.selvono.android.common.model.provider.ShareManager;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.model.provider.circle.AccountManager;
import com.selvono.android.common.model.provider.circle.ChatGroupManager;
import com.selvono.android.common.model.provider.circle.CircleProvider;
import com.selvono.android.common.model.provider.circle.CityListProvider;
import com.selvono.android.common.model.provider.circle.FriendRelationProvider;
import com.selvono.android.common.model.provider.circle.HomePageProvider;
import com.selvono.android.common.model.provider.circle.MyGroupProvider;
import com.selvono.android.common.model.provider.circle.ShareProvider;
import com.selvono.android.common.model.provider.circle.UpdateProvider;
import com.selvono.android.common.model.provider.dao.BrowsingHistoryRepositoryImpl;
import com.selvono.android.common.model.provider.dao.ChatGroupRepositoryImpl;
import com.selvono.android.common.model.provider.dao.FriendRepositoryImpl;
import com.selvono.android.common.model.provider.dao.MyDatabase;
import com.selvono.android.common.model.provider.dao.UserPropertyRepositoryImpl;
import com.selvono.android.common.model.provider.dao.UserRepositoryImpl;
import com.selvono.android.common.utils.ExpressionHelper;

/**
 * The application: created once by the host, it hands out the objects that do the app's work.
 * Each object is made once in onCreate; the getters that name the same work return the same
 * object.
 */
public class AppContext extends Application {

	/**
	 * Set in onCreate and never cleared; it is null until the host has created the application.
	 */
	private static AppContext instance;

	/**
	 * Typed as the class, so the getters can return either AccountManager itself or its
	 * AccountService view.
	 */
	private AccountManager accountManager;
	private UserRepository userDetailCache;
	private UserPropertyRepository userProperties;
	private FriendRepository friendDao;
	private ChatGroupRepository chatGroupDao;
	private BrowsingHistoryRepository browsingHistory;
	private ChatGroupService chatGroupService;
	/**
	 * Holds a FriendRelationProvider under the ChatStore type; it sends and accepts friend
	 * requests and does not store chats.
	 */
	private ChatStore friendRequests;
	private CircleDataApi circleDataApi;
	/**
	 * Holds a MyGroupProvider, which serves the circle group requests of DynamicPostRequest.
	 */
	private DynamicPostRequest groups;
	private CollectionLoader collectionLoader;
	private CityProvider cityProvider;
	private ShareHelper shareHelper;
	private ShareManager shareManager;
	/**
	 * Holds an UpdateProvider, typed by the interface named callback.
	 */
	private callback appServices;
	private ChatProvider chatProvider;
	private RongIMManager imManager;

	/**
	 * Returns whatever onCreate stored, so callers that run before the application is created get
	 * null.
	 */
	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// The framework call comes first and instance is set next, so anything built below that
		// calls getInstance gets this object and not null.
		super.onCreate();
		instance = this;

		// The settings store, database, image loader and expression helper are given this
		// application before any store or provider exists, so nothing built below can reach them
		// uninitialised.
		UserSettingStore.getInstance().setContext(this);
		MyDatabase.init(this);
		// The image loader uses the library's default configuration, built from this context.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		ExpressionHelper.getInstance().init(this);

		// The stores first: the account reads them, and the IM and chats read the account.
		userDetailCache = new UserRepositoryImpl();
		userProperties = new UserPropertyRepositoryImpl();
		friendDao = new FriendRepositoryImpl();
		chatGroupDao = new ChatGroupRepositoryImpl();
		browsingHistory = new BrowsingHistoryRepositoryImpl();

		// Built once the five stores exist and before the providers, each of which may call
		// getInstance while it is being constructed.
		accountManager = new AccountManager(this);

		// Each request provider is given this application and stored in the field its getters
		// return.
		chatGroupService = new ChatGroupManager(this);
		friendRequests = new FriendRelationProvider(this);
		circleDataApi = new CircleProvider(this);
		groups = new MyGroupProvider(this);
		collectionLoader = new HomePageProvider(this);
		cityProvider = new CityListProvider(this);
		shareHelper = new ShareProvider(this);
		shareManager = new ShareManager(this);
		appServices = new UpdateProvider(this);

		// Started only when AccountManager reports a logged-in user; otherwise it is built but
		// idle, holding no stored chats and taking no received ones until start is called.
		chatProvider = new ChatProvider(this);
		if (accountManager.isLoggedIn()) {
			chatProvider.start();
		}
		// The IM manager is built last, after the chat provider has been made and, for a logged-in
		// user, started.
		imManager = new RongIMManager(this);
	}

	/**
	 * Returns the application context, not an activity, so it suits objects that live as long as
	 * the process.
	 */
	public Context getContext() {
		return getApplicationContext();
	}

	// ---- the account of the user who is logged in ----

	public AccountManager getAccountManager() {
		// Every getter in this section returns the one AccountManager; only getAccountService
		// narrows it to the AccountService interface.
		return accountManager;
	}

	public AccountService getAccountService() {
		return accountManager;
	}

	public AccountManager getUserManager() {
		return accountManager;
	}

	public AccountManager getLoginManager() {
		return accountManager;
	}

	public AccountManager getUserInfo() {
		return accountManager;
	}

	public AccountManager getUserSession() {
		return accountManager;
	}

	public AccountManager getUserStore() {
		return accountManager;
	}

	public AccountManager getUserDetailStore() {
		return accountManager;
	}

	public AccountManager getUserModel() {
		return accountManager;
	}

	public AccountManager getUserProvider() {
		return accountManager;
	}

	public AccountManager getLoginStore() {
		return accountManager;
	}

	public AccountManager getAccount() {
		return accountManager;
	}

	public AccountManager getCurrentUser() {
		return accountManager;
	}

	public UserRepository getUserDetailCache() {
		return userDetailCache;
	}

	public UserPropertyRepository getLoginInitializer() {
		// Returns the user property store, an object no other getter hands out and separate from
		// the user cache.
		return userProperties;
	}

	// ---- IM connection and chats ----

	public RongIMManager getImManager() {
		// getImManager, getTokenService and getLoginNotifier all return the one RongIMManager
		// built at the end of onCreate.
		return imManager;
	}

	public RongIMManager getTokenService() {
		return imManager;
	}

	public RongIMManager getLoginNotifier() {
		return imManager;
	}

	public IMProvider getChatProvider() {
		// All the chat getters return the same ChatProvider, seen only through IMProvider, so
		// callers reach nothing outside that interface.
		return chatProvider;
	}

	public IMProvider getChatManager() {
		return chatProvider;
	}

	public IMProvider getMessageStore() {
		return chatProvider;
	}

	public IMProvider getMessageManager() {
		return chatProvider;
	}

	public IMProvider getChatStore() {
		return chatProvider;
	}

	public IMProvider getReceivedMsgStore() {
		return chatProvider;
	}

	public IMProvider getLoginListener() {
		return chatProvider;
	}

	// ---- friends ----

	public FriendRepository getFriendDao() {
		// These three names return the one device friend store; friend requests go through
		// getFriendChatStore instead.
		return friendDao;
	}

	public FriendRepository getFriendManager() {
		return friendDao;
	}

	public FriendRepository getFriendService() {
		return friendDao;
	}

	public ChatStore getFriendChatStore() {
		return friendRequests;
	}

	// ---- chat groups ----

	public ChatGroupRepository getChatGroupDao() {
		// Every ChatGroupRepository getter returns the device store of groups; server requests for
		// groups come from getChatGroupService or getChatGroupProvider.
		return chatGroupDao;
	}

	public ChatGroupRepository getGroupInfoProvider() {
		return chatGroupDao;
	}

	public ChatGroupRepository getChatGroupStore() {
		return chatGroupDao;
	}

	public ChatGroupRepository getGroupStore() {
		return chatGroupDao;
	}

	public ChatGroupRepository getChatGroupManager() {
		return chatGroupDao;
	}

	public ChatGroupService getChatGroupService() {
		return chatGroupService;
	}

	public ChatGroupService getChatGroupProvider() {
		return chatGroupService;
	}

	// ---- circles, dynamics and comments ----

	public CircleDataApi getCircleDataApi() {
		// All five return the circle request provider, getUserService and getCityService included;
		// the city list comes from getCityProvider.
		return circleDataApi;
	}

	public CircleDataApi getCircleApi() {
		return circleDataApi;
	}

	public CircleDataApi getUserService() {
		return circleDataApi;
	}

	public CircleDataApi getCityService() {
		return circleDataApi;
	}

	public CircleDataApi getCurrentCircle() {
		return circleDataApi;
	}

	// ---- circle groups ----

	public DynamicPostRequest getDynamicPostRequest() {
		// All six names return the one circle group provider.
		return groups;
	}

	public DynamicPostRequest getPostRequest() {
		return groups;
	}

	public DynamicPostRequest getCircleManager() {
		return groups;
	}

	public DynamicPostRequest getGroupApi() {
		return groups;
	}

	public DynamicPostRequest getGroupManager() {
		return groups;
	}

	public DynamicPostRequest getCircleProvider() {
		return groups;
	}

	// ---- profile, collections, search and points ----

	public CollectionLoader getCollectionLoader() {
		return collectionLoader;
	}

	// ---- browsing history and collected dynamics kept on the device ----

	public BrowsingHistoryRepository getBrowsingHistoryManager() {
		// Browsing history and collected dynamics share one store, so getCollectionDao returns the
		// same object as the history getters.
		return browsingHistory;
	}

	public BrowsingHistoryRepository getHistoryService() {
		return browsingHistory;
	}

	public BrowsingHistoryRepository getHistoryStore() {
		return browsingHistory;
	}

	public BrowsingHistoryRepository getReadHistory() {
		return browsingHistory;
	}

	public BrowsingHistoryRepository getCollectionDao() {
		return browsingHistory;
	}

	// ---- cities ----

	public CityProvider getCityProvider() {
		return cityProvider;
	}

	public CityProvider getCityManager() {
		return cityProvider;
	}

	public CityProvider getCityStore() {
		return cityProvider;
	}

	// ---- sharing ----

	public ShareHelper getShareHelper() {
		// getShareHelper and getContentManager load share content; the ShareManager getters below
		// return a different object.
		return shareHelper;
	}

	public ShareHelper getContentManager() {
		return shareHelper;
	}

	public ShareManager getShareManager() {
		// getShareManager, getQrCodeManager and getLogoutHandler all return the same ShareManager.
		return shareManager;
	}

	public ShareManager getQrCodeManager() {
		return shareManager;
	}

	public ShareManager getLogoutHandler() {
		return shareManager;
	}

	// ---- version, device info and splash image ----

	public callback getAppUpdateManager() {
		// All four return the one UpdateProvider.
		return appServices;
	}

	public callback getUpdateManager() {
		return appServices;
	}

	public callback getSplashImageManager() {
		return appServices;
	}

	public callback getDeviceService() {
		return appServices;
	}
}
