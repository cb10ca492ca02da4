package com.selvono.android.common.model.entity;

/**
 * 动态详细信息父级类
 */
public class DynamicDetailWapper {
    // 动态详细信息
    private DynamicDetail response;

    /**
     * @return the response
     */
    public DynamicDetail getResponse() {
        // Unlike the other wrappers it does not extend EntityWrapper, so it has no meta or
        // totalsize.
        return response;
    }

    /**
     * @param response
     *            the response to set
     */
    public void setResponse(DynamicDetail response) {
        this.response = response;
    }

}
