/*
 * Friend list result: getContacts gives a new empty list when friendlist is null, and oversize is
 * true only when num is exactly 1.
 */
package com.quasavex.assistantphone.bean;

import java.util.ArrayList;

public class ContactBean {
    /**
     * num
     */
    private int num;
    /**
     * list
     */
    private ArrayList<FriendBean> friendlist;

    public ArrayList<FriendBean> getContacts() {
        return friendlist == null ? new ArrayList<>() : friendlist;
    }

    public boolean oversize() {
        return 1 == num;
    }
}
