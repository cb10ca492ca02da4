package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.entity.UserDetailWrapper;

/**
 * Synchronous source of login and entity results, each returned in a wrapper object.
 */
public interface LoginDataStore {
    LoginWrapper login(String loginName, String ssoCode);
    
    LoginWrapper login(int licenseId, String username);
    
    EntityWrapper getEntity(String key);
    
    /**
     * A call with an int literal id selects getEntity(int, int), so pass a double to reach this
     * overload.
     */
    EntityWrapper getEntity(int type, double id);
    
    EntityWrapper getEntity(int type, int id);
    
    EntityWrapper getEntity(String key, int type);
    
    UserDetailWrapper getUserDetail(int userId);
    
    PasswordIsNullWrapper checkPasswordIsNull();
    
    LoginWrapper login(int licenseId, String username, String password, String code);
    
    /**
     * Same arity as login(int, String, String, String); the type of the first argument picks the
     * overload.
     */
    LoginWrapper login(String loginName, String password, String name, String code);
    
    EntityWrapper getEntityByKey(String key);
    
    LoginWrapper loginWithToken(String key, String password);
    
    String getToken();
    
	EntityWrapper getEntityByName(String name);
	
	LoginWrapper relogin(String key, String secret);

	EntityWrapper getEntityByName(String name, String value);

	EntityWrapper getEntity(String login, String password, int type);
	
	MatchWrapper match(String key, String value);
}
