package com.selvono.android.common.model.entity;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.utils.UIHelper;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {

    /**
     * Every Comment uses version 1L; changing it breaks reading instances serialized earlier.
     */
    private static final long   serialVersionUID = 1L;

    private int                 Id;
    private int                 DynamicId;
    private int                 Floor;
    private int                 UserId;
    private int                 RefId;
    private String              NickName;
    private String              Icon;
    private int                 Sex;
    private int                 Level;
    private String              Comment;
    private double              AddTime;
    private String              AddTimeStr;
    /**
     * Nested replies use the same Comment type, so serializing a comment also serializes its whole
     * reply tree.
     */
    private List<Comment>       SubComment;
    private int                 SubCommentNum;                                             // 跟帖数
    private List<DynamicImage>  Images;

    /**
     * @return the isLoadSubComment
     */
    public boolean isLoadSubComment() {
        // isLoadSubComment is declared further down, after its accessors; it is not transient, so
        // it is serialized along with the other fields.
        return isLoadSubComment;
    }

    /**
     * @param sex
     *            the sex to set
     */
    public void setSex(int sex) {
        Sex = sex;
    }

    /**
     * 性别
     * 
     * @return
     */
    public int getSex() {
        return Sex;
    }

    /**
     * @param isLoadSubComment
     *            the isLoadSubComment to set
     */
    public void setLoadSubComment(boolean isLoadSubComment) {
        this.isLoadSubComment = isLoadSubComment;
    }

    /**
     * 是否加载跟帖
     */
    private boolean isLoadSubComment;

    /**
     * @return the subCommentNum
     */
    public int getSubCommentNum() {
        return SubCommentNum;
    }

    /**
     * @param subCommentNum
     *            the subCommentNum to set
     */
    public void setSubCommentNum(int subCommentNum) {
        SubCommentNum = subCommentNum;
    }

    /**
     * @return the subComment
     */
    public List<Comment> getSubComment() {
        return SubComment;
    }

    /**
     * @param subComment
     *            the subComment to set
     */
    public void setSubComment(List<Comment> subComment) {
        SubComment = subComment;
    }

    /**
     * @return the images
     */
    public List<DynamicImage> getImages() {
        return Images;
    }

    /**
     * @param images
     *            the images to set
     */
    public void setImages(List<DynamicImage> images) {
        Images = images;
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
     * @return the dynamicId
     */
    public int getDynamicId() {
        return DynamicId;
    }

    /**
     * @param dynamicId
     *            the dynamicId to set
     */
    public void setDynamicId(int dynamicId) {
        DynamicId = dynamicId;
    }

    /**
     * @return the floor
     */
    public int getFloor() {
        return Floor;
    }

    /**
     * @param floor
     *            the floor to set
     */
    public void setFloor(int floor) {
        Floor = floor;
    }

    /**
     * @return the userId
     */
    public int getUserId() {
        return UserId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(int userId) {
        UserId = userId;
    }

    /**
     * @return the refId
     */
    public int getRefId() {
        return RefId;
    }

    /**
     * @param refId
     *            the refId to set
     */
    public void setRefId(int refId) {
        RefId = refId;
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        return NickName;
    }

    /**
     * @param nickName
     *            the nickName to set
     */
    public void setNickName(String nickName) {
        NickName = nickName;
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
     * @return the level
     */
    public int getLevel() {
        return Level;
    }

    /**
     * @param level
     *            the level to set
     */
    public void setLevel(int level) {
        Level = level;
    }

    /**
     * @return the content
     */
    public String getComment() {
        // Never returns null: a missing comment text comes back as an empty string, while the
        // field itself stays null.
        return Comment == null ? "" : Comment;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setComment(String content) {
        Comment = content;
    }

    /**
     * @return the addTime
     */
    public double getAddTime() {
        // AddTime is a double; getAddTimeStr only formats values above 0.
        return AddTime;
    }

    /**
     * @param addTime
     *            the addTime to set
     */
    public void setAddTime(double addTime) {
        AddTime = addTime;
    }

    /**
     * @return the addTimeStr
     */
    public String getAddTimeStr() {
        // The string is formatted on read only when StringUtils.a accepts the stored text and
        // AddTime is above 0, then kept in AddTimeStr; with AddTime 0 or below the stored value is
        // returned unchanged, possibly null.
        if (StringUtils.a(AddTimeStr)) {
            // 没有时间字符串
            if (AddTime > 0) {
                // 有时间戳
                AddTimeStr = UIHelper.formatTimestamp(AddTime);
            }
        }
        return AddTimeStr;
    }

    /**
     * @param addTimeStr
     *            the addTimeStr to set
     */
    public void setAddTimeStr(String addTimeStr) {
        // A value set here is returned as is whenever StringUtils.a rejects it, so it takes
        // precedence over AddTime.
        AddTimeStr = addTimeStr;
    }
}
