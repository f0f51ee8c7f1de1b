/*
 * Models a tree of groups in which each node has an id, a name and a list of child nodes of the
 * same type; ResponseEntity carries the top-level list.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 通知下发的组织分组; a group holds its member groups in groups, and each child gets its parent's name as groupName.
 */
public class NoticeIssuedGroupEntity {

    private String id;
    private String name;
    private String groupName;
    private List<NoticeIssuedGroupEntity> groups;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * groupName is the one field with a setter. Nothing in this class fills it, so it stays null
     * until a caller sets it.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<NoticeIssuedGroupEntity> getGroups() {
        return groups;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private List<NoticeIssuedGroupEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<NoticeIssuedGroupEntity> getDATA() {
            return DATA;
        }
    }
}
