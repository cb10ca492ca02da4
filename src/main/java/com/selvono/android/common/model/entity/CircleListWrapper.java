package com.selvono.android.common.model.entity;

import java.util.List;

/**
 * The response here is a list of Circle, not a single object.
 */
public class CircleListWrapper extends EntityWrapper {
    private List<Circle> response;

    /**
     * @return the response
     */
    public List<Circle> getResponse() {
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(List<Circle> response) {
        this.response = response;
    }

}
