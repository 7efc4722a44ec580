/*
 * Predicate that decides whether a given URL is on a whitelist.
 */
package com.bytedance.lynx.webview.cloudservice;

public interface ISccWhitelistChecker {
    boolean isInWhiteList(String url);
}
