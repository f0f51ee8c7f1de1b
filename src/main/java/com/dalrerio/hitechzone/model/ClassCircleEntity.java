/*
 * Carries one post record with its publisher, counts, flags and attached media, plus nested video,
 * image, thumb-up and comment records, so it can be passed between Android components as a
 * Parcelable. Each record type writes its fields in writeToParcel and reads them back in its
 * Parcel constructor. The two must use the same types in the same order, because a Parcel stores
 * no field names. The outer record nests its children through writeParcelable and writeTypedList,
 * so reading it calls into each child's CREATOR. ResponseEntity is a plain wrapper holding a
 * success flag, one record and a list of records, and it is not parcelled.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Instances start with every field at its Java default (null or 0) and are filled through setters.
 * No setter checks or converts its input, so a count can be negative and a list can be null.
 */
public class ClassCircleEntity implements Parcelable {

    private long ACTIONID;
    private String CONTENT;
    private long PUBLISHERID;
    private String PUBLISHERNAME;
    private String PUBLISHDATE;
    private String PUBLISHTIME;
    private int PUBLISHDATEYEAR;
    private int SHARECOUNT;
    private int UPCOUNT;
    private int COMMENTCOUNT;
    private String HYPERTEXT;
    private int ISSHOW;
    private int ISUP;
    private int SCORE;
    private String PERIODNAME;
    private long KINDID;
    private String KINDNAME;
    /**
     * Each string here sits beside a separate typed field: VIDEOINFO with videoInfo, UPLIST with
     * thumbUpList, PICTLIST with imageList, and COMMENTLIST with commentList. Setting one of a
     * pair never updates the other, and both are parcelled independently, so the two can disagree
     * after a round trip.
     */
    private String VIDEOINFO;
    private VideoInfoEntity videoInfo;
    private int FAVORITES;
    private String PUBLISHERICON;
    private String UPLIST;
    private List<ThumbUpEntity> thumbUpList;
    private String PICTLIST;
    private List<ImageEntity> imageList;
    private String COMMENTLIST;
    private List<CommentEntity> commentList;

    public String getKINDNAME() {
        return KINDNAME;
    }

    public void setKINDNAME(String KINDNAME) {
        this.KINDNAME = KINDNAME;
    }

    public String getHYPERTEXT() {
        return HYPERTEXT;
    }

    public void setHYPERTEXT(String HYPERTEXT) {
        this.HYPERTEXT = HYPERTEXT;
    }

    public int getISSHOW() {
        return ISSHOW;
    }

    public void setISSHOW(int ISSHOW) {
        this.ISSHOW = ISSHOW;
    }

    /**
     * Static accessor to the same CREATOR field declared below; it needs no instance.
     */
    public static Parcelable.Creator<ClassCircleEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Not Parcelable, so it cannot be put into a Bundle or Intent as is; only the
     * ClassCircleEntity values inside it can. DATA and LIST are independent, and nothing here
     * requires either one to be set when SUCCESS is true.
     */
    public static final class ResponseEntity{
        private boolean SUCCESS;
        private ClassCircleEntity DATA;
        private List<ClassCircleEntity> LIST;

        public ClassCircleEntity getDATA() {
            return DATA;
        }

        public void setDATA(ClassCircleEntity DATA) {
            this.DATA = DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }
        public List<ClassCircleEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<ClassCircleEntity> LIST) {
            this.LIST = LIST;
        }
    }
    /**
     * Parcels two strings, playUrl then imgUrl. A null string survives the round trip because
     * Parcel.writeString records null and readString returns it.
     */
    public static final class VideoInfoEntity implements Parcelable {
        private String playUrl;
        private String imgUrl;

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.playUrl);
            dest.writeString(this.imgUrl);
        }

        public VideoInfoEntity() {
        }

        protected VideoInfoEntity(Parcel in) {
            this.playUrl = in.readString();
            this.imgUrl = in.readString();
        }

        /**
         * Android looks this field up by name when readParcelable rebuilds the outer record's
         * videoInfo, so it must stay public static final and be named CREATOR.
         */
        public static final Parcelable.Creator<VideoInfoEntity> CREATOR = new Parcelable.Creator<VideoInfoEntity>() {
            @Override
            public VideoInfoEntity createFromParcel(Parcel source) {
                return new VideoInfoEntity(source);
            }

            @Override
            public VideoInfoEntity[] newArray(int size) {
                // Returns an array of the given size filled with nulls, for Parcel methods that
                // build typed arrays.
                return new VideoInfoEntity[size];
            }
        };
    }

    /**
     * Writes url then th_url, and reads them in the same order. Both values are strings, so
     * swapping the order on only one side would swap the two URLs without raising any error.
     */
    public static final class ImageEntity implements Parcelable {
        private String url;
        private String th_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTh_url() {
            return th_url;
        }

        public void setTh_url(String th_url) {
            this.th_url = th_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.th_url);
        }

        public ImageEntity() {
        }

        protected ImageEntity(Parcel in) {
            this.url = in.readString();
            this.th_url = in.readString();
        }

        /**
         * Passed to createTypedArrayList when the outer record reads imageList.
         */
        public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
            @Override
            public ImageEntity createFromParcel(Parcel source) {
                return new ImageEntity(source);
            }

            @Override
            public ImageEntity[] newArray(int size) {
                return new ImageEntity[size];
            }
        };
    }

    /**
     * Parcel layout is long, String, int, String, int. If the reads drifted from this order, for
     * example an int read where the name string was written, the stream would fall out of step.
     * This entry and every later value in the outer record would then come back wrong.
     */
    public static final class ThumbUpEntity implements Parcelable {

        private long userid;
        private String username;
        private int score;
        private String usericon;
        private int usertype;

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getUsericon() {
            return usericon;
        }

        public void setUsericon(String usericon) {
            this.usericon = usericon;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.userid);
            dest.writeString(this.username);
            dest.writeInt(this.score);
            dest.writeString(this.usericon);
            dest.writeInt(this.usertype);
        }

        public ThumbUpEntity() {
        }

        protected ThumbUpEntity(Parcel in) {
            this.userid = in.readLong();
            this.username = in.readString();
            this.score = in.readInt();
            this.usericon = in.readString();
            this.usertype = in.readInt();
        }

        /**
         * Passed to createTypedArrayList when the outer record reads thumbUpList.
         */
        public static final Parcelable.Creator<ThumbUpEntity> CREATOR = new Parcelable.Creator<ThumbUpEntity>() {
            @Override
            public ThumbUpEntity createFromParcel(Parcel source) {
                return new ThumbUpEntity(source);
            }

            @Override
            public ThumbUpEntity[] newArray(int size) {
                return new ThumbUpEntity[size];
            }
        };
    }

    /**
     * Parcel layout is id, userid, username, content, usericon, usertype. Any value added to
     * writeToParcel needs a matching read at the same position in the Parcel constructor.
     */
    public static final class CommentEntity implements Parcelable {
        private long id;
        private long userid;
        private String username;
        private String content;
        private String usericon;
        private int usertype;
        private long actionId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUsericon() {
            return usericon;
        }

        public void setUsericon(String usericon) {
            this.usericon = usericon;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public long getActionId() {
            return actionId;
        }

        public void setActionId(long actionId) {
            this.actionId = actionId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeLong(this.userid);
            dest.writeString(this.username);
            dest.writeString(this.content);
            dest.writeString(this.usericon);
            dest.writeInt(this.usertype);
        }

        public CommentEntity() {
        }

        protected CommentEntity(Parcel in) {
            this.id = in.readLong();
            this.userid = in.readLong();
            this.username = in.readString();
            this.content = in.readString();
            this.usericon = in.readString();
            this.usertype = in.readInt();
        }

        /**
         * Passed to createTypedArrayList when the outer record reads commentList.
         */
        public static final Parcelable.Creator<CommentEntity> CREATOR = new Parcelable.Creator<CommentEntity>() {
            @Override
            public CommentEntity createFromParcel(Parcel source) {
                return new CommentEntity(source);
            }

            @Override
            public CommentEntity[] newArray(int size) {
                return new CommentEntity[size];
            }
        };
    }

    public int getPUBLISHDATEYEAR() {
        return PUBLISHDATEYEAR;
    }

    public void setPUBLISHDATEYEAR(int PUBLISHDATEYEAR) {
        this.PUBLISHDATEYEAR = PUBLISHDATEYEAR;
    }

    public long getACTIONID() {
        return ACTIONID;
    }

    public void setACTIONID(long ACTIONID) {
        this.ACTIONID = ACTIONID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public long getPUBLISHERID() {
        return PUBLISHERID;
    }

    public void setPUBLISHERID(long PUBLISHERID) {
        this.PUBLISHERID = PUBLISHERID;
    }

    public String getPUBLISHERNAME() {
        return PUBLISHERNAME;
    }

    public void setPUBLISHERNAME(String PUBLISHERNAME) {
        this.PUBLISHERNAME = PUBLISHERNAME;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public int getSHARECOUNT() {
        return SHARECOUNT;
    }

    public void setSHARECOUNT(int SHARECOUNT) {
        this.SHARECOUNT = SHARECOUNT;
    }

    public int getUPCOUNT() {
        return UPCOUNT;
    }

    public void setUPCOUNT(int UPCOUNT) {
        this.UPCOUNT = UPCOUNT;
    }

    public int getCOMMENTCOUNT() {
        return COMMENTCOUNT;
    }

    public void setCOMMENTCOUNT(int COMMENTCOUNT) {
        this.COMMENTCOUNT = COMMENTCOUNT;
    }

    public int getISUP() {
        return ISUP;
    }

    public void setISUP(int ISUP) {
        this.ISUP = ISUP;
    }

    public int getSCORE() {
        return SCORE;
    }

    public void setSCORE(int SCORE) {
        this.SCORE = SCORE;
    }

    public String getPERIODNAME() {
        return PERIODNAME;
    }

    public void setPERIODNAME(String PERIODNAME) {
        this.PERIODNAME = PERIODNAME;
    }

    public long getKINDID() {
        return KINDID;
    }

    public void setKINDID(long KINDID) {
        this.KINDID = KINDID;
    }

    public String getVIDEOINFO() {
        return VIDEOINFO;
    }

    public void setVIDEOINFO(String VIDEOINFO) {
        this.VIDEOINFO = VIDEOINFO;
    }

    public int getFAVORITES() {
        return FAVORITES;
    }

    public void setFAVORITES(int FAVORITES) {
        this.FAVORITES = FAVORITES;
    }

    public String getPUBLISHERICON() {
        return PUBLISHERICON;
    }

    public void setPUBLISHERICON(String PUBLISHERICON) {
        this.PUBLISHERICON = PUBLISHERICON;
    }

    public String getUPLIST() {
        return UPLIST;
    }

    public void setUPLIST(String UPLIST) {
        this.UPLIST = UPLIST;
    }

    public String getPICTLIST() {
        return PICTLIST;
    }

    public void setPICTLIST(String PICTLIST) {
        this.PICTLIST = PICTLIST;
    }

    public String getCOMMENTLIST() {
        return COMMENTLIST;
    }

    public void setCOMMENTLIST(String COMMENTLIST) {
        this.COMMENTLIST = COMMENTLIST;
    }

    public VideoInfoEntity getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoEntity videoInfo) {
        this.videoInfo = videoInfo;
    }

    public List<ThumbUpEntity> getThumbUpList() {
        return thumbUpList;
    }

    public void setThumbUpList(List<ThumbUpEntity> thumbUpList) {
        this.thumbUpList = thumbUpList;
    }

    public List<ImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageEntity> imageList) {
        this.imageList = imageList;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    /**
     * Used when building a record field by field through the setters. Fields keep their Java
     * defaults until they are set.
     */
    public ClassCircleEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents, and none of the nested
        // records reports one either.
        return 0;
    }

    /**
     * The write order differs from the field declaration order; for example, PUBLISHDATEYEAR,
     * ISSHOW and HYPERTEXT come last. The Parcel constructor mirrors this sequence exactly, so the
     * safest place for a new value is the end of both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ACTIONID);
        dest.writeString(this.CONTENT);
        dest.writeLong(this.PUBLISHERID);
        dest.writeString(this.PUBLISHERNAME);
        dest.writeString(this.PUBLISHDATE);
        dest.writeString(this.PUBLISHTIME);
        dest.writeInt(this.SHARECOUNT);
        dest.writeInt(this.UPCOUNT);
        dest.writeInt(this.COMMENTCOUNT);
        dest.writeInt(this.ISUP);
        dest.writeInt(this.SCORE);
        dest.writeString(this.PERIODNAME);
        dest.writeLong(this.KINDID);
        dest.writeString(this.KINDNAME);
        dest.writeString(this.VIDEOINFO);
        // writeParcelable stores the class name before the object, or a null marker when videoInfo
        // is null, so a null video reads back as null.
        dest.writeParcelable(this.videoInfo, flags);
        dest.writeInt(this.FAVORITES);
        dest.writeString(this.PUBLISHERICON);
        dest.writeString(this.UPLIST);
        // writeTypedList writes the size first, then each element through its own writeToParcel. A
        // null list is written as size -1, and an empty list as 0, which reads back as an empty
        // list.
        dest.writeTypedList(this.thumbUpList);
        dest.writeString(this.PICTLIST);
        dest.writeTypedList(this.imageList);
        dest.writeString(this.COMMENTLIST);
        dest.writeTypedList(this.commentList);
        // These three values follow the comment list and must be read back last, in this same
        // order.
        dest.writeInt(this.PUBLISHDATEYEAR);
        dest.writeInt(this.ISSHOW);
        dest.writeString(this.HYPERTEXT);
    }

    /**
     * Each read uses the same Parcel type as its matching write. Calling readInt where writeLong
     * was used would consume only part of that long and shift every value after it.
     */
    protected ClassCircleEntity(Parcel in) {
        this.ACTIONID = in.readLong();
        this.CONTENT = in.readString();
        this.PUBLISHERID = in.readLong();
        this.PUBLISHERNAME = in.readString();
        this.PUBLISHDATE = in.readString();
        this.PUBLISHTIME = in.readString();
        this.SHARECOUNT = in.readInt();
        this.UPCOUNT = in.readInt();
        this.COMMENTCOUNT = in.readInt();
        this.ISUP = in.readInt();
        this.SCORE = in.readInt();
        this.PERIODNAME = in.readString();
        this.KINDID = in.readLong();
        this.KINDNAME = in.readString();
        this.VIDEOINFO = in.readString();
        // The class loader lets readParcelable resolve the stored class name to VideoInfoEntity
        // and reach its CREATOR.
        this.videoInfo = in.readParcelable(VideoInfoEntity.class.getClassLoader());
        this.FAVORITES = in.readInt();
        this.PUBLISHERICON = in.readString();
        this.UPLIST = in.readString();
        // createTypedArrayList returns null when the written size was -1. Otherwise it returns a
        // new ArrayList built through ThumbUpEntity.CREATOR, so the list read back is never the
        // same object as the list that was written.
        this.thumbUpList = in.createTypedArrayList(ThumbUpEntity.CREATOR);
        this.PICTLIST = in.readString();
        this.imageList = in.createTypedArrayList(ImageEntity.CREATOR);
        this.COMMENTLIST = in.readString();
        this.commentList = in.createTypedArrayList(CommentEntity.CREATOR);
        this.PUBLISHDATEYEAR = in.readInt();
        this.ISSHOW = in.readInt();
        this.HYPERTEXT = in.readString();
    }

    /**
     * Android finds this field by name when an Intent or Bundle unparcels the record.
     * createFromParcel just delegates to the protected constructor above.
     */
    public static final Creator<ClassCircleEntity> CREATOR = new Creator<ClassCircleEntity>() {
        @Override
        public ClassCircleEntity createFromParcel(Parcel source) {
            return new ClassCircleEntity(source);
        }

        @Override
        public ClassCircleEntity[] newArray(int size) {
            return new ClassCircleEntity[size];
        }
    };
}
