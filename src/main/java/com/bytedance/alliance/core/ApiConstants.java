package com.bytedance.alliance.core;

import app.util.text.TextHelper;

/**
 * event上报Api及相关常量
 */
public class ApiConstants {

    /**
     * 在域名后添加指定api
     *
     * @param path 指定的api
     * @return 合成后的域名
     */
    public static String buildUrl(String path) {
        return TextHelper.appendTwoStrings(new StringBuilder(), TextHelper.getPushCommonConfiguration().mHost, path);
    }

}
