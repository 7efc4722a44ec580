/*
 * One entry of a category with name, icon, type and tag id; the string getters return "" in place
 * of null.
 */
package com.quasavex.assistantphone.store.bean;

public class CategoryItemBean {

    private String icon;
    private String name;
    private int tag_id;
    private int type;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public int getType() {
        return type;
    }

    public int getTagId() {
        return tag_id;
    }

}
