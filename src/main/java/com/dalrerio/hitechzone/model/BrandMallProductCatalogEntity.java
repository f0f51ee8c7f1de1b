/*
 * Describes a mall product's catalog as chapters of nodes: ResponseEntity carries the chapter
 * list, each ChapterEntity its nodes, and each node the data needed to play or open it. Every
 * class exposes getters only, so no method here sets the values.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * One node (video or document) of a product chapter. state "1" is a video played from nodeUrl,
 * "2" a document opened through host/docid/exention/token.
 */
public class BrandMallProductCatalogEntity {
    private String nodeName;
    /**
     * Held as a string, so it is matched against "1" or "2" as text, not as a number.
     */
    private String state;
    private String nodeUrl;
    private String host;
    private String docid;
    private String exention;
    private String token;

    public String getNodeName() {
        return nodeName;
    }

    public String getState() {
        return state;
    }

    public String getNodeUrl() {
        return nodeUrl;
    }

    public String getHost() {
        return host;
    }

    public String getDocid() {
        return docid;
    }

    public String getExention() {
        return exention;
    }

    public String getToken() {
        return token;
    }

    /**
     * A chapter: its price, whether the user bought it, and its nodes.
     */
    public static class ChapterEntity {
        private String chapterId;
        private String chapterName;
        private float price;
        /**
         * A boolean, so a reply without it reads as not bought.
         */
        private boolean buyState;
        /**
         * Nodes in list order; null if the reply leaves them out.
         */
        private List<BrandMallProductCatalogEntity> nodes;

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public float getPrice() {
            return price;
        }

        public boolean isBuyState() {
            return buyState;
        }

        public List<BrandMallProductCatalogEntity> getNodes() {
            return nodes;
        }
    }

    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        /**
         * null when the reply carries no chapters.
         */
        private List<ChapterEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<ChapterEntity> getDATA() {
            return DATA;
        }
    }
}
