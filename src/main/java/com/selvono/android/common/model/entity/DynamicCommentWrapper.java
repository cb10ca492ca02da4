package com.selvono.android.common.model.entity;

public class DynamicCommentWrapper extends EntityWrapper {
    /**
     * Package-private field; the response is a single DynamicCommon object rather than a list.
     */
    DynamicCommon response;

    /**
     * @return the response
     */
    public DynamicCommon getResponse() {
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(DynamicCommon response) {
        this.response = response;
    }

}
