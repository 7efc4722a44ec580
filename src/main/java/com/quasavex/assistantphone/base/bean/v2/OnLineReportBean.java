package com.quasavex.assistantphone.base.bean.v2;

/**
 * The body of the "user is online" growth report.
 */
public class OnLineReportBean {
}
