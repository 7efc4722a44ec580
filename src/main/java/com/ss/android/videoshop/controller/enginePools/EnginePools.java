/*
 * Keeps a bounded queue of stopped video engines so that a later request for the same codec can
 * reuse one instead of creating a new engine. getTTVideoEngine either takes a matching idle engine
 * out of the queue or creates and tracks a new one. releaseEngine and releaseTTVideoEngineOnError
 * hand an engine back through tryAndPushTTVideoEngine, which either stops and queues it or drops
 * it from tracking. Only engines this instance created, recorded in currentItems, can go back into
 * the queue. releaseAndClean releases the idle engines and ends the pool.
 */
package com.ss.android.videoshop.controller.enginePools;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.log.VideoLogger;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class EnginePools {
    private String TAG = "EnginePools";
    /**
     * Idle, stopped engines in arrival order, so poll takes the oldest first; items are offered
     * only while the size is below maxSize.
     */
    private Queue<EnginePoolItem> pools = null;
    /**
     * Every item created by getTTVideoEngine and not yet dropped, whether it is idle in pools or
     * handed out; release lookups search here, not in pools.
     */
    private HashSet<EnginePoolItem> currentItems = null;
    private int maxSize = 3;

    public EnginePools(int maxSize){
        pools = new LinkedList<EnginePoolItem>();
        this.maxSize = maxSize;
        currentItems = new HashSet<>();
        VideoLogger.d(TAG, " EnginePools create Engine pools size" + maxSize);
    }

    /**
     * Matches by engine equality, so an engine this pool did not create yields null and cannot be
     * queued.
     */
    private EnginePoolItem findEnginePoolItem(TTVideoEngine engine){
        for (EnginePoolItem item : currentItems) {
            if (item != null && item.tTVideoEngine.equals(engine)) {
                return item;
            }
        }
        return null;
    }

    /**
     * True only when the pool is full, the incoming codec is bytevc1 and every queued item is
     * h264. Example: with maxSize 3, three h264 engines queued and a bytevc1 engine coming back,
     * this gives true and the oldest h264 engine is evicted to make room.
     */
    private boolean shouldPollOldEngine(String codec) {
        if (pools.size() < maxSize) {
            return false;
        }
        if (!"bytevc1".equals(codec)) {
            return false;
        }
        for (EnginePoolItem item : pools) {
            if (item != null && !"h264".equals(item.codec)) {
                return false;
            }
        }
        return true;
    }

    private boolean tryAndPushTTVideoEngine(TTVideoEngine engine,Boolean forceRelease) {
        if (engine == null) {
            return false;
        }
        EnginePoolItem item = findEnginePoolItem(engine);
        if(item == null) {
            return false;
        }

        // An item with no codec can never match a reuse request, so it is dropped rather than
        // queued.
        if (TextUtils.isEmpty(item.codec)) {
            forceRelease = true;
        } else if(maxSize == 1 && !"bytevc1".equals(item.codec)) {
            forceRelease = true;
        } else if (shouldPollOldEngine(item.codec)) {
            // Releasing the oldest queued engine brings the size to maxSize - 1, so the size check
            // below can pass for the returning engine.
            EnginePoolItem oldestItem =  pools.poll();
            if (oldestItem != null && oldestItem.tTVideoEngine != null) {
                oldestItem.tTVideoEngine.release();
            }
        }

        // The engine is stopped before it is queued so that it sits idle until reuse. When it is
        // not queued, the item is only removed from currentItems; this method does not release
        // that engine, and false tells the caller it was not pooled.
        if(pools.size() < maxSize && !forceRelease){
            engine.stop();
            pools.offer(item);
            return true;
        } else {
            currentItems.remove(item);
            return false;
        }
    }


    public EnginePoolItem getTTVideoEngine(Context context, int playerType, Map item, int bussinessType, VideoStateInquirer videoStateInquirer, PlayEntity playEntity){
        int originSize = pools.size();
        boolean isFound = false;
        EnginePoolItem enginePoolItem = null;
        String desc = "";
        String videoCodec = "";
        if (playEntity != null && playEntity.getVideoModel() != null) {
            videoCodec = playEntity.getVideoModel().getCodec();
        }
        if (!pools.isEmpty() && !TextUtils.isEmpty(videoCodec)) {
            for (EnginePoolItem item1 : pools) {
                // reuse only a pooled engine in playback state 0 with the same codec
                if (item1 != null && item1.tTVideoEngine.getPlaybackState() == 0 && videoCodec.equals(item1.codec)) {
                    enginePoolItem = item1;
                    enginePoolItem.createType = EnginePoolItem.CREATE_TYPE_REUSE;
                    isFound = true;
                    desc = "resue ";
                    break;
                }
            }
        }
        if (!isFound) {
            TTVideoEngine videoEngine = new TTVideoEngine(context, playerType,item);
            // Without a video model videoCodec stays empty, which later keeps this engine out of
            // the queue.
            enginePoolItem = new EnginePoolItem(videoEngine,bussinessType,videoCodec);
            enginePoolItem.createType = EnginePoolItem.CREATE_TYPE_NEW;
            currentItems.add(enginePoolItem);

            desc = "create ";
        } else {
            // A reused item leaves the queue but stays in currentItems, so it can be handed back
            // again later.
            pools.remove(enginePoolItem);
        }

        String vid = playEntity != null ? playEntity.getVideoId(): "";
        String title = playEntity != null ? playEntity.getTitle(): "";
        VideoLogger.d(TAG, new StringBuilder(" EnginePools getTTVideoEngine from  ")
                .append(desc).append(" ")
                .append(enginePoolItem.tTVideoEngine)
                .append(" old size ").append(originSize).append(" new size ")
                .append(pools.size()).append(" vid  ").append(vid).append(" title ").append(title).append(" codec:").append(videoCodec)
                .toString());
        return enginePoolItem;
    }

    /**
     * Releases only the idle queued engines; engines still handed out are forgotten from
     * currentItems but not released here. EnginePoolsHelper drops its reference to this instance
     * right after this call.
     */
    public void releaseAndClean(){
        for (EnginePoolItem item : pools) {
            if (item != null) {
                item.tTVideoEngine.release();
            }
        }
        VideoLogger.d(TAG, " EnginePools releaseAndClean ");
        currentItems.clear();
        pools = null;
    }


    public boolean releaseEngine(TTVideoEngine engine,VideoStateInquirer videoStateInquirer, PlayEntity playEntity,boolean needEnginePool){
        if (engine == null) {
            return false;
        }
        // needEnginePool false forces the engine out of the pool.
        boolean success = tryAndPushTTVideoEngine(engine, !needEnginePool);

        String vid = playEntity != null ? playEntity.getVideoId(): "";
        String title = playEntity != null ? playEntity.getTitle(): "";
        VideoLogger.d(TAG, " EnginePools stopAndPushTTVideoEngine  " + engine + " size " + pools.size() + " vid  " + vid + " title " + title);
        return success;
    }

    public boolean releaseTTVideoEngineOnError(TTVideoEngine engine,VideoStateInquirer videoStateInquirer, PlayEntity playEntity){
        if (engine == null) {
            return false;
        }
        // With release forced, the engine is not queued on this path, so the result is false and a
        // tracked item leaves currentItems.
        boolean success =  tryAndPushTTVideoEngine(engine,true);

        String vid = playEntity != null ? playEntity.getVideoId(): "";
        String title = playEntity != null ? playEntity.getTitle(): "";
        VideoLogger.d(TAG, " EnginePools releaseTTVideoEngineOnError  " + engine + " size " + pools.size() + " vid  " + vid + " title " + title);
        return  success;
    }

}
