/*
 * Holds a list-type response: a success flag, a description, and entries that each pair a numeric
 * id with a name, all filled through setters with no checks.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class ClassListTypeEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public static class LISTBean {

        private long id;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        /**
         * Takes a boxed Long but stores a primitive long, so passing null throws
         * NullPointerException during unboxing.
         */
        public void setId(Long id) {
            this.id = id;
        }
    }
}
