/*
 * Holds one purchase record: product id, name, image id and type, package type, price, term type,
 * quantity, and the trade date and time as strings. ResponseEntity wraps the records as a DATA
 * list with a success flag. Field types follow the sample JSON, so quoted ids are strings and bare
 * numbers are ints.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 消费记录(家长管理模块)
 */

public class MyOrderRecordEntity {
    /**
     * ID : 9342
     * PRODUCTID : 50305
     * PRODUCTNAME : 套餐期限(2016.08.22-2017.01.08)
     * PACKAGETYPE : 1001
     * PRODUCTIMG : 4%2Efeaa353977551b25d4763d071d1cf6e6
     * PRODUCTTYPE : 1
     * PRICE : 300
     * TERMTYPE : 20
     * TRDATE : 20160822
     * NUM : 1
     * TRTIME : 080433
     */

    private String ID;
    /**
     * The ids arrive as quoted JSON strings in the sample, so they are kept as String rather than
     * a number type.
     */
    private String PRODUCTID;
    private String PRODUCTNAME;
    private int PACKAGETYPE;
    private String PRODUCTIMG;
    private int PRODUCTTYPE;
    /**
     * Stored in the smallest currency unit as noted, so the sample value 300 means 3.00 in the
     * main unit. An int caps a single price at 2147483647 of that unit.
     */
    private int PRICE;
    private int TERMTYPE;
    /**
     * Date and time are separate fixed-width strings. Joining an 8-digit TRDATE and a 6-digit
     * TRTIME gives a 14-digit value that sorts in time order as plain text, without parsing.
     */
    private String TRDATE;
    private int NUM;
    private String TRTIME;

    /**
     * 产品类别:1:U学王;2:谷乐乐园;3:版式文件;4:机顶盒; 6:人人通空间;7:装备互动;8:其它产品 ;9:免费产品
     * @return
     */
    public int getPRODUCTTYPE() {
        return PRODUCTTYPE;
    }

    public void setPRODUCTTYPE(int PRODUCTTYPE) {
        this.PRODUCTTYPE = PRODUCTTYPE;
    }

    /**
     * 单位：分
     * @return
     */
    public int getPRICE() {
        return PRICE;
    }

    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }

    /**
     * 期限类型：10：按天；20：按月；30：按年
     * @return
     */
    public int getTERMTYPE() {
        return TERMTYPE;
    }

    public void setTERMTYPE(int TERMTYPE) {
        this.TERMTYPE = TERMTYPE;
    }

    /**
     * 交易日期：yyyymmdd
     * @return
     */
    public String getTRDATE() {
        return TRDATE;
    }

    public void setTRDATE(String TRDATE) {
        this.TRDATE = TRDATE;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    /**
     * 交易时间：hhmmss
     * @return
     */
    public String getTRTIME() {
        return TRTIME;
    }

    public void setTRTIME(String TRTIME) {
        this.TRTIME = TRTIME;
    }

    /**
     * 消费记录标识
     * @return
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * 产品标识
     * @return
     */
    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }

    public String getPRODUCTNAME() {
        return PRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        this.PRODUCTNAME = PRODUCTNAME;
    }

    public int getPACKAGETYPE() {
        return PACKAGETYPE;
    }

    public void setPACKAGETYPE(int PACKAGETYPE) {
        this.PACKAGETYPE = PACKAGETYPE;
    }

    /**
     * 产品图片Id
     * @return
     */
    public String getPRODUCTIMG() {
        return PRODUCTIMG;
    }

    public void setPRODUCTIMG(String PRODUCTIMG) {
        this.PRODUCTIMG = PRODUCTIMG;
    }


    /**
     * Envelope for the record list. It has only SUCCESS and DATA, with no DESC field.
     */
    public static final class ResponseEntity {

        /**
         * SUCCESS : true
         * DATA : [{"ID":"9342","PRODUCTID":"50305","PRODUCTNAME":"套餐期限(2016.08.22-2017.01.08)","PACKAGETYPE":1001,"PRODUCTIMG":"4%2Efeaa353977551b25d4763d071d1cf6e6","PRODUCTTYPE":1,"PRICE":300,"TERMTYPE":20,"TRDATE":"20160822","NUM":1,"TRTIME":"080433"}]
         */

        private boolean SUCCESS;
        /**
         * Null until set, so callers check it before listing records.
         */
        private List<MyOrderRecordEntity> DATA;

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
         * 消费记录实体集合
         * @return
         */

        public List<MyOrderRecordEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<MyOrderRecordEntity> DATA) {
            this.DATA = DATA;
        }


    }

}
