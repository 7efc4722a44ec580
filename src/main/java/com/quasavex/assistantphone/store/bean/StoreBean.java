/*
 * One store section with a title, a layout type, an id, a featured type and its item list.
 */
package com.quasavex.assistantphone.store.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreBean implements Serializable {

    private String title;
    private int type;
    private int id;
    private int featured_type;

    private ArrayList<StoreItemBean> list;

    public ArrayList<StoreItemBean> getListData() {
        // Builds a new list but shares the item objects, writing this section's type into each so
        // its getItemType picks the section's layout; a null or empty list gives an empty result.
        ArrayList<StoreItemBean> datas = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                StoreItemBean data = list.get(i);
                data.setType(type);
                datas.add(data);
            }
        }
        return datas;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
    public int getFeatured_type() {
        return featured_type;
    }
}
