/*
 * Event with a cancel flag and an install flag; the one-argument constructor leaves isInstall
 * false, and neither flag changes after construction.
 */
package com.quasavex.assistantphone.bean;

public class DownloadEvent {

  private boolean isCancel;
  private boolean isInstall = false;

  public DownloadEvent(boolean isCancel) {
    this.isCancel = isCancel;
  }

  public DownloadEvent(boolean isCancel, boolean isInstall) {
    this.isCancel = isCancel;
    this.isInstall = isInstall;
  }

  public boolean isInstall() {
    return isInstall;
  }

  public boolean isCancel() {
    return isCancel;
  }
}
