package com.selvono.android.common.model.entity;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.utils.UIHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 动态常用属性
 */
public class DynamicDetail implements Serializable {
    /**
     * Fixed at 1L; changing it stops previously serialized DynamicDetail objects from being read
     * back.
     */
    private static final long     serialVersionUID = 1L;

    // 动态ID
    private int                   Id;

    // 圈子话题名
    private String                CircleName;

    // 圈子Id
    private int                   CircleId;

    // 标题类型 ,话题名取自圈子中标签
    private int                   LabelId;

    // 帖子标题
    private String                Title;

    /**
     * Only lowercase abstract is a Java keyword, so this capitalized field name compiles; its
     * accessors are getAbstract and setAbstract.
     */
    private String                Abstract;

    // 是否精华
    private boolean               IsEssence;

    // 是否求助
    private boolean               IsHelp;

    // 是否热点
    private boolean               IsHot;

    // 是否最新
    private boolean               IsNew;

    // 是否图片
    private boolean               IsPic;

    // 是否置顶
    private boolean               IsTop;

    // 用户Id
    private int                   UserId;

    // 用户昵称
    private String                NickName;

    // 用户头像
    private String                Icon;

    // 动态图片
    private List<DynamicImage>    Images;

    // 添加时间
    private double                AddTime;

    // 添加时间描述
    private String                AddTimeStr;

    // 最后评论时间
    private double                LastCommentTime;

    // 最后评论时间描述
    private String                LastCommentTimeStr;

    // 评论数
    private int                   CommentNum;
    // 评论记录
    private List<Comment>         Comments;

    // 是否收藏
    private boolean               IsCollection;

    // 等级
    private int                   Level;

    // 主题帖动态内容
    private String                Content;
    // 主题贴是否支持
    private boolean               IsSupport;

    // 性别 0，未知 1，男 2，女
    private int                   Sex;

    /**
     * 支持数
     */
    private int                   SupportNum;

    /**
     * A plain String; java.util.UUID is not imported, so UUID in this class refers to this field.
     */
    private String                UUID;

    /**
     * --------------------附加上传字段-------------------
     **/

    private String                ShareUrl;                   // 传递的链接地址

    /**
     * Score is package-private, unlike the other fields, so classes in this package can read it
     * without the accessor.
     */
    int      Score;

    /**
     * Not transient, so its value is serialized together with the other fields.
     */
    private boolean isPosting;

    /**
     * @return the isPosting
     */
    public boolean isPosting() {
        return isPosting;
    }

    /**
     * @param isPosting the isPosting to set
     */
    public void setPosting(boolean isPosting) {
        this.isPosting = isPosting;
    }
    
    /**
     * Declared after the methods above; each supporter entry must be Serializable for a
     * DynamicDetail to serialize.
     */
    private List<DynamicSupportUser> Supports;          // 主题贴的点赞信息

    /**
     * @return the uuid
     */
    public String getUUID() {
        return UUID;
    }

    /**
     * @param uuid
     *            the uuid to set
     */
    public void setUUID(String uuid) {
        this.UUID = uuid;
    }

    /**
     * Starts at -1 instead of 0, so a value never set can be told apart from a set 0.
     */
    private int                   NightMode = -1;

    /**
     * @return the nightMode
     */
    public int getNightMode() {
        return NightMode;
    }

    /**
     * @param nightMode
     *            the nightMode to set
     */
    public void setNightMode(int nightMode) {
        this.NightMode = nightMode;
    }

    /**
     * @return the score
     */
    public int getScore() {
		return Score;
	}

	/**
	 * @param score the score to set
	 */
	public void setScore(int score) {
		Score = score;
	}

    /**
     * @return the supports
     */
    public List<DynamicSupportUser> getSupports() {
        return Supports;
    }

    /**
     * @param supports
     *            the supports to set
     */
    public void setSupports(List<DynamicSupportUser> supports) {
        Supports = supports;
    }

    /**
     * @return the lastCommentTimeStr
     */
    public String getLastCommentTimeStr() {
        // When StringUtils.a accepts the stored string and LastCommentTime is above 0, the
        // formatted time is written into LastCommentTimeStr and returned, and later calls get that
        // stored text. Otherwise the stored value, possibly null, is returned.
        if (StringUtils.a(LastCommentTimeStr)) {
            // 没有时间字符串
            if (LastCommentTime > 0) {
                // 有时间戳
                LastCommentTimeStr = UIHelper.formatTimestamp(LastCommentTime);
            }
        }
        return LastCommentTimeStr;
    }

    /**
     * @param lastCommentTimeStr
     *            the lastCommentTimeStr to set
     */
    public void setLastCommentTimeStr(String lastCommentTimeStr) {
        LastCommentTimeStr = lastCommentTimeStr;
    }

    /**
     * 
     * @return Content属性值
     */
    public String getContent() {
        return Content;
    }

    /**
     * 设置Content属性值
     * 
     * @param Content
     *            要设置的Content值
     */
    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * @return the shareUrl
     */
    public String getShareUrl() {
        return ShareUrl;
    }

    /**
     * @param shareUrl
     *            the shareUrl to set
     */
    public void setShareUrl(String shareUrl) {
        // ShareUrl is one of the extra upload fields marked in the field list.
        ShareUrl = shareUrl;
    }

    /**
     * @return the comments
     */
    public List<Comment> getComments() {
        // Returns the stored list itself, not a copy; null until set.
        return Comments;
    }

    /**
     * @param comments
     *            the comments to set
     */
    public void setComments(List<Comment> comments) {
        Comments = comments;
    }

    /**
     * @return the isSupport
     */
    public boolean isIsSupport() {
        // IsSupport and SupportNum are independent; setting one never adjusts the other.
        return IsSupport;
    }

    /**
     * @param isSupport
     *            the isSupport to set
     */
    public void setIsSupport(boolean isSupport) {
        IsSupport = isSupport;
    }

    /**
     * @return the lastCommentTime
     */
    public Double getLastCommentTime() {
        // The primitive field is boxed on return, so the result is never null; a value never set
        // comes back as 0.0.
        return LastCommentTime;
    }

    /**
     * @param lastCommentTime
     *            the lastCommentTime to set
     */
    public void setLastCommentTime(Double lastCommentTime) {
        // Takes a Double and unboxes it into a primitive; passing null throws
        // NullPointerException.
        LastCommentTime = lastCommentTime;
    }

    /**
     * @return the circleId
     */
    public int getCircleId() {
        return CircleId;
    }

    /**
     * @param circleId
     *            the circleId to set
     */
    public void setCircleId(int circleId) {
        CircleId = circleId;
    }

    /**
     * @return the addTime
     */
    public double getAddTime() {
        return AddTime;
    }

    /**
     * @return the addTimeStr
     */
    public String getAddTimeStr() {
        // Same formatting on read as getLastCommentTimeStr, driven by AddTime: with AddTime 0
        // nothing is formatted and the stored AddTimeStr is returned as is.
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
        AddTimeStr = addTimeStr;
    }

    /**
     * @param addTime
     *            the addTime to set
     */
    public void setAddTime(double addTime) {
        // Setting AddTime does not touch AddTimeStr; a string already stored there is still what
        // getAddTimeStr returns if StringUtils.a rejects it.
        AddTime = addTime;
    }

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
     * @return the commentNum
     */
    public int getCommentNum() {
        return CommentNum;
    }

    /**
     * @param commentNum
     *            the commentNum to set
     */
    public void setCommentNum(int commentNum) {
        // CommentNum is stored as given and is not derived from the size of Comments.
        CommentNum = commentNum;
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
     * @return the labelId
     */
    public int getLabelId() {
        return LabelId;
    }

    /**
     * @param labelId
     *            the labelId to set
     */
    public void setLabelId(int labelId) {
        LabelId = labelId;
    }

    /**
     * @return the lastCommentId
     */
    public int getLastCommentId() {
        // LastCommentId is declared near the end of the class, just above isIsCollection.
        return LastCommentId;
    }

    /**
     * @param lastCommentId
     *            the lastCommentId to set
     */
    public void setLastCommentId(int lastCommentId) {
        LastCommentId = lastCommentId;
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
     * @return the sex
     */
    public int getSex() {
        // Sex codes follow the field comment: 0 unknown, 1 male, 2 female; setSex does not check
        // the range.
        return Sex;
    }

    /**
     * @param sex
     *            the sex to set
     */
    public void setSex(int sex) {
        Sex = sex;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        Title = title;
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
     * @return the supportNum
     */
    public int getSupportNum() {
        return SupportNum;
    }

    /**
     * @param supportNum
     *            the supportNum to set
     */
    public void setSupportNum(int supportNum) {
        SupportNum = supportNum;
    }

    /**
     * @return the abstract1
     */
    public String getAbstract() {
        return Abstract;
    }

    /**
     * @param abstract1
     *            the abstract1 to set
     */
    public void setAbstract(String abstract1) {
        Abstract = abstract1;
    }

    /**
     * @return the isEssence
     */
    public boolean isIsEssence() {
        return IsEssence;
    }

    /**
     * @param isEssence
     *            the isEssence to set
     */
    public void setIsEssence(boolean isEssence) {
        IsEssence = isEssence;
    }

    /**
     * @return the isHelp
     */
    public boolean isIsHelp() {
        return IsHelp;
    }

    /**
     * @param isHelp
     *            the isHelp to set
     */
    public void setIsHelp(boolean isHelp) {
        IsHelp = isHelp;
    }

    /**
     * @return the isHot
     */
    public boolean isIsHot() {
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
     * @return the isNew
     */
    public boolean isIsNew() {
        return IsNew;
    }

    /**
     * @param isNew
     *            the isNew to set
     */
    public void setIsNew(boolean isNew) {
        IsNew = isNew;
    }

    /**
     * @return the isPic
     */
    public boolean isIsPic() {
        return IsPic;
    }

    /**
     * @param isPic
     *            the isPic to set
     */
    public void setIsPic(boolean isPic) {
        IsPic = isPic;
    }

    /**
     * @return the isTop
     */
    public boolean isIsTop() {
        return IsTop;
    }

    /**
     * @param isTop
     *            the isTop to set
     */
    public void setIsTop(boolean isTop) {
        IsTop = isTop;
    }

    /**
     * @return the images
     */
    public List<DynamicImage> getImages() {
        // Same for Images: the stored list reference is returned and kept as given.
        return Images;
    }

    /**
     * @param images
     *            the images to set
     */
    public void setImages(List<DynamicImage> images) {
        Images = images;
    }

    // 最后一条评论Id
    private int LastCommentId;

    /**
     * @return the isCollection
     */
    public boolean isIsCollection() {
        return IsCollection;
    }

    /**
     * @param isCollection
     *            the isCollection to set
     */
    public void setIsCollection(boolean isCollection) {
        IsCollection = isCollection;
    }
}
