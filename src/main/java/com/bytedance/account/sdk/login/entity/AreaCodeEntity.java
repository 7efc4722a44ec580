/*
 * Mutable holder for one area-code entry: its name, code, id and pinyin, a list type, and whether
 * a divider follows it. Every field starts unset (null, 0 or false) until its setter is called.
 */
package com.bytedance.account.sdk.login.entity;

/**
 * 区号种类实例
 */
public class AreaCodeEntity {

    /**
     * TYPE_COMMON and TYPE_ALL are the values intended for type. A fresh instance holds 0, which
     * matches neither, until setType runs.
     */
    public static final int TYPE_COMMON = 1;

    public static final int TYPE_ALL = 2;

    private String mCNName;

    private String mCode;

    private String mId;

    private String mPinYin;

    private int type;

    // 是否需要在该key 下面显示 divide
    private boolean mShowDivider;

    public String getCNName() {
        return mCNName;
    }

    public String getCode() {
        return mCode;
    }

    public String getId() {
        return mId;
    }

    public String getPinYin() {
        return mPinYin;
    }

    public int getType() {
        return type;
    }

    public boolean isShowDivider() {
        return mShowDivider;
    }

    public void setCNName(String CNName) {
        mCNName = CNName;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPinYin(String pinYin) {
        mPinYin = pinYin;
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
    }

    public void setType(int type) {
        this.type = type;
    }
}
