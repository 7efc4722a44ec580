package com.quasavex.assistantphone.base.bean.v2;

/**
 * The body of a post to create or update.
 */
public class CreateParamBean {
}
