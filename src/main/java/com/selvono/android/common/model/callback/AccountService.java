package com.selvono.android.common.model.callback;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.entity.UserDetail;

/**
 * Asynchronous account operations; results reach the caller through a ResultCallback rather than a
 * return value.
 */
public interface AccountService {

    void login(Activity activity,
            ResultCallback<LoginWrapper> callback, String loginName, String ssoCode);
    
	void match(Activity activity,ResultCallback<MatchWrapper> callback, String key,String value);

    void getEntity(Activity activity, ResultCallback<EntityWrapper> callback,
            int type, int id);

    /**
     * An int argument binds to the (int, int) overload, so this overload is reached only with a
     * double id.
     */
    void getEntity(Activity activity,ResultCallback<EntityWrapper> callback,
            int type, double id);

    void getEntity(Activity activity,ResultCallback<EntityWrapper> callback, String key);
    
    void getEntity(Activity activity, ResultCallback<EntityWrapper> callback, String key, int type);
    
    void getEntityByName(Activity activity,ResultCallback<EntityWrapper> callback, String card,String username);

    /**
     * Unlike most methods here, the callback comes last.
     */
    void getEntity(Activity activity, String login, String password, int type,
            ResultCallback<EntityWrapper> callback);

    void login(Activity activity,ResultCallback<LoginWrapper> callback,int licenseId, String username);
    
    void login(Activity activity, ResultCallback<LoginWrapper> callback, int licenseId, String username,
            String password, String code);
    
    void login(Activity activity, ResultCallback<LoginWrapper> callback, String loginName, String password,
            String name, String code);
    
    // Account info.
    Login getLogin();

    /**
     * Returns directly without a callback.
     */
    UserDetail getUserDetail();

    int getUserId();

    void getFriend(Context context, ResultCallback<Friend> callback,int userId);

    void saveUserDetail(UserDetail detail);
    
    void checkPasswordIsNull(Activity activity, ResultCallback<PasswordIsNullWrapper> callback);

    void logout(Activity activity);

    void loginWithToken(Activity activity, ResultCallback<LoginWrapper> callback, String key, String password);

    boolean isLoggedIn();

    void getToken(Context context,ResultCallback<String> callback);

    /**
     * Passing an Activity selects the Activity overload instead, because it is the more specific
     * parameter type.
     */
    void getEntity(Context context, ResultCallback<EntityWrapper> callback,String key);

    void relogin(Activity activity, ResultCallback<LoginWrapper> callback,String key, String secret); 
    
    /**
     * Same parameters as getEntity(Context, ResultCallback, String) in a different order; swapping
     * arguments changes which overload runs.
     */
    void getEntity(Context context, String key,ResultCallback<EntityWrapper> callback);
}
