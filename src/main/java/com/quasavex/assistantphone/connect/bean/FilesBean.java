/*
 * Holds a result list of selectable files and an allSize count; getResult returns a fresh empty
 * list, not stored back, when the list is missing.
 */
package com.quasavex.assistantphone.connect.bean;

import java.util.ArrayList;

public class FilesBean {

    private int allSize;

    private ArrayList<SelectableFileBean> result;

    public int getAllSize() {
        return allSize;
    }

    public ArrayList<SelectableFileBean> getResult() {
        if (result == null) {
            return new ArrayList<>();
        }
        return result;
    }

}
