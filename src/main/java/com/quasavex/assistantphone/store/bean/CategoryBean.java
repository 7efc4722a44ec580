/*
 * One category with its id and item list; getCategory and getList return "" and a new empty list
 * instead of null, so callers can iterate without checks.
 */
package com.quasavex.assistantphone.store.bean;

import java.util.ArrayList;

public class CategoryBean {

    private String category;
    private int category_id;
    private ArrayList<CategoryItemBean> list;

    public String getCategory() {
        return category == null ? "" : category;
    }

    public int getCategoryId() {
        return category_id;
    }

    public ArrayList<CategoryItemBean> getList() {
        return list == null ? new ArrayList<CategoryItemBean>() : list;
    }
}
