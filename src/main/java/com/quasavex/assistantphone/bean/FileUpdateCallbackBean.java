/*
 * Mutable holder for a file name and an int type tag, with no checks; fileName starts null and
 * type at 0.
 */
package com.quasavex.assistantphone.bean;

public class FileUpdateCallbackBean {

  private String fileName;

  private int type;

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
