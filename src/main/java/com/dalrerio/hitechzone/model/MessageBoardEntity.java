/*
 * Models one message board post: its publish time and date strings, the poster's name, id and
 * avatar id, a sequence number, the poster's user type and the text. ResponseEntity is the
 * envelope that carries the posts as a DATA list with a success flag and a description. Field
 * types follow the sample JSON: quoted values are String, and bare numbers are int or long.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class MessageBoardEntity {

    /**
     * PUBLISHTIME : 2016102802
     * PUBLISHDATE : 11-23
     * PUBLISHNAME : name_3003
     * NUM : 2
     * PUBLISHID : 17
     * USERTYPE : 0
     * CONTENT : helloHTTHTTHTTHTTHTTHTTHTTHTTHTTHHTTHTT
     * PUBLISHICO : 20170421
     */

    private String PUBLISHTIME;
    private String PUBLISHDATE;
    private String PUBLISHNAME;
    private int NUM;
    /**
     * Declared long, unlike NUM and USERTYPE, so poster ids beyond the int range still fit.
     */
    private long PUBLISHID;
    /**
     * Only 0 and 1 are described, and this class stores any other code unchanged.
     */
    private int USERTYPE;
    private String CONTENT;
    private String PUBLISHICO;

    /**
     * 留言时间(hh:mm)
     * @return
     */
    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    /**
     * 留言日期(月-日)
     * @return
     */
    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    /**
     * 留言人昵称
     * @return
     */
    public String getPUBLISHNAME() {
        return PUBLISHNAME;
    }

    public void setPUBLISHNAME(String PUBLISHNAME) {
        this.PUBLISHNAME = PUBLISHNAME;
    }

    /**
     * 留言序号
     * @return
     */
    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    /**
     * 留言人Id
     * @return
     */
    public long getPUBLISHID() {
        return PUBLISHID;
    }

    public void setPUBLISHID(long PUBLISHID) {
        this.PUBLISHID = PUBLISHID;
    }

    /**
     * 用户类型, 0 老师留言，1 家长留言
     * @return
     */
    public int getUSERTYPE() {
        return USERTYPE;
    }

    public void setUSERTYPE(int USERTYPE) {
        this.USERTYPE = USERTYPE;
    }

    /**
     *留言 内容
     * @return
     */
    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    /**
     * 留言人头像Id
     * @return
     */
    public String getPUBLISHICO() {
        return PUBLISHICO;
    }

    public void setPUBLISHICO(String PUBLISHICO) {
        this.PUBLISHICO = PUBLISHICO;
    }


    /**
     * DATA is null until set, so callers check it before reading posts.
     */
    public static final class ResponseEntity {
        /**
         * SUCCESS : true
         * DATA : [{"PUBLISHTIME":"2016102802","PUBLISHDATE":"11-23","PUBLISHNAME":"name_3003","NUM":2,"PUBLISHID":17,"USERTYPE":0,"CONTENT":"helloHTTHTTHTTHTTHTTHTTHTTHTTHTTHHTTHTT","PUBLISHICO":"20170421"}]
         * DESC :
         */

        private boolean SUCCESS;
        private List<MessageBoardEntity> DATA;
        private String DESC;


        /**
         * 是否成功
         * @return
         */
        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        /**
         * 留言内容
         * @return
         */
        public List<MessageBoardEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<MessageBoardEntity> DATA) {
            this.DATA = DATA;
        }

        /**
         * 描述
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
