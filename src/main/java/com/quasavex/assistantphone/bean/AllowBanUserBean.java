package com.quasavex.assistantphone.bean;

/**
 * 是否禁止该用户发帖
 */

public class AllowBanUserBean {
}
