/*
 * Extends FileUploadConfig with a float poster setting that stays 0 unless set.
 */
package com.bytedance.im.sugar.multimedia;

public class VideoUploadConfig extends FileUploadConfig {

  private float poster = 0f;

  public float getPoster() {
    return poster;
  }

  public void setPoster(float poster) {
    this.poster = poster;
  }
}
