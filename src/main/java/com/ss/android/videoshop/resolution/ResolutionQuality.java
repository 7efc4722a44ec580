/*
 * Holds a shared, thread-safe table that maps each engine Resolution to its display quality text.
 */
package com.ss.android.videoshop.resolution;

import com.ss.ttvideoengine.Resolution;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各个resolution对应的清晰度文字
 */
public class ResolutionQuality {

    public static final Map<Resolution, String> resolutionQualityMap = new ConcurrentHashMap<>();
}
