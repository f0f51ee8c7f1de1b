/*
 * Models the detail reply for one notice. The envelope holds a success flag, a description and a
 * single DATA object rather than a list. DATA carries the organization id, title, a URL and an
 * ATTACHS list. Each attachment holds a document id, share URL, status code, host, id, token and
 * display name. Those host, document id, token and name fields line up with parameters of
 * JSObject.openWebDoc. Neither nested class is Parcelable, unlike MessageNotifyEntity.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class MessageNotifyDetailEntity {

    /**
     * SUCCESS : true
     * DATA : {"ORGID":197,"TITLE":"测试","URL":"","ATTACHS":[{"DOCID":"2ed267aa5b27472281f6292f25d7eb48","SHAREURL":"","STATUS":20,"HOST":"doc-share.example","ID":2112,"TOKEN":"<token>","NAME":"示例文档1.docx"},{"DOCID":"7b155eed192d48fc827ad96bf8a349cb","SHAREURL":"","STATUS":20,"HOST":"doc-share.example","ID":2113,"TOKEN":"<token>","NAME":"示例文档2.docx"}]}
     * DESC :
     */

    private boolean SUCCESS;
    private DATABean DATA;
    private String DESC;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    /**
     * Static nested, so it can be built without an outer instance. ORGID is an int, while the
     * attachment ids are long.
     */
    public static class DATABean {
        /**
         * ORGID : 197
         * TITLE : 测试
         * URL :
         * ATTACHS : [{"DOCID":"2ed267aa5b27472281f6292f25d7eb48","SHAREURL":"","STATUS":20,"HOST":"doc-share.example","ID":2112,"TOKEN":"<token>","NAME":"示例文档1.docx"}]
         */

        private int ORGID;
        private String TITLE;
        private String URL;
        /**
         * Null until set, so callers check it before indexing into the attachments.
         */
        private List<ATTACHSBean> ATTACHS;

        public int getORGID() {
            return ORGID;
        }

        public void setORGID(int ORGID) {
            this.ORGID = ORGID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public List<ATTACHSBean> getATTACHS() {
            return ATTACHS;
        }

        public void setATTACHS(List<ATTACHSBean> ATTACHS) {
            this.ATTACHS = ATTACHS;
        }

        /**
         * One attachment as returned by the detail reply. DOCID is kept as a string id and ID as a
         * long record id.
         */
        public static class ATTACHSBean {
            /**
             * DOCID : 2ed267aa5b27472281f6292f25d7eb48
             * SHAREURL :
             * STATUS : 20
             * HOST : doc-share.example
             * ID : 2112
             * TOKEN : <token>
             * NAME : 示例文档1.docx
             */

            private String DOCID;
            private String SHAREURL;
            /**
             * An int code whose values are not interpreted anywhere in this class.
             */
            private int STATUS;
            private String HOST;
            private long ID;
            /**
             * Kept as the string received; it is not checked or refreshed here.
             */
            private String TOKEN;
            private String NAME;

            public String getDOCID() {
                return DOCID;
            }

            public void setDOCID(String DOCID) {
                this.DOCID = DOCID;
            }

            public String getSHAREURL() {
                return SHAREURL;
            }

            public void setSHAREURL(String SHAREURL) {
                this.SHAREURL = SHAREURL;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public String getHOST() {
                return HOST;
            }

            public void setHOST(String HOST) {
                this.HOST = HOST;
            }

            public long getID() {
                return ID;
            }

            public void setID(long ID) {
                this.ID = ID;
            }

            public String getTOKEN() {
                return TOKEN;
            }

            public void setTOKEN(String TOKEN) {
                this.TOKEN = TOKEN;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }
    }
}
