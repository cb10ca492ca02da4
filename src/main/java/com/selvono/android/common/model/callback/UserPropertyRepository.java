package com.selvono.android.common.model.callback;

/**
 * initialize and resetHibitFavorites take and return nothing, so the properties are held by the
 * implementation.
 */
public interface UserPropertyRepository {
    
    void initialize();
    
    void resetHibitFavorites();
    
}
