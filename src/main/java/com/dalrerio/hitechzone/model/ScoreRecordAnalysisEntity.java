/*
 * Holds a score-analysis result as a tree of plain value classes. The outer object carries a
 * success flag, DESC text and one DATAEntity payload. That payload holds per-subject scores, a
 * distribution in TREND, a batch list, groups of selectable options, one comment and a chart-ready
 * PieData. Nothing here computes, checks or copies anything: each setter stores the reference it
 * gets and each getter returns that same reference, so a list changed by one caller is changed for
 * all. Fields never set keep Java defaults of false, 0 or null.
 */
package com.dalrerio.hitechzone.model;

import com.github.mikephil.charting.data.PieData;

import java.util.List;

public class ScoreRecordAnalysisEntity {
    /**
     * Defaults to false when never set, so an unfilled object reads as a failed result.
     */
    private boolean SUCCESS;
    /**
     * Null until setDATA is called, so callers must check it before reading any nested list.
     */
    private DATAEntity DATA;
    /**
     * Free text kept beside the flag; nothing here ties its content to SUCCESS.
     */
    private String DESC;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATAEntity getDATA() {
        return DATA;
    }

    public void setDATA(DATAEntity DATA) {
        this.DATA = DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    /**
     * Payload of one analysis result; it holds references only, so the lists its getters return
     * are the same instances passed to the setters.
     */
    public static final class DATAEntity {
        private String ACTIONID;
        /**
         * Each list here may be null or empty; this class supplies no empty default.
         */
        private List<SubjectScoreEntity> SUBJECTSCORE;
        /**
         * Holds the distribution as a total plus per-bucket entries, described by TrendDATAEntity.
         */
        private TrendDATAEntity TREND;
        private List<ScoreBatchEntity> BATCHLIST;
        /**
         * Named OPTIONS but typed as groups, and each group holds its own option list.
         */
        private List<ScoreAnalysisGroupEntity> OPTIONS;
        /**
         * A single comment, not a list.
         */
        private ScoreAnalysisCommentEntity COMMENT;

        public List<ScoreBatchEntity> getBATCHLIST() {
            return BATCHLIST;
        }

        public void setBATCHLIST(List<ScoreBatchEntity> BATCHLIST) {
            this.BATCHLIST = BATCHLIST;
        }

        public List<SubjectScoreEntity> getSUBJECTSCORE() {
            return SUBJECTSCORE;
        }

        public void setSUBJECTSCORE(List<SubjectScoreEntity> SUBJECTSCORE) {
            this.SUBJECTSCORE = SUBJECTSCORE;
        }

        public List<ScoreAnalysisGroupEntity> getOPTIONS() {
            return OPTIONS;
        }

        public void setOPTIONS(List<ScoreAnalysisGroupEntity> OPTIONS) {
            this.OPTIONS = OPTIONS;
        }

        public ScoreAnalysisCommentEntity getCOMMENT() {
            return COMMENT;
        }

        public void setCOMMENT(ScoreAnalysisCommentEntity COMMENT) {
            this.COMMENT = COMMENT;
        }

        public String getACTIONID() {
            return ACTIONID;
        }

        public void setACTIONID(String ACTIONID) {
            this.ACTIONID = ACTIONID;
        }

        public TrendDATAEntity getTREND() {
            return TREND;
        }

        public void setTREND(TrendDATAEntity TREND) {
            this.TREND = TREND;
        }

        /**
         * 成绩分布饼图数据
         */
        private PieData pieData;

        /**
         * Unlike the other DATAEntity members, pieData is an MPAndroidChart object. No code in
         * this class derives it from TREND, so it stays null until setPieData is called.
         */
        public PieData getPieData() {
            return pieData;
        }

        public void setPieData(PieData pieData) {
            this.pieData = pieData;
        }
    }

    /**
     * 班级成绩分布
     */
    public static final class TrendDATAEntity {
        /**
         * Stored as an int, while each TrendEntity carries its own TOTAL as a float; nothing here
         * checks that the entries add up to this value.
         */
        private int TOTAL;
        /**
         * The field is named List, the same as the java.util.List type, so the accessors below
         * spell the type out in full as java.util.List.
         */
        private List<TrendEntity> List;

        public int getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(int TOTAL) {
            this.TOTAL = TOTAL;
        }

        public java.util.List<TrendEntity> getList() {
            return List;
        }

        /**
         * The parameter is the lower-case list, so the plain assignment reaches the field without
         * needing this.
         */
        public void setList(java.util.List<TrendEntity> list) {
            List = list;
        }
    }

    public static final class TrendEntity {
        /**
         * Float, unlike the int TOTAL of the enclosing distribution.
         */
        private float TOTAL;
        /**
         * COLOR and PERSENT are plain Strings; no parsing into a color or a number happens here.
         */
        private String COLOR;
        private String PERSENT;
        private String NAME;

        public float getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(float TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getCOLOR() {
            return COLOR;
        }

        public void setCOLOR(String COLOR) {
            this.COLOR = COLOR;
        }

        public String getPERSENT() {
            return PERSENT;
        }

        public void setPERSENT(String PERSENT) {
            this.PERSENT = PERSENT;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }


    /**
     * 成绩分析评论
     */
    public static final class ScoreAnalysisCommentEntity {

        private long ID;
        private String PERSONNAME;
        private String PERSONICON;
        private String COMMENTCONTENT;
        /**
         * PERSONTYPE is a bare int, and this class gives its values no meaning or range.
         */
        private int PERSONTYPE;
        /**
         * 评论日期
         */
        private String COMMENTDATE;

        private long PERSONID;
        /**
         * COMMENTTIME is a separate String from COMMENTDATE; nothing here combines or orders the
         * two.
         */
        private String COMMENTTIME;

        public long getPERSONID() {
            return PERSONID;
        }

        public void setPERSONID(long PERSONID) {
            this.PERSONID = PERSONID;
        }

        public String getCOMMENTDATE() {
            return COMMENTDATE;
        }

        public void setCOMMENTDATE(String COMMENTDATE) {
            this.COMMENTDATE = COMMENTDATE;
        }

        public int getPERSONTYPE() {
            return PERSONTYPE;
        }

        public void setPERSONTYPE(int PERSONTYPE) {
            this.PERSONTYPE = PERSONTYPE;
        }

        public String getCOMMENTCONTENT() {
            return COMMENTCONTENT;
        }

        public void setCOMMENTCONTENT(String COMMENTCONTENT) {
            this.COMMENTCONTENT = COMMENTCONTENT;
        }

        public String getPERSONNAME() {
            return PERSONNAME;
        }

        public void setPERSONNAME(String PERSONNAME) {
            this.PERSONNAME = PERSONNAME;
        }

        public String getPERSONICON() {
            return PERSONICON;
        }

        public void setPERSONICON(String PERSONICON) {
            this.PERSONICON = PERSONICON;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getCOMMENTTIME() {
            return COMMENTTIME;
        }

        public void setCOMMENTTIME(String COMMENTTIME) {
            this.COMMENTTIME = COMMENTTIME;
        }
    }

    /**
     * 可选角度
     */
    public static final class ScoreAnalysisGroupEntity {

        /**
         * Unlike the upper-case fields elsewhere in this file, the group and option classes use
         * camelCase field names.
         */
        private String groupId;
        private String groupName;
        /**
         * The nested option list may be null when unset.
         */
        private List<ScoreAnalysisOptionEntity> options;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<ScoreAnalysisOptionEntity> getOptions() {
            return options;
        }

        public void setOptions(List<ScoreAnalysisOptionEntity> options) {
            this.options = options;
        }
    }

    public static final class ScoreAnalysisOptionEntity {

        private String optionId;
        private String optionName;
        /**
         * Option values are Strings, so any conversion to numbers is left to the caller.
         */
        private String optionValue;


        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }

    /**
     * 批次
     */
    public static final class ScoreBatchEntity {
        /**
         * 批次ID
         */
        private long BATCHID;
        /**
         * 批次成绩
         */
        private String SCORE;
        /**
         * 批次标题
         */
        private String TITLE;

        /**
         * BATCHID is a long, while the batch score is kept as a String and so can hold non-numeric
         * text.
         */
        public long getBATCHID() {
            return BATCHID;
        }

        public void setBATCHID(long BATCHID) {
            this.BATCHID = BATCHID;
        }

        public String getSCORE() {
            return SCORE;
        }

        public void setSCORE(String SCORE) {
            this.SCORE = SCORE;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }
    }

    /**
     * 学生科目成绩
     */
    public static final class SubjectScoreEntity {
        /**
         * Class rank and score are Strings, so ranking or arithmetic needs parsing first. The
         * field name's mixed casing is repeated exactly in its getter and setter.
         */
        private String ClASSRANk;
        private String SCORE;
        private String TEXT;
        private long ID;
        private String COLOR;

        public String getClASSRANk() {
            return ClASSRANk;
        }

        public void setClASSRANk(String ClASSRANk) {
            this.ClASSRANk = ClASSRANk;
        }

        public String getSCORE() {
            return SCORE;
        }

        public void setSCORE(String SCORE) {
            this.SCORE = SCORE;
        }

        public String getTEXT() {
            return TEXT;
        }

        public void setTEXT(String TEXT) {
            this.TEXT = TEXT;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getCOLOR() {
            return COLOR;
        }

        public void setCOLOR(String COLOR) {
            this.COLOR = COLOR;
        }
    }
}
