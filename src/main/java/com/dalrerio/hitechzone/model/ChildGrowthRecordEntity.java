/*
 * Nests growth-record data three levels deep: ResponseEntity holds date groups, each GroupEntity
 * holds its records, and each record holds its photos as ImageEntity items.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 成长档案 / 班级相册的一条记录
 */
public class ChildGrowthRecordEntity {

    private String keyId;
    private String groupId;
    private String photoDesc;
    private String publisherId;
    /**
     * null when the reply has no images for this record.
     */
    private List<ImageEntity> list;

    public String getKeyId() {
        return keyId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The only setter in the record, so a record's group id can be assigned after it is read.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public List<ImageEntity> getList() {
        return list;
    }

    /**
     * Wraps only a photo URL; a record's images are the photoUrl values of its list, in order.
     */
    public static final class ImageEntity {
        private String photoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }
    }

    /**
     * 按日期分组的记录
     */
    public static final class GroupEntity {
        private String groupId;
        private String groupName;
        private List<ChildGrowthRecordEntity> list;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<ChildGrowthRecordEntity> getList() {
            return list;
        }
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<GroupEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<GroupEntity> getDATA() {
            return DATA;
        }
    }
}
