package com.bytedance.alliance.keep;

import com.bytedance.alliance.base.Keep;

import java.util.Map;

/**
 * Both calls may throw any Throwable, so callers need to catch broadly.
 */
public interface INetwork extends Keep {

    /**
     * Http 请求
     *
     * @param url     请求地址 GET
     * @return Response
     */
    String get(String url) throws Throwable;

    /**
     * Http 请求
     *
     * @param url     请求地址 POST
     * @return Response
     */
    String post(String url, byte[] input, Map<String, String> headerMap) throws Throwable;
}
