// Stand-in for com.jzxiang.pickerview (not served by any registry): which fields the time picker asks for.
package com.jzxiang.pickerview.data;

public enum Type {
    /**
     * Only YEAR_MONTH here; the library also has ALL, YEAR_MONTH_DAY and others.
     */
    YEAR_MONTH
}
