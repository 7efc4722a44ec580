/*
 * Adds paging fields to BaseJson; getTotalPage returns the total field.
 */
package com.quasavex.assistantphone.store.bean;

public class BasePageJson<T> extends BaseJson<T> {
    private String current_page;
    private int count;
    private int total;

    public int getTotalPage() {
        return total;
    }
}
