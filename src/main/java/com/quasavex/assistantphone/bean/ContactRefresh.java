/*
 * Event holding one boolean flag, fixed at construction and read through isFlag.
 */
package com.quasavex.assistantphone.bean;

public class ContactRefresh {

  private boolean flag;

  public ContactRefresh(boolean flag) {
    this.flag = flag;
  }

  public boolean isFlag() {
    return flag;
  }
}
