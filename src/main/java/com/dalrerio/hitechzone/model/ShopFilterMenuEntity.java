/*
 * Describes one filter menu column with an id, a name, a layout number and a count. It also
 * defines a response envelope whose DATAEntity wraps a list of such columns. The classes only
 * store and return references.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class ShopFilterMenuEntity {
    private String scolid;
    private String colname;
    /**
     * layout and counts are bare ints that default to 0, and this class sets no range on them.
     */
    private int layout;
    private int counts;

    public String getScolid() {
        return scolid;
    }

    public void setScolid(String scolid) {
        this.scolid = scolid;
    }

    public String getColname() {
        return colname;
    }

    public void setColname(String colname) {
        this.colname = colname;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    /**
     * Nests a list of the outer class, so one response can carry many columns.
     */
    public static final class DATAEntity {
        private List<ShopFilterMenuEntity> colList;

        public List<ShopFilterMenuEntity> getColList() {
            return colList;
        }

        public void setColList(List<ShopFilterMenuEntity> colList) {
            this.colList = colList;
        }
    }

    /**
     * SUCCESS defaults to false and DATA to null until they are set.
     */
    public static final class ResponseEntity {
        private DATAEntity DATA;
        private boolean SUCCESS;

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
    }
}
