/*
 * Base for response wrappers, holding a Meta object and a total size; subclasses add a typed
 * response to these.
 */
package com.selvono.android.common.model.entity;

public class EntityWrapper {
    private Meta meta;

    /**
     * Protected so that subclasses can read it directly.
     */
    protected int totalsize;

    /**
     * @return the meta
     */
    public Meta getMeta() {
        return meta;
    }

    /**
     * @param meta
     *            the meta to set
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public int getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(int totalsize) {
        this.totalsize = totalsize;
    }
}
