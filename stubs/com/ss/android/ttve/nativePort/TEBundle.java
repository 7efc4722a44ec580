// Stand-in for the video SDK's native parameter bundle: a key-value bundle with a handle by which other bundles and the engine refer to it.
package com.ss.android.ttve.nativePort;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TEBundle {
    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private static final Map<Long, TEBundle> sBundles = new ConcurrentHashMap<>();

    private final long mHandle;
    private final Map<String, Object> mValues = new ConcurrentHashMap<>();

    private TEBundle(long handle) {
        mHandle = handle;
    }

    public static TEBundle obtain() {
        TEBundle bundle = new TEBundle(sNextHandle.getAndIncrement());
        sBundles.put(bundle.mHandle, bundle);
        return bundle;
    }

    /** The bundle a handle stands for, or null once it was recycled. */
    public static TEBundle fromHandle(long handle) {
        return sBundles.get(handle);
    }

    public long getHandle() {
        return mHandle;
    }

    public void recycle() {
        sBundles.remove(mHandle);
        mValues.clear();
    }

    private void put(String key, Object value) {
        if (key != null && value != null) {
            mValues.put(key, value);
        } else if (key != null) {
            mValues.remove(key);
        }
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public void setBool(String key, boolean value) {
        put(key, value);
    }

    public void setInt(String key, int value) {
        put(key, value);
    }

    public void setInt(String key, Integer value) {
        put(key, value);
    }

    public void setLong(String key, long value) {
        put(key, value);
    }

    public void setLong(String key, Long value) {
        put(key, value);
    }

    public void setFloat(String key, float value) {
        put(key, value);
    }

    public void setDouble(String key, double value) {
        put(key, value);
    }

    public void setStringArray(String key, String[] value) {
        put(key, value);
    }

    public void setIntArray(String key, int[] value) {
        put(key, value);
    }

    public void setDoubleArray(String key, double[] value) {
        put(key, value);
    }

    public void setFloatArray(String key, float[] value) {
        put(key, value);
    }

    public void setByteBuffer(String key, ByteBuffer value) {
        put(key, value);
    }

    public void setHandle(String key, long handle) {
        put(key, handle);
    }

    public int getInt(String key) {
        Object value = mValues.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public float getFloat(String key) {
        Object value = mValues.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    public long getLong(String key) {
        Object value = mValues.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBool(String key) {
        return Boolean.TRUE.equals(mValues.get(key));
    }

    public String getString(String key) {
        Object value = mValues.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int[] getIntArray(String key) {
        Object value = mValues.get(key);
        return value instanceof int[] ? (int[]) value : null;
    }

    public boolean containsKey(String key) {
        return mValues.containsKey(key);
    }
}
