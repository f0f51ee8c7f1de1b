/*
 * Carries one live or recorded class session, plus the response shapes that deliver lists, banners
 * and grouped recommendations of sessions. Two naming sets coexist. Upper-case fields such as FEE,
 * ID and STATE and lower-case ones such as fee, id and status are separate storage with separate
 * accessors, so a value set under one name is not visible under the other. writeToParcel writes
 * all forty-six fields in declaration order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order. Only the entity itself is Parcelable; ResponseEntity, DATAEntity,
 * BannerEntity and GroupEntity are plain holders.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 互动课堂集合
 */
public class InteractiveClassEntity implements Parcelable {

    private int OWNER_ROLE; // 直播者角色(主持人，连麦，普通观众)
    private int IS_NOTICE; // 是否发布
    private int SCREEN_STYLE; // 屏幕样式
    /**
     * A binary float, so a price such as 0.1 is not held exactly. Comparisons of prices should
     * allow for a small difference rather than test for equality.
     */
    private float FEE; // 直播价格
    private int RECORD; // 是否开启回看
    private String END_DATE; // 结束时间
    /**
     * Separate from the lower-case status field further down; setting one leaves the other
     * unchanged.
     */
    private int STATE; // 直播状态（0：未开始，1：直播中，2：已结束，3：直播暂停）
    private String START_DATE; // 开始时间
    private int PUBLISH_STYLE; // 是否公开
    /**
     * Held as an int, so leading zeros are lost. A code entered as 0123 is stored and returned as
     * 123.
     */
    private int INVITECODE; // 邀请码
    private String PULL_URL;
    private long OWNER_ID; // 直播者id
    private String CLASSIFY; // 分类
    private String PLAY_URL; // 播流地址
    private String DES; // 直播简介
    private int SUB_NUM; // 订阅数量
    private int CLARITY; // 清晰度
    private String TITLE; // 直播标题
    private String PIC_URL; // 直播封面
    /**
     * Numeric id. The String field id below is a different value with its own getter, getId.
     */
    private long ID; // 直播id
    private int TYPE;
    private String CREATE; // 创建时间
    private int VTYPE;
    private String videoType;
    private String id;
    private String vid;
    private long userId;
    private String imgUrl;
    private String vodTitle;
    private long depatmentId;
    private long subjectId;
    private long gradeId;
    /**
     * Lower-case twin of FEE; getFee returns this one and getFEE returns FEE.
     */
    private float fee;
    private int duration;
    private int status;
    private int isDemand;
    private int isFree;
    private int buyCounts;
    private int studyCounts;
    private int applyCounts;
    private String createTime;
    private String roomId;
    private String roomName;

    /**
     * These three are declared last and also written and read last, after roomName, so the parcel
     * format keeps declaration order.
     */
    private int NUM; // 直播人数
    private int supportType; // 支付类型，是否移动端支付
    private String href; // 直播地址

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getOWNER_ROLE() {
        return OWNER_ROLE;
    }

    public void setOWNER_ROLE(int OWNER_ROLE) {
        this.OWNER_ROLE = OWNER_ROLE;
    }

    public int getIS_NOTICE() {
        return IS_NOTICE;
    }

    public void setIS_NOTICE(int IS_NOTICE) {
        this.IS_NOTICE = IS_NOTICE;
    }

    public int getSCREEN_STYLE() {
        return SCREEN_STYLE;
    }

    public void setSCREEN_STYLE(int SCREEN_STYLE) {
        this.SCREEN_STYLE = SCREEN_STYLE;
    }

    /**
     * Returns the upper-case FEE, not the lower-case fee returned by getFee.
     */
    public float getFEE() {
        return FEE;
    }

    public void setFEE(float FEE) {
        this.FEE = FEE;
    }

    public int getRECORD() {
        return RECORD;
    }

    public void setRECORD(int RECORD) {
        this.RECORD = RECORD;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public int getPUBLISH_STYLE() {
        return PUBLISH_STYLE;
    }

    public void setPUBLISH_STYLE(int PUBLISH_STYLE) {
        this.PUBLISH_STYLE = PUBLISH_STYLE;
    }

    public int getINVITECODE() {
        return INVITECODE;
    }

    public void setINVITECODE(int INVITECODE) {
        this.INVITECODE = INVITECODE;
    }

    public String getPULL_URL() {
        return PULL_URL;
    }

    public void setPULL_URL(String PULL_URL) {
        this.PULL_URL = PULL_URL;
    }

    public long getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(long OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getCLASSIFY() {
        return CLASSIFY;
    }

    public void setCLASSIFY(String CLASSIFY) {
        this.CLASSIFY = CLASSIFY;
    }

    public String getPLAY_URL() {
        return PLAY_URL;
    }

    public void setPLAY_URL(String PLAY_URL) {
        this.PLAY_URL = PLAY_URL;
    }

    public String getDES() {
        return DES;
    }

    public void setDES(String DES) {
        this.DES = DES;
    }

    public int getSUB_NUM() {
        return SUB_NUM;
    }

    public void setSUB_NUM(int SUB_NUM) {
        this.SUB_NUM = SUB_NUM;
    }

    public int getCLARITY() {
        return CLARITY;
    }

    public void setCLARITY(int CLARITY) {
        this.CLARITY = CLARITY;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getPIC_URL() {
        return PIC_URL;
    }

    public void setPIC_URL(String PIC_URL) {
        this.PIC_URL = PIC_URL;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getCREATE() {
        return CREATE;
    }

    public void setCREATE(String CREATE) {
        this.CREATE = CREATE;
    }

    public int getVTYPE() {
        return VTYPE;
    }

    public void setVTYPE(int VTYPE) {
        this.VTYPE = VTYPE;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Returns the String id, not the long ID returned by getID.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVodTitle() {
        return vodTitle;
    }

    public void setVodTitle(String vodTitle) {
        this.vodTitle = vodTitle;
    }

    public long getDepatmentId() {
        return depatmentId;
    }

    public void setDepatmentId(long depatmentId) {
        this.depatmentId = depatmentId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Returns the lower-case fee, independent of getFEE.
     */
    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDemand() {
        return isDemand;
    }

    public void setIsDemand(int isDemand) {
        this.isDemand = isDemand;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getBuyCounts() {
        return buyCounts;
    }

    public void setBuyCounts(int buyCounts) {
        this.buyCounts = buyCounts;
    }

    public int getStudyCounts() {
        return studyCounts;
    }

    public void setStudyCounts(int studyCounts) {
        this.studyCounts = studyCounts;
    }

    public int getApplyCounts() {
        return applyCounts;
    }

    public void setApplyCounts(int applyCounts) {
        this.applyCounts = applyCounts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each field is written here in declaration order. The Parcel constructor reads the same
        // order and the same types, including writeFloat for both prices and writeLong for every
        // long id. Changing the type or position of one field on only one side misreads all fields
        // after it.
        dest.writeInt(this.OWNER_ROLE);
        dest.writeInt(this.IS_NOTICE);
        dest.writeInt(this.SCREEN_STYLE);
        dest.writeFloat(this.FEE);
        dest.writeInt(this.RECORD);
        dest.writeString(this.END_DATE);
        dest.writeInt(this.STATE);
        dest.writeString(this.START_DATE);
        dest.writeInt(this.PUBLISH_STYLE);
        dest.writeInt(this.INVITECODE);
        dest.writeString(this.PULL_URL);
        dest.writeLong(this.OWNER_ID);
        dest.writeString(this.CLASSIFY);
        dest.writeString(this.PLAY_URL);
        dest.writeString(this.DES);
        dest.writeInt(this.SUB_NUM);
        dest.writeInt(this.CLARITY);
        dest.writeString(this.TITLE);
        dest.writeString(this.PIC_URL);
        dest.writeLong(this.ID);
        dest.writeInt(this.TYPE);
        dest.writeString(this.CREATE);
        dest.writeInt(this.VTYPE);
        dest.writeString(this.videoType);
        dest.writeString(this.id);
        dest.writeString(this.vid);
        dest.writeLong(this.userId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.vodTitle);
        dest.writeLong(this.depatmentId);
        dest.writeLong(this.subjectId);
        dest.writeLong(this.gradeId);
        // Second price field, written separately from FEE at its own position in the sequence.
        dest.writeFloat(this.fee);
        dest.writeInt(this.duration);
        dest.writeInt(this.status);
        dest.writeInt(this.isDemand);
        dest.writeInt(this.isFree);
        dest.writeInt(this.buyCounts);
        dest.writeInt(this.studyCounts);
        dest.writeInt(this.applyCounts);
        dest.writeString(this.createTime);
        dest.writeString(this.roomId);
        dest.writeString(this.roomName);
        dest.writeInt(this.NUM);
        dest.writeInt(this.supportType);
        dest.writeString(this.href);
    }

    public InteractiveClassEntity() {
    }

    /**
     * Used only through CREATOR. It reads all forty-six values in the order writeToParcel wrote
     * them, so a Parcel holding several sessions stays aligned for the next one.
     */
    protected InteractiveClassEntity(Parcel in) {

        this.OWNER_ROLE = in.readInt();
        this.IS_NOTICE = in.readInt();
        this.SCREEN_STYLE = in.readInt();
        this.FEE = in.readFloat();
        this.RECORD = in.readInt();
        this.END_DATE = in.readString();
        this.STATE = in.readInt();
        this.START_DATE = in.readString();
        this.PUBLISH_STYLE = in.readInt();
        this.INVITECODE = in.readInt();
        this.PULL_URL = in.readString();
        this.OWNER_ID = in.readLong();
        this.CLASSIFY = in.readString();
        this.PLAY_URL = in.readString();
        this.DES = in.readString();
        this.SUB_NUM = in.readInt();
        this.CLARITY = in.readInt();
        this.TITLE = in.readString();
        this.PIC_URL = in.readString();
        this.ID = in.readLong();
        this.TYPE = in.readInt();
        this.CREATE = in.readString();
        this.VTYPE = in.readInt();
        this.videoType = in.readString();
        this.id = in.readString();
        this.vid = in.readString();
        this.userId = in.readLong();
        this.imgUrl = in.readString();
        this.vodTitle = in.readString();
        this.depatmentId = in.readLong();
        this.subjectId = in.readLong();
        this.gradeId = in.readLong();
        // Reads the lower-case fee at the same position it was written, between gradeId and
        // duration.
        this.fee = in.readFloat();
        this.duration = in.readInt();
        this.status = in.readInt();
        this.isDemand = in.readInt();
        this.isFree = in.readInt();
        this.buyCounts = in.readInt();
        this.studyCounts = in.readInt();
        this.applyCounts = in.readInt();
        this.createTime = in.readString();
        this.roomId = in.readString();
        this.roomName = in.readString();
        this.NUM = in.readInt();
        this.supportType = in.readInt();
        this.href = in.readString();
    }

    /**
     * Required by the Parcelable contract so the framework can rebuild a session, or an array of
     * them, from a Parcel.
     */
    public static final Creator<InteractiveClassEntity> CREATOR = new Creator<InteractiveClassEntity>() {
        @Override
        public InteractiveClassEntity createFromParcel(Parcel source) {
            return new InteractiveClassEntity(source);
        }

        @Override
        public InteractiveClassEntity[] newArray(int size) {
            // Returns an array whose slots are all null; the caller fills it.
            return new InteractiveClassEntity[size];
        }
    };

    /**
     * Response holder with two result slots: DATA is a flat list of sessions, and data is a nested
     * structure of banners and groups. Nothing here links them, so a caller must read whichever
     * slot the response filled; the other stays null.
     */
    public static final class ResponseEntity{

        /**
         * DESC:'操作成功！',SUCCESS:true,
         DATA{ 'OWNER_ROLE':1,'IS_NOTICE':1,'SCREEN_STYLE':1,'FEE':5.0 }
         */

        private boolean SUCCESS;
        /**
         * An int kept apart from the boolean SUCCESS; neither is derived from the other.
         */
        private int state;
        private String DESC;
        private List<InteractiveClassEntity> DATA;
        /**
         * Differs from DATA only by letter case, so the two names refer to separate fields with
         * separate accessors: getDATA and getData.
         */
        private DATAEntity data;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<InteractiveClassEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<InteractiveClassEntity> DATA) {
            this.DATA = DATA;
        }

        public DATAEntity getData() {
            return data;
        }

        public void setData(DATAEntity data) {
            this.data = data;
        }
    }

    /**
     * Two-level layout: a list of banners, and a list of groups, each of which holds its own list
     * of sessions. Reaching a session therefore takes two steps, vods then GroupEntity.getVods.
     */
    public static final class DATAEntity{

        private List<BannerEntity> bannerList;
        /**
         * Holds groups, not sessions, even though GroupEntity.vods, with the same name, holds
         * sessions.
         */
        private List<GroupEntity> vods;

        public List<BannerEntity> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerEntity> bannerList) {
            this.bannerList = bannerList;
        }

        public List<GroupEntity> getVods() {
            return vods;
        }

        public void setVods(List<GroupEntity> vods) {
            this.vods = vods;
        }
    }

    /**
     * One banner: an image address and the address it links to, both plain strings with no checks
     * applied.
     */
    public static final class BannerEntity{

        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * One named group of recommended sessions, identified by a String id. Its list reuses the full
     * session type, so each entry carries every session field, though the groups themselves are
     * not Parcelable.
     */
    public static final class GroupEntity{

        private String groupName; // 推荐课程分组名称（精品名师课程、热销课程）
        private String groupId; // 推荐课程分组id
        private List<InteractiveClassEntity> vods; // 推荐课程分组封装集合

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * Returns the held list itself, so changes made through it alter this group.
         */
        public List<InteractiveClassEntity> getVods() {
            return vods;
        }

        public void setVods(List<InteractiveClassEntity> vods) {
            this.vods = vods;
        }
    }

}
