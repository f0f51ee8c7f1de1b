/*
 * Describes the filter groups of a mall product search: ResponseEntity carries the groups, and
 * each group lists its selectable entries. Only the entry class has setters, so entries can be
 * built or changed in code while groups stay read-only.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A group of product search parameters (e.g. id "1" is the type, others grade/subject), with its
 * selectable entries in content.
 */
public class BrandMallProductTypeEntity {
    private String id;
    private String name;
    private List<SubjectTypeEntity> content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubjectTypeEntity> getContent() {
        return content;
    }

    /**
     * One selectable value of a group, identified by id and shown by name.
     */
    public static class SubjectTypeEntity {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private List<BrandMallProductTypeEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<BrandMallProductTypeEntity> getDATA() {
            return DATA;
        }
    }
}
