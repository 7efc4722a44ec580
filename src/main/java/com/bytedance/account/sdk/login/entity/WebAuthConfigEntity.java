/*
 * Holds the settings for one web authorization flow (platform, page title, authorization URL,
 * redirect URL and state) as an immutable Serializable value with final String fields set once in
 * the constructor.
 */
package com.bytedance.account.sdk.login.entity;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two instances compare by identity.
 */
public class WebAuthConfigEntity implements Serializable {
    private final String platform;
    private final String title;
    private final String authUrl;
    private final String redirectUrl;
    private final String state;

    public WebAuthConfigEntity(String platform,
                               String title,
                               String authUrl,
                               String redirectUrl,
                               String state) {
        this.platform = platform;
        this.title = title;
        this.authUrl = authUrl;
        this.redirectUrl = redirectUrl;
        this.state = state;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
