/*
 * Maps the menu response: a success flag, a description, and a DATA object whose lists hold
 * function entries, home columns, banners and news. The Gson SerializedName annotation ties one
 * list to a numeric JSON key, since a Java field name cannot be all digits.
 */
package com.dalrerio.hitechzone.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuResponseEntity {

    /**
     * SUCCESS : true
     * DATA : {"function":[{"TITLE":"快捷菜单管理","ICO":"front-app/icons/app/2017030219082543358.png","ANCHOR":"function.1","MODID":"100401","URL":"front/setting/shortcutmenu.html"}],"column":[{"NAME":"U学直播","ICO":"front-app/icons/app/2017010715432794301.png","URL":"front/dzb.html?module=","ID":4}]}
     * DESC :
     */

    private boolean SUCCESS;
    private DATAEntity DATA;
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
     * When Gson parses a reply that lacks a key, that list stays null. The sample carries only
     * function and column, so banner, news and functionList would be null for it.
     */
    public static final class DATAEntity {
        private List<MenuFunctionEntity> function;
        private List<HomeColumnEntity> column;
        private List<MenuBannerEntity> banner;
        private List<CampusNewsEntity> news;
        /**
         * Binds the JSON key "100202" to functionList. It holds the same element type as function
         * but is filled from a separate key.
         */
        @SerializedName("100202")
        private List<MenuFunctionEntity> functionList;

        public List<MenuFunctionEntity> getFunction() {
            return function;
        }

        public void setFunction(List<MenuFunctionEntity> function) {
            this.function = function;
        }


        public List<HomeColumnEntity> getColumn() {
            return column;
        }

        public void setColumn(List<HomeColumnEntity> column) {
            this.column = column;
        }

        public List<MenuBannerEntity> getBanner() {
            return banner;
        }

        public void setBanner(List<MenuBannerEntity> banner) {
            this.banner = banner;
        }

        public List<CampusNewsEntity> getNews() {
            return news;
        }

        public void setNews(List<CampusNewsEntity> news) {
            this.news = news;
        }

        public List<MenuFunctionEntity> getFunctionList() {
            return functionList;
        }

        public void setFunctionList(List<MenuFunctionEntity> functionList) {
            this.functionList = functionList;
        }

    }
}
