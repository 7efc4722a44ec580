/*
 * Exchange result holding a tip message and a comma-separated game name string.
 */
package com.quasavex.assistantphone.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeBean {

    private String gamename;
    private String msg;

    public String getTip() {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    /**
     * "A,B" gives 《A》 and 《B》; null or empty gives an empty list. Parts are not trimmed, so "A, B"
     * gives 《 B》 as its second entry.
     */
    public List<String> getGameNames() {
        if (TextUtils.isEmpty(gamename)) {
            return new ArrayList<>();
        } else {
            String[] strArray = gamename.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < strArray.length; i++) {
                list.add("《" + strArray[i] + "》");
            }
            return list;
        }
    }

}
