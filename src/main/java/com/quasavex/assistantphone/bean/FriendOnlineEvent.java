/*
 * Event holding one int status, fixed at construction.
 */
package com.quasavex.assistantphone.bean;

public class FriendOnlineEvent {

  private int status = 0;

  public FriendOnlineEvent(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

}
