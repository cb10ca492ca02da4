package com.selvono.android.common.model.entity;

import java.util.List;

/**
 * Despite the class name, the response is a list of BrowsingHistory entries.
 */
public class CollectionDetailWapper extends EntityWrapper {

    private List<BrowsingHistory> response;

    /**
     * @return the response
     */
    public List<BrowsingHistory> getResponse() {
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(List<BrowsingHistory> response) {
        this.response = response;
    }

}
