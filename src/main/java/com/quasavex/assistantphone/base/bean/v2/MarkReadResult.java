package com.quasavex.assistantphone.base.bean.v2;

/**
 * Answer of marking the newest sport report read.
 */
public class MarkReadResult {
    public int code;
    public String msg;
}
