package com.selvono.android.common.model.entity;

import java.util.List;

public class DynamicListWrapper extends EntityWrapper {
    /**
     * List form of the DynamicDetail response, with meta and totalsize inherited from
     * EntityWrapper.
     */
    private List<DynamicDetail> response;

    /**
     * @return the response
     */
    public List<DynamicDetail> getResponse() {
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(List<DynamicDetail> response) {
        this.response = response;
    }

}
