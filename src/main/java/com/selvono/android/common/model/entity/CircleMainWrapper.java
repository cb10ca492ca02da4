/*
 * Carries one CircleMain payload in response, plus the meta and totalsize it inherits from
 * EntityWrapper.
 */
package com.selvono.android.common.model.entity;

public class CircleMainWrapper extends EntityWrapper {

    private CircleMain response;

    /**
     * @return the response
     */
    public CircleMain getResponse() {
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(CircleMain response) {
        this.response = response;
    }

    /**
     * Returns the inherited totalsize field, which is 0 until setTotalsize is called.
     */
    @Override
    public int getTotalsize() {
        return totalsize;
    }

}
