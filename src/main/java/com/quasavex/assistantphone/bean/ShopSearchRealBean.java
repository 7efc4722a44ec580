/*
 * Holds a list of strings; getContents returns a new empty list when the field is null.
 */
package com.quasavex.assistantphone.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchRealBean {
    private List<String> contents;

    public List<String> getContents() {
        return contents == null ? new ArrayList<>() : contents;
    }
}
