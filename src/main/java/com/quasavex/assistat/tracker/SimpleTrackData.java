package com.quasavex.assistat.tracker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a page was opened from, for its stay and enter events: the tab, the category and the
 * category before it.
 */
public class SimpleTrackData implements Parcelable {
    public String tabName;
    public String categoryName;
    public String fromCategory;
    public String subcategoryName;
    public String pageName;
    public String label;
    public String enterFrom;
    public String type;

    public SimpleTrackData() {
    }

    public SimpleTrackData(String tabName, String categoryName, String fromCategory) {
        this.tabName = tabName;
        this.categoryName = categoryName;
        this.fromCategory = fromCategory;
    }

    protected SimpleTrackData(Parcel in) {
        tabName = in.readString();
        categoryName = in.readString();
        fromCategory = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        dest.writeString(categoryName);
        dest.writeString(fromCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleTrackData> CREATOR = new Creator<SimpleTrackData>() {
        @Override
        public SimpleTrackData createFromParcel(Parcel in) {
            return new SimpleTrackData(in);
        }

        @Override
        public SimpleTrackData[] newArray(int size) {
            return new SimpleTrackData[size];
        }
    };
}
