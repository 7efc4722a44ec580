/*
 * Parcelable snapshot of a two-track edit: three file paths, a volume for the master and the
 * overlay track, and a nested Transform (x and y offset plus scale) for each. writeToParcel and
 * the Parcel constructor must visit the fields in the same order, because a Parcel is read back by
 * position. CREATOR rebuilds instances, and Transform repeats the same pattern for its three
 * floats.
 */
package com.quasavex.assistantphone.connect.ve;

import android.os.Parcel;
import android.os.Parcelable;

public class VeParams implements Parcelable {

  public String masterPath;
  public String overlayPath;
  public String amazingPath;
  /**
   * Volumes default to 1.0f, so a fresh instance that no setter has touched carries full volume
   * for both tracks.
   */
  public float masterVolume = 1.0f;
  public float overlayVolume = 1.0f;
  /**
   * Both transforms start null; writeParcelable records a null and readParcelable returns it, so
   * an unset transform comes back from the round trip as null.
   */
  public Transform masterTrans;
  public Transform overlayTrans;

  public VeParams() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.masterPath);
    dest.writeString(this.overlayPath);
    dest.writeString(this.amazingPath);
    dest.writeFloat(this.masterVolume);
    dest.writeFloat(this.overlayVolume);
    dest.writeParcelable(this.masterTrans, flags);
    dest.writeParcelable(this.overlayTrans, flags);
  }

  public VeParams(Parcel in) {
    this.masterPath = in.readString();
    this.overlayPath = in.readString();
    this.amazingPath = in.readString();
    this.masterVolume = in.readFloat();
    this.overlayVolume = in.readFloat();
    // Transform's class loader lets readParcelable find the nested class's CREATOR.
    this.masterTrans = in.readParcelable(Transform.class.getClassLoader());
    this.overlayTrans = in.readParcelable(Transform.class.getClassLoader());
  }

  public static final Creator<VeParams> CREATOR = new Creator<VeParams>() {
    @Override
    public VeParams createFromParcel(Parcel source) {
      return new VeParams(source);
    }

    @Override
    public VeParams[] newArray(int size) {
      return new VeParams[size];
    }
  };

  public static class Transform implements Parcelable {

    public float transX;
    public float transY;
    public float scale;

    /**
     * There is no no-argument constructor, so each Transform is built with all three values or
     * read from a Parcel.
     */
    public Transform(float transX, float transY, float scale) {
      this.transX = transX;
      this.transY = transY;
      this.scale = scale;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeFloat(this.transX);
      dest.writeFloat(this.transY);
      dest.writeFloat(this.scale);
    }

    public Transform(Parcel in) {
      this.transX = in.readFloat();
      this.transY = in.readFloat();
      this.scale = in.readFloat();
    }

    public static final Creator<Transform> CREATOR = new Creator<Transform>() {
      @Override
      public Transform createFromParcel(Parcel source) {
        return new Transform(source);
      }

      @Override
      public Transform[] newArray(int size) {
        return new Transform[size];
      }
    };
  }

}
