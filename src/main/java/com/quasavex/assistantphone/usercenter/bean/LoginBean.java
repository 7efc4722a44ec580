/*
 * An empty class with no fields or methods of its own.
 */
package com.quasavex.assistantphone.usercenter.bean;

public class LoginBean {
}
