/*
 * String keys and one int value shared by bridge auth code for response fields, the auth channel,
 * rule data and stored content.
 */
package com.bytedance.sdk.bridge.auth;

public class JsBridgeResponseConstants {
    //response 
    public static final String KEY_STATUS = "status";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";
    public static final String KEY_CONTENT = "content";

    //channel  
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_CHANNEL_CONTENT = "_jsb_auth";

    //data
    public static final String KEY_EXCLUDED_METHODS = "excluded_methods";
    public static final String KEY_OVERRIDDEN_METHODS = "overridden_methods";
    public static final String KEY_INCLUDED_METHODS = "included_methods";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_PACKAGES = "packages";
    public static final String KEY_PACKAGE_TYPE = "package_type";
    public static final String KEY_GROUP = "group";
    /**
     * Package type 3 is the only package type given a named constant here.
     */
    public static final int PACKAGE_TYPE_3 = 3;

    //auth sp
    public static final String KEY_AUTH_RULE_SP = "JsBridgeAuthStore";
    //content sp
    public static final String KEY_SP_TAG = "accessKeyContent";
}
