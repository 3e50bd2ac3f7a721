/*
 * Maps six tabs to int codes 0 to 5 and back. The static block fills a SparseArray once at class
 * load, so valueOf(int) is a lookup that returns null for any unknown code.
 */
package com.almevik.cashbook.models;

import android.util.SparseArray;

public enum TabEnum {

    HOME(0),
    DATE(1),
    WEEK(2),
    MONTH(3),
    YEAR(4),
    CALENDAR(5);

    private int value;
    private static SparseArray<TabEnum> map = new SparseArray<TabEnum>();
    TabEnum(int value) {
        this.value = value;
    }

    static {
        for (TabEnum tabEnum : TabEnum.values()) {
            map.put(tabEnum.value, tabEnum);
        }
    }

    public int getValue(){
        return value;
    }

    public static TabEnum valueOf(int tabEnum) {
        return map.get(tabEnum);
    }

}
