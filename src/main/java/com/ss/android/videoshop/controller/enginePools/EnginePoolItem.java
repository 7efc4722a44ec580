/*
 * Pairs one engine with what EnginePools needs to pool it: the codec it was created for, the
 * business type given at creation, and whether it was newly created or reused.
 */
package com.ss.android.videoshop.controller.enginePools;

import com.ss.ttvideoengine.TTVideoEngine;

public class EnginePoolItem {
    public static final int BUSSINESS_TYPE_SHORT = 2;//2 is short video
    public static final int BUSSINESS_TYPE_OFFLINE  = 3;//offline video

    public TTVideoEngine tTVideoEngine;
    public boolean resetConfig = true;
    public int bussinessType = -1;
    public int createType = -1;
    /**
     * An empty codec makes EnginePools drop this item on release instead of queueing it.
     */
    public String codec = "";


    public static final int CREATE_TYPE_NEW  = 1;//create
    public static final int CREATE_TYPE_REUSE  = 2;//reuse


    public static final int  CREATE_TYPE_STOP  = 3;
    public EnginePoolItem(TTVideoEngine tTVideoEngine,int bussinessType,String codec){
        this.tTVideoEngine = tTVideoEngine;
        this.bussinessType = bussinessType;
        this.codec = codec;
    }
}
