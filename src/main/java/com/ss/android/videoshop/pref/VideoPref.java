/*
 * Keeps small process-wide in-memory caches, keyed by a tag string, of the last playback progress
 * and of a list-play flag. Each cache is an access-ordered LinkedHashMap capped at MAX_KEEP_COUNT,
 * and a put that pushes it past the cap evicts the least recently accessed entry. A progress entry
 * can carry a push timestamp, which tryGetVideoProgress(tag, true) checks against a five-minute
 * window. Each map has its own lock, so clear and popVideoPos update the two maps one after the
 * other.
 */
package com.ss.android.videoshop.pref;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class VideoPref {
    private static final int MAX_KEEP_COUNT = 10;
    /**
     * accessOrder is true, so a get moves a key to the end just as a put does, and the iterator's
     * first entry is the least recently used one. Each Pair holds the progress and the push time
     * in ms, or 0 when no time was recorded.
     */
    private static final LinkedHashMap<String, Pair<Long, Long>> videoProgress = new LinkedHashMap<>(MAX_KEEP_COUNT, 0.75f, true);
    private static final LinkedHashMap<String, Boolean> videoPosition = new LinkedHashMap<>(MAX_KEEP_COUNT, 0.75f, true);

    private VideoPref() {
    }

    /**
     * 释放资源
     */
    public static void clear() {
        synchronized (videoProgress) {
            videoProgress.clear();
        }
        synchronized (videoPosition) {
            videoPosition.clear();
        }
    }

    private static boolean isVideoCacheValid(String tag) {
        if (TextUtils.isEmpty(tag)){
            return false;
        }
        // Worked example: an entry pushed at t=1000 and read at t=301000 gives 300000, which is ≤
        // 300000 and so valid; one ms later it is stale. A push time of 0 makes the difference
        // huge, so an entry without a timestamp always counts as expired.
        Long pastTime = System.currentTimeMillis() - tryGetVideoPushTime(tag);
        return pastTime <= 5* 60*1000 ;
    }

    public static void popVideoPos(String tag) {
        if (tag == null) {
            return;
        }
        synchronized (videoProgress) {
            videoProgress.remove(tag);
        }
        synchronized (videoPosition) {
            videoPosition.remove(tag);
        }
    }



    public static void pushVideoListPlay(String tag, boolean listPlay) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        synchronized (videoPosition) {
            videoPosition.put(tag, listPlay);
            // Example: with ten entries A..J, reading A moves it last, so putting K brings the
            // size to 11 and evicts B.
            if (videoPosition.size() > MAX_KEEP_COUNT) {
                Iterator it = videoPosition.entrySet().iterator();
                it.next();
                it.remove();
            }
        }
    }

    public static void pushVideoProgress(String tag, long videoProgress) {
        pushVideoProgress(tag, videoProgress, false);
    }

    public static Boolean tryGetListPlay(String tag) {
        if (tag == null) {
            return null;
        }
        synchronized (videoPosition) {
            return videoPosition.get(tag);
        }
    }

    public static Long tryGetVideoProgress(String tag) {
        return tryGetVideoProgress(tag, false);
    }
    private static Long tryGetVideoPushTime(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return 0L;
        }

        synchronized (videoProgress) {
            Pair<Long, Long> pair = videoProgress.get(tag);
            if (pair != null && pair.second != null) {
                return pair.second;
            } else {
                return 0L;
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    public static void pushVideoProgress(String tag, long videoProgress, boolean recordUpdateTimeStamp) {
        // Zero or negative progress is never stored, so a later read finds the older value or
        // null.
        if (TextUtils.isEmpty(tag) || videoProgress <= 0) {
            return;
        }

        synchronized (VideoPref.videoProgress) {
            VideoPref.videoProgress.put(tag, new Pair<>(videoProgress, recordUpdateTimeStamp ? System.currentTimeMillis() : 0));
            if (VideoPref.videoProgress.size() > MAX_KEEP_COUNT) {
                Iterator iterator = VideoPref.videoProgress.entrySet().iterator();
                iterator.next();
                iterator.remove();
            }
        }
    }

    public static Long tryGetVideoProgress(String tag, boolean validateUpdateTimeStamp) {
        if (tag == null) {
            return null;
        }
        // Returns -1 rather than null when the stamp is older than five minutes, was never
        // recorded, or the tag is empty; a tag that is present but never pushed also gives -1
        // here.
        if (validateUpdateTimeStamp && !isVideoCacheValid(tag)) {
            //cacheTime 已经过期
            return -1L;
        }

        synchronized (videoProgress) {
            Pair<Long, Long> pair = videoProgress.get(tag);
            Long ret = null;
            if (pair != null && pair.first != null) {
               ret = pair.first;
            }
            return ret;
        }
    }
}
