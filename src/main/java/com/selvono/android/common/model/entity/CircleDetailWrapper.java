package com.selvono.android.common.model.entity;

/**
 * 圈子详细信息
 */
public class CircleDetailWrapper extends EntityWrapper {
    // 圈子的详细信息
    private CircleDetail response;

    /**
     * @return the response
     */
    public CircleDetail getResponse() {
        // Holds one CircleDetail; meta and totalsize come from EntityWrapper.
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(CircleDetail response) {
        this.response = response;
    }

}
