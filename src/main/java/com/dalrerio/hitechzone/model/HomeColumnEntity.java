package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A home page column (colType 10 live, 11 news, 13 interactive class); news columns fill
 * newsList, the others content.
 */
public class HomeColumnEntity {

    private String name;
    /**
     * Text, so compare with "10", "11" and "13", not as numbers.
     */
    private String colType;
    /**
     * May be absent for news columns, which use newsList instead.
     */
    private List<HomeVideoContentEntity> content;
    private List<CampusNewsEntity> newsList;

    public String getName() {
        return name;
    }

    public String getColType() {
        return colType;
    }

    public List<HomeVideoContentEntity> getContent() {
        return content;
    }

    public List<CampusNewsEntity> getNewsList() {
        return newsList;
    }
}
