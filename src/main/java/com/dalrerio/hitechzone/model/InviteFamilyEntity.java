/*
 * Holds one invited family member as three string fields (an id, a display name and a login name),
 * plus a nested ResponseEntity that wraps a list of such members with a success flag and a
 * description. Each element of the envelope's DATA array maps to one InviteFamilyEntity. The ids
 * stay strings because the sample JSON quotes them.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 邀请家人 用户实体
 */

public class InviteFamilyEntity {

    /**
     * INVITEID : 27653
     * NAME : name_3001
     * LOGINNAME : 13000000000
     */

    private String inviteid;
    private String name;
    private String loginname;

    /**
     * 家人id
     */
    public String getInviteid() {
        return inviteid;
    }

    public void setInviteid(String inviteid) {
        this.inviteid = inviteid;
    }

    /**
     * 家人昵称
     */
    public String getName() {
        return name;
    }

    /**
     * 家人昵称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 手机号
     */
    public String getLoginname() {
        return loginname;
    }

    /**
     * 手机号
     */
    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    /**
     * Envelope for the invite list. SUCCESS reports the outcome, DATA holds the members and DESC
     * holds the message text, which is empty in the sample reply.
     */
    public static final class ResponseEntity {
        /**
         * SUCCESS : true
         * DATA : [{"INVITEID":"27653","NAME":"name_3001","LOGINNAME":"13000000000"}]
         * DESC :
         */

        private boolean SUCCESS;
        /**
         * Null until set, so callers check it before iterating over the members.
         */
        private List<InviteFamilyEntity> DATA;
        private String DESC;

        /**
         * 是否成功
         *
         * @return
         */
        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        /**
         * 家人列表
         *
         * @return
         */
        public List<InviteFamilyEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<InviteFamilyEntity> DATA) {
            this.DATA = DATA;
        }

        /**
         * 描述
         *
         * @return
         */
        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }
}
