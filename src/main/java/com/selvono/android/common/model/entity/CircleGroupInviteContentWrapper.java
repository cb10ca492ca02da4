package com.selvono.android.common.model.entity;

/**
 * Wraps one CircleGroupInviteContent together with the meta and totalsize fields inherited from
 * EntityWrapper.
 */
public class CircleGroupInviteContentWrapper extends EntityWrapper {
    private CircleGroupInviteContent response;

    /**
     * @return the response
     */
    public CircleGroupInviteContent getResponse() {
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(CircleGroupInviteContent response) {
        this.response = response;
    }

}
