package com.selvono.android.common.model.entity;

/**
 * Single-Circle counterpart of CircleListWrapper, with meta and totalsize inherited.
 */
public class CircleWrapper extends EntityWrapper {

    private Circle response;

    /**
     * @return the response
     */
    public Circle getResponse() {
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(Circle response) {
        this.response = response;
    }

}
