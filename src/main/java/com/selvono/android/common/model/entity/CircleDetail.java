package com.selvono.android.common.model.entity;

import java.util.List;

// 圈子详细基本信息
public class CircleDetail {
    // 圈子话题名
    private String CircleName;

    // 圈子话题描述
    private String Description;

    // 圈子头像
    private String Icon;

    // 圈子ID
    private int    Id;

    // 关注数
    private int    AttentionNum;

    // 动态数
    private int    DynamicNum;

    // 是否热点
    private boolean IsHot;

    // 是否推荐
    private boolean IsRecommend;

    // 是否关注
    private boolean IsAttention;

    // 标签
    private List<CircleLabel> Labels;

    // 是否签到
    private boolean           IsSign;

    // 连续签到天数
    private int               ContinueSign;

    /**
     * @return the circleName
     */
    public String getCircleName() {
        return CircleName;
    }

    /**
     * @param circleName
     *            the circleName to set
     */
    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        Description = description;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return Icon;
    }

    /**
     * @param icon
     *            the icon to set
     */
    public void setIcon(String icon) {
        Icon = icon;
    }

    /**
     * @return the id
     */
    public int getId() {
        return Id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        Id = id;
    }

    /**
     * @return the attentionNum
     */
    public int getAttentionNum() {
        // AttentionNum and DynamicNum are plain counters; their setters accept any int, negative
        // values included.
        return AttentionNum;
    }

    /**
     * @param attentionNum
     *            the attentionNum to set
     */
    public void setAttentionNum(int attentionNum) {
        AttentionNum = attentionNum;
    }

    /**
     * @return the dynamicNum
     */
    public int getDynamicNum() {
        return DynamicNum;
    }

    /**
     * @param dynamicNum
     *            the dynamicNum to set
     */
    public void setDynamicNum(int dynamicNum) {
        DynamicNum = dynamicNum;
    }

    /**
     * @return the isHot
     */
    public boolean isIsHot() {
        // The getter is named isIsHot because the field itself is named IsHot; IsRecommend,
        // IsAttention and IsSign below follow the same pattern.
        return IsHot;
    }

    /**
     * @param isHot
     *            the isHot to set
     */
    public void setIsHot(boolean isHot) {
        IsHot = isHot;
    }

    /**
     * @return the isRecommend
     */
    public boolean isIsRecommend() {
        return IsRecommend;
    }

    /**
     * @param isRecommend
     *            the isRecommend to set
     */
    public void setIsRecommend(boolean isRecommend) {
        IsRecommend = isRecommend;
    }

    /**
     * @return the isAttention
     */
    public boolean isIsAttention() {
        return IsAttention;
    }

    /**
     * @param isAttention
     *            the isAttention to set
     */
    public void setIsAttention(boolean isAttention) {
        IsAttention = isAttention;
    }

    /**
     * @return the labels
     */
    public List<CircleLabel> getLabels() {
        // Returns the stored list itself, not a copy, so adding or removing labels through the
        // result changes this object; null by default.
        return Labels;
    }

    /**
     * @param labels
     *            the labels to set
     */
    public void setLabels(List<CircleLabel> labels) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up here.
        Labels = labels;
    }

    /**
     * 
     * @return IsSign属性值
     */
    public boolean isIsSign() {
        return IsSign;
    }

    /**
     * 设置IsSign属性值
     * 
     * @param IsSign
     *            要设置的IsSign值
     */
    public void setIsSign(boolean IsSign) {
        this.IsSign = IsSign;
    }

    /**
     * 
     * @return ContinueSign属性值
     */
    public int getContinueSign() {
        // Plain int with no range check; nothing here ties it to IsSign, so a non-zero count can
        // sit beside IsSign false.
        return ContinueSign;
    }

    /**
     * 设置ContinueSign属性值
     * 
     * @param ContinueSign
     *            要设置的ContinueSign值
     */
    public void setContinueSign(int ContinueSign) {
        this.ContinueSign = ContinueSign;
    }

}
