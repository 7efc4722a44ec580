package com.bytedance.sdk.bridge;

/**
 * Describes one parameter of a bridge method; the one-argument constructor sets only the type,
 * leaving class, name and default null and required false.
 */
public class BridgeParamInfo {
    private int mType;
    private Class<?> mClazz;
    private String mParamName;
    private Object mDefaultValue;
    private boolean mRequired;

    /**
     * The index classes use this form with type 1 wherever the method takes an IBridgeContext.
     */
    public BridgeParamInfo(int type) {
        this.mType = type;
    }

    public BridgeParamInfo(int type, Class<?> clazz, String paramName, Object defaultValue, boolean required) {
        this.mType = type;
        this.mClazz = clazz;
        this.mParamName = paramName;
        this.mDefaultValue = defaultValue;
        this.mRequired = required;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }

    public Class<?> getParamClass() {
        return mClazz;
    }

    public String getParamName() {
        return mParamName;
    }

    public int getParamType() {
        return mType;
    }

    public boolean isRequired() {
        return mRequired;
    }
}
