package com.selvono.android.common.model.callback;

/**
 * load and save take and return nothing, so the properties are held by the implementation.
 */
public interface UserPropertyRepository {
    
    void load();
    
    void save();
    
}
