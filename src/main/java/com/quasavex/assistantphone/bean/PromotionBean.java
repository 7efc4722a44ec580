/*
 * Holds one promotion image URL, read through getImageUrl.
 */
package com.quasavex.assistantphone.bean;

/**
 * 推广广告图片
 */
public class PromotionBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
