/*
 * Defines int codes for the client's current mode, from 0 for unknown to 5 for editor. The empty
 * annotation below is kept in source only.
 */
package com.ss.android.vesdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 当前客户端的状态
 */
public class VEClientState {
    public static final int UNKNOW = 0;
    /**
     * 例如拍摄的预览状态
     */
    public static final int PREVIEW = 1;
    public static final int CAPTURE = 2;
    public static final int RECORD = 3;
    public static final int ALBUM = 4;
    public static final int EDITOR = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface VEClientStateType {
    }
}
