package com.quasavex.assistantphone.utils;

import java.util.regex.Pattern;

/**
 * Input rules of the account pages: a password is 6 to 20 characters without blanks, a
 * verification code 4 to 6 digits.
 */
public class RegexUtil {
    private static final Pattern PSW = Pattern.compile("^\\S{6,20}$");
    private static final Pattern IDENTIFY_CODE = Pattern.compile("^\\d{4,6}$");

    public static boolean IsPsw(String psw) {
        return psw != null && PSW.matcher(psw).matches();
    }

    public static boolean IsIdemtifyCode(String code) {
        return code != null && IDENTIFY_CODE.matcher(code).matches();
    }
}
