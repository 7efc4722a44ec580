/*
 * Holds one ad entry whose annotated fields map to JSON keys through Gson, plus local tracking
 * fields for the cached flag, the dynamic flag and two ids. Most getters return fields as stored.
 * getType and getTime substitute defaults, so readers never see an empty type or a non-positive
 * display time. isVideoType reads the raw type field instead.
 */
package com.quasavex.assistant.business.ad.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AdBean {
    public String getAssertId() {
        return mAssertId;
    }

    public void setAssertId(String mAssertId) {
        this.mAssertId = mAssertId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImcId() {
        return mImcId;
    }

    public void setImcId(String imcId) {
        this.mImcId = imcId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or empty type reads as "image", so callers never get an empty value.
     */
    public String getType() {
        return TextUtils.isEmpty(type) ? "image" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null, zero or negative values all fall back to 5; for example, a stored time of -3 returns
     * 5, while 8 returns 8.
     */
    public Integer getTime() {
        return time != null && time > 0 ? time : 5;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(String redirectId) {
        this.redirectId = redirectId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean isDynamic() {
        return mIsDynamic;
    }

    public void setDynamic(boolean dynamic) {
        mIsDynamic = dynamic;
    }

    private boolean isCached = false;
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    /**
     * The initializer makes 5 the value when the JSON omits "time", because Gson keeps field
     * initializers when the class has a no-argument constructor.
     */
    @SerializedName("time")
    private Integer time = 5;

    @SerializedName("redirect_type")
    private String redirectType;

    @SerializedName("redirect_id")
    private String redirectId;

    @SerializedName("redirect_url")
    private String redirectUrl;

    private String mImcId = "";
    private String mAssertId = "";

    private boolean mIsDynamic = false;

    /**
     * Compares the raw field without case, so "VIDEO" matches; a null type gives false even though
     * getType would report "image".
     */
    public boolean isVideoType () {
        return "video".equalsIgnoreCase(type);
    }

    public boolean isCached() { return isCached; }
    public void setCached(boolean cached) {isCached = cached; }

    /**
     * Prints the raw type and time rather than the defaulted getter values, and leaves out the
     * cached and dynamic flags.
     */
    @Override
    public String toString() {
        return "{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", type='" + type + '\''
                + ", url='" + url + '\''
                + ", time=" + time
                + ", redirectType='" + redirectType + '\''
                + ", redirectId='" + redirectId + '\''
                + ", redirectUrl='" + redirectUrl + '\''
                + ", mImcId='" + mImcId + '\''
                + ", mAssertId='" + mAssertId + '\''
                + '}';
    }
}
