/*
 * Serializable extra data for a circle group message about a user applying to, being invited to or
 * quitting a circle. It holds the user's contact details, the circle's id, name, creator and
 * member count, and two int states. All members are package-private fields behind plain getters
 * and setters.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class ContentCircleGroupExtraEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * STATUS_ values match the 0/1/2 codes used by Status and FeedbackStatus; both ints default to
     * 0, which is STATUS_DEFAULT.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_OK = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * TYPE_ values start at 1, so an unset Type of 0 matches none of them.
     */
    public static final int TYPE_APPLY = 1;
    public static final int TYPE_INVITE = 2;
    public static final int TYPE_QUIT = 3;

    int UserId;
    String NickName;
    String Phone;
    String Email;
    /**
     * CircleId is held as a String, unlike the int UserId.
     */
    String CircleId;
    String CircleName;
    String Creater;
    int MemberCount;
    int Type;//1,申请；2,邀请；3.退出；
    int Status;//1.成功，2.失败
    int FeedbackStatus;//0 待处理；1成功；2,失败

    /**
     * Writes only FeedbackStatus; Status keeps its own value.
     */
    public void setFeedbackStatus(int status) {
        this.FeedbackStatus = status;
    }

    public int getFeedbackStatus() {
        return this.FeedbackStatus;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public String getCreater() {
        return Creater;
    }

    public void setCreater(String creater) {
        Creater = creater;
    }

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }


}
