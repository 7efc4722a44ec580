/*
 * Event describing a channel change: a type such as one of the three constants and, with the
 * four-argument constructor, a declare text, a link name and a link URL. The one-argument
 * constructor leaves the three strings null, which the getters return as "". toString renders the
 * object as JSON through GsonUtils.
 */
package com.quasavex.assistantphone.bean;

import com.blankj.utilcode.util.GsonUtils;

public class ChannelEvent {

  public static final int TYPE_ADD = 999;
  public static final int TYPE_REMOVE = 998;
  public static final int TYPE_INFO_UPDATE = 997;

  private int type;
  private String declare;
  private String linkName;
  private String linkUrl;

  public ChannelEvent(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public ChannelEvent(int type, String declare, String linkName, String linkUrl) {
    this.type = type;
    this.declare = declare;
    this.linkName = linkName;
    this.linkUrl = linkUrl;
  }

  public String getDeclare() {
    return declare == null ? "" : declare;
  }

  public String getLinkName() {
    return linkName == null ? "" : linkName;
  }

  public String getLinkUrl() {
    return linkUrl == null ? "" : linkUrl;
  }

  @Override
  public String toString() {
    return GsonUtils.toJson(this);
  }
}
