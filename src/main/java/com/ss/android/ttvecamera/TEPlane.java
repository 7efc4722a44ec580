/*
 * Holds the planes of an Image and returns one plane's ByteBuffer by index.
 */
package com.ss.android.ttvecamera;

import android.annotation.TargetApi;
import android.media.Image;
import android.os.Build;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class TEPlane {

  public Image.Plane[] planes;

  public TEPlane() {
  }

  public TEPlane(Image.Plane[] planes) {
    this.planes = planes;
  }

  public ByteBuffer getPlaneBuffer(int idx) {
    // Returns null when no planes are set or idx is at or past the array length, for example idx 3
    // with three planes.
    if (planes == null || planes.length <= idx) {
      return null;
    }
    return planes[idx].getBuffer();
  }

  public Image.Plane[] getPlanes() {
    return planes;
  }
}
