/*
 * Static entry point to one shared EnginePools instance. createEnginePoolsShort installs it,
 * createEngine and the two release methods forward to it, and releaseAndCleanEnginePools releases
 * its idle engines and removes it. Before installation or after cleanup, createEngine returns null
 * and the release methods return false.
 */
package com.ss.android.videoshop.controller.enginePools;

import android.content.Context;

import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.Map;

public class EnginePoolsHelper {
    /**
     * The single shared pool; it is null until createEnginePoolsShort runs and null again after
     * releaseAndCleanEnginePools.
     */
    private static EnginePools engineExecuters = null;
    public static EnginePoolItem createEngine(Context context, int playerType, Map item, int bussinessType, VideoStateInquirer videoStateInquirer, PlayEntity playEntity){
        if (engineExecuters != null) {
            return engineExecuters.getTTVideoEngine(context,playerType,item,bussinessType,videoStateInquirer,playEntity);
        }
        return null;
    }

    public static void createEnginePoolsShort(int maxSize){
        // Installs a fresh, empty pool of the given size in place of whatever instance was set
        // before.
        engineExecuters = new EnginePools(maxSize);
    }
    public static void releaseAndCleanEnginePools(){
        if (engineExecuters != null) {
            engineExecuters.releaseAndClean();
        }
        engineExecuters = null;
    }

    public static boolean releaseEngine(TTVideoEngine engine,int bussinessType,VideoStateInquirer videoStateInquirer, PlayEntity playEntity,boolean needEnginePool){
        if (engine == null) {
            return false;
        }
        if (engineExecuters != null) {
            // needEnginePool false makes the pool drop the engine instead of queueing it.
            return engineExecuters.releaseEngine(engine,videoStateInquirer,playEntity,needEnginePool);
        }
        return false;
    }

    public static boolean releaseEngineOnError(TTVideoEngine engine,int bussinessType,VideoStateInquirer videoStateInquirer, PlayEntity playEntity){
        if (engine == null) {
            return false;
        }
        if (engineExecuters != null) {
            return engineExecuters.releaseTTVideoEngineOnError(engine,videoStateInquirer,playEntity);
        }
        return false;
    }
}
