package com.quasavex.assistantphone.base.bean.v2;

/**
 * The answer to creating or updating a post.
 */
public class CreateResultBean {
}
