/*
 * Adds selectable and selected flags to FileBean. The flags are not written by the inherited
 * writeToParcel, so after a Parcel round trip they return to selectable and unselected.
 */
package com.quasavex.assistantphone.connect.bean;

import android.os.Parcel;

public class SelectableFileBean extends FileBean {
    private boolean mIsCanSelected = true;
    private boolean mIsSelected = false;

    public SelectableFileBean(Parcel in) {
        super(in);
    }

    public boolean isCanSelected() {
        return mIsCanSelected;
    }

    public void setCanSelected(boolean canSelected) {
        this.mIsCanSelected = canSelected;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }
}
