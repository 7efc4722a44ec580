/*
 * Moves the isTop flag, title and sortIndex through an Android Parcel; CREATOR builds each
 * instance with the Parcel constructor, which reads the values back in the same order
 * writeToParcel wrote them.
 */
package com.quasavex.assistant.forum.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleArticleInfo implements Parcelable {

  public boolean isTop = false;
  public boolean isEdit = false;
  public String itemId;
  public String title = "";
  public int sortIndex = -1;

  public static final Creator<SimpleArticleInfo> CREATOR = new Creator() {
    @Override
    public SimpleArticleInfo createFromParcel(Parcel parcel) {
      return new SimpleArticleInfo(parcel);
    }

    @Override
    public SimpleArticleInfo[] newArray(int size) {
      return new SimpleArticleInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // isTop goes out as byte 1 or 0, and the reader treats any nonzero byte as true.
    dest.writeByte((byte) (isTop ? 1 : 0));
    dest.writeString(title);
    dest.writeInt(sortIndex);
  }

  /**
   * Reads a byte, then a string, then an int, matching writeToParcel step for step; a field added
   * on one side must go in the same position on the other.
   */
  public SimpleArticleInfo(Parcel in) {
    isTop = in.readByte() != 0;
    title = in.readString();
    sortIndex = in.readInt();
  }

  public SimpleArticleInfo() {
  }
}
