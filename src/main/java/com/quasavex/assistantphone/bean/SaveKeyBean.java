/*
 * Holds one save status string with a plain getter and setter; it starts as null.
 */
package com.quasavex.assistantphone.bean;

public class SaveKeyBean {
    private String saveStatus;

    public String getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(String saveStatus) {
        this.saveStatus = saveStatus;
    }
}
