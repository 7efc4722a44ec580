/*
 * VEImage drives an image-editing engine held as a TEImageInterface handle. The handle is created
 * in init, and most calls on it are plain forwards made through safe calls, so they do nothing
 * before init or after destory. Brush, vector, undo/redo and face/skeleton/scene callback work
 * goes instead through four helper objects that init builds reflectively by class name. A
 * VESurfaceCallback registered on the SurfaceView holder tracks the surface state. Layer
 * operations that need the preview surface check that state: unless it is Changed, they queue a
 * Runnable in runnableList, and this class only ever adds to that list. Info-sticker calls return
 * -100 for rejected input and -1 when the engine is missing, and some actions also report
 * analytics events through ApplogUtils.
 */
package com.ss.android.vesdk

import android.graphics.Bitmap
import android.os.Handler
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceView
import com.ss.android.ttve.monitor.ApplogUtils
import com.ss.android.ttve.nativePort.TEImageInterface
import com.ss.android.vesdk.algorithm.SceneDetectInfo
import com.ss.android.vesdk.algorithm.VEImageFAttributeInfo
import com.ss.android.vesdk.algorithm.VEImageFDetectInfo
import com.ss.android.vesdk.algorithm.VEImageSkeletonInfo
import com.ss.android.vesdk.bean.VELayerParams
import com.ss.android.vesdk.bean.VEStickerBrushParams
import com.ss.android.vesdk.bean.VEUndoRedoBean
import com.ss.android.vesdk.constant.Brush2dType
import com.ss.android.vesdk.internal.IVEImageALGCallback
import com.ss.android.vesdk.internal.IVEImageBrush
import com.ss.android.vesdk.internal.IVEImageUndoRedo
import com.ss.android.vesdk.internal.IVEImageVector
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor builds a VESurfaceCallback right away from the listener and handler, and the
 * init block attaches it to the view's holder when a view is given. The native engine does not
 * exist until init(...) is called, so constructing a VEImage alone leaves every forwarding method
 * a no-op.
 */
class VEImage(
    private var mSurfaceView: SurfaceView? = null,
    private var mSurfaceListener: VESurfaceCallback.SurfaceListener? = null, handler: Handler? = null
) {
    /**
     * mWidth and mHeight are written only by initPreviewSurface and read only by cutoutImage. They
     * stay 0f until a preview surface is set up.
     */
    var mWidth = 0f
    var mHeight = 0f
    private val TAG = "VEImage"
    /**
     * The native handle is null before init and after destory. Almost every method reaches it with
     * ?., so calls made in those windows are silently dropped, or return -1 or null where a value
     * is expected.
     */
    private var mVEImage: TEImageInterface? = null
    /**
     * This callback is replaced on each setSurfaceView call. Its mState decides whether layer
     * operations run at once or go into runnableList.
     */
    private var mSurfaceCallback: VESurfaceCallback = VESurfaceCallback(this, mSurfaceListener, handler)
    /**
     * The four helper fields are filled only by createWrapperInvokers. Until then, any method that
     * routes through them returns its fallback: null, -1, 0 or false depending on the method.
     */
    private var mWrapperVector: IVEImageVector? = null
    private var mWrapperBrush: IVEImageBrush? = null
    private var mWrapperUndoRedo: IVEImageUndoRedo? = null
    private var mWrapperALGCallback: IVEImageALGCallback? = null
    /**
     * Only addNewLayer passes this field on to doRenderLayerQueue. Because the queued lambda reads
     * the field when it runs, not when it is created, a callback set after queuing still fires for
     * that layer.
     */
    private var mFristLayerSwapCallback: FristLayerSwapCallback? = null
    /**
     * This holds the last lens-HDR state that was reported, so an event is logged only when the
     * state changes. It starts at false, so a first enableLensHdr(false) logs nothing.
     */
    private var mLastLensHdr = false
    /**
     * Each helper is created from its fully qualified class name with this VEImage as its only
     * constructor argument, then cast to its interface. init calls this right after the native
     * handle is created.
     */
    private fun createWrapperInvokers() {
        mWrapperVector = VEJavaCalls.newInstance(
            "com.ss.android.vesdk.VEImageVectorInvoker", arrayOf<Class<*>>(
                VEImage::class.java
            ), arrayOf<Any>(this)
        ) as IVEImageVector
        mWrapperBrush = VEJavaCalls.newInstance(
            "com.ss.android.vesdk.VEImageBrushInvoker", arrayOf<Class<*>>(
                VEImage::class.java
            ), arrayOf<Any>(this)
        ) as IVEImageBrush
        mWrapperUndoRedo = VEJavaCalls.newInstance(
            "com.ss.android.vesdk.VEImageUndoRedoInvoker", arrayOf<Class<*>>(
                VEImage::class.java
            ), arrayOf<Any>(this)
        ) as IVEImageUndoRedo
        mWrapperALGCallback = VEJavaCalls.newInstance(
            "com.ss.android.vesdk.VEImageALGCallbackInvoker", arrayOf<Class<*>>(
                VEImage::class.java
            ), arrayOf<Any>(this)
        ) as IVEImageALGCallback
    }

    /**
     * Layer-adding methods invoke this after the native add call. For image layers that is before
     * the original layer parameters are confirmed and the layer queue is rendered.
     */
    interface OnLayerAddListener {
        fun onLayerAdded()
    }

    interface OnLayerReplaceListener {
        fun onLayerReplace()
    }

    /**
     * doRenderLayerQueue invokes this immediately after renderLayerQueue returns, whether the
     * render ran directly or from a queued Runnable.
     */
    interface FristLayerSwapCallback {
        fun onCallBack()
    }

    /**
     * The current callback is removed from the old holder before the fields are swapped, so the
     * old view stops reaching it. A fresh VESurfaceCallback is then built and attached to the new
     * view. runnableList is not touched, so work queued while the old view was not ready stays
     * queued.
     */
    fun setSurfaceView(
        surfaceView: SurfaceView? = null,
        surfaceListener: VESurfaceCallback.SurfaceListener? = null,
        handler: Handler? = null
    ) {
        mSurfaceView?.holder?.removeCallback(mSurfaceCallback)
        mSurfaceView = surfaceView
        mSurfaceListener = surfaceListener
        mSurfaceCallback = VESurfaceCallback(this, mSurfaceListener, handler)
        mSurfaceView?.holder?.addCallback(mSurfaceCallback)
    }

    /**
     * Setting the state by hand changes which branch the layer methods take. Any state other than
     * Changed makes addNewLayer, replaceLayer and doRenderLayerQueue queue their work.
     */
    fun setSurfaceCallbackState(state: VESurfaceCallback.SurfaceState) {
        mSurfaceCallback?.setSurfaceState(state)
    }

    // Surface 尚未进入 Changed 状态时暂存的操作
    private val runnableList: MutableList<Runnable> = ArrayList()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so mSurfaceCallback
     * is already built here. The callback attached is the one made from the constructor's listener
     * and handler.
     */
    init {
        mSurfaceView?.holder?.addCallback(mSurfaceCallback)
    }

    /**
     * This is a non-null view of the handle: it throws NullPointerException before init and after
     * destory, unlike the ?. forwards elsewhere.
     */
    val tEImageInterface: TEImageInterface
        get() = mVEImage!!

    /**
     * The native handle is created first and the helpers second, then the init event is logged.
     * The defaults of 0 for the maximum sizes are passed through as they are.
     */
    fun init(
        maxImageWidth: Int = 0,
        maxImageHeight: Int = 0,
        enableEffect: Boolean = true,
        enableEffectCache: Boolean = false
    ) {
        mVEImage = TEImageInterface.createVEImage(
            maxImageWidth,
            maxImageHeight,
            enableEffect,
            enableEffectCache
        )
        createWrapperInvokers()
        try {
            // enable_effect is stored as the string "true" or "false", while the two sizes are
            // stored as numbers. The catch covers only JSON building failures.
            val ext = JSONObject()
            ext.put("max_width", maxImageWidth)
            ext.put("max_height", maxImageHeight)
            ext.put("enable_effect", enableEffect.toString())
            ApplogUtils.onEvent("vesdk_event_image_init", ext, "behavior", false, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All the face, skeleton and scene registrations go through the ALG helper, so calls made
     * before init are ignored, with no error.
     */
    fun regFaceInfoCallback(listener: VEImageFaceInfoCallback?) {
        mWrapperALGCallback?.regFaceInfoCallback(listener)
    }

    fun unregFaceInfoCallback() {
        mWrapperALGCallback?.unregFaceInfoCallback()
    }

    fun regSkeletonDetectCallback(listener: VEImageSkeletonDetectCallback?) {
        mWrapperALGCallback?.regSkeletonDetectCallback(listener)
    }

    fun regSceneDetectCallback(listener: VEImageSceneDetectCallback?) {
        mWrapperALGCallback?.regSceneDetectCallback(listener)
    }

    fun unRegSkeletonDetectCallback() {
        mWrapperALGCallback?.unRegSkeletonDetectCallback()
    }

    fun unRegSceneDetectCallback() {
        mWrapperALGCallback?.unRegSceneDetectCallback()
    }

    /**
     * The enum's ordinal is sent, so NORMAL=0, PBO=1, PBO_TWO=2 and EGLIMAGE=3. Reordering
     * VERenderType changes the integers the engine receives.
     */
    fun setRenderType(type: VERenderType) {
        mVEImage?.setRenderType(type.ordinal)
    }

    fun updateMaxRenderSize(width: Int = 0, height: Int = 0) {
        mVEImage?.updateMaxRenderSize(width, height)
    }

    /**
     * The flag is always forwarded, but the event is logged only on a change. For example, false
     * then true logs "1", a second true logs nothing, and a later false logs "0". mLastLensHdr is
     * updated even when the engine is null.
     */
    fun enableLensHdr(enable: Boolean) {
        mVEImage?.enableLensHdr(enable)
        if (enable != mLastLensHdr) {
            try {
                val ext = JSONObject()
                ext.put("enable_lens_hdr", if (enable) "1" else "0")
                ApplogUtils.onEvent("vesdk_event_image_switch_lens_hdr", ext, "behavior", false, true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            mLastLensHdr = enable
        }
    }

    fun initLensHdrEngine(pathArray: Array<String>, count: Int, infoArray: IntArray) {
        mVEImage?.initLensHdrEngine(pathArray, count, infoArray)
    }

    fun enableSetAnimateEffect(enable: Boolean) {
        mVEImage?.enableSetAnimateEffect(enable)
    }

    fun enableSetAnimateSticker(enable: Boolean) {
        mVEImage?.enableSetAnimateSticker(enable)
    }

    fun enableMmap(enable: Boolean) {
        mVEImage?.enableMmap(enable)
    }

    fun requestRenderAlgorithm(type: Int = 1) {
        mVEImage?.requestRenderAlgorithm(type)
    }

    fun updateAlgorithmCache() {
        mVEImage?.updateAlgorithmCache()
    }

    /**
     * The native handle is destroyed before the surface callback is detached, and both references
     * are then cleared. The helper fields and runnableList are not reset here.
     */
    fun destory() {
        mVEImage?.destoryVEImage()
        mSurfaceView?.holder?.removeCallback(mSurfaceCallback)
        mSurfaceView = null
        mVEImage = null
    }

    /**
     * Only the view side is released: the engine stays alive. Clearing mSurfaceListener does not
     * change the existing mSurfaceCallback, which still holds the listener it was built with.
     */
    fun releaseSurface() {
        mSurfaceListener = null
        mSurfaceView?.holder?.removeCallback(mSurfaceCallback)
        mSurfaceView = null
    }

    fun resetEffectEngine() {
        mVEImage?.resetEffectEngine()
    }

    /**
     * The width and height are kept as floats for cutoutImage's mirroring. They are not passed to
     * the engine, which receives only the Surface.
     */
    fun initPreviewSurface(surface: Surface, width: Int, height: Int) {
        mVEImage?.initPreviewSurface(surface)
        mWidth = width.toFloat()
        mHeight = height.toFloat()
    }

    fun initOffScreenSurface(width: Int, height: Int) {
        mVEImage?.initOffScreenSurface(width, height)
    }

    fun destorySurface(surface: Surface) {
        mVEImage?.destorySurface(surface)
    }

    /**
     * The order is: add the image layer (non-offscreen flag false), notify, confirm the original
     * layer params, then render with the first-layer swap callback. When queued, the whole
     * sequence runs later. If the state is still not Changed at that point, the nested
     * doRenderLayerQueue queues its render again instead of drawing.
     */
    fun addNewLayer(path: String, displayDegree: Int, addNewLayer: OnLayerAddListener) {
        if (mSurfaceCallback.mState != VESurfaceCallback.SurfaceState.Changed) {
            runnableList.add(Runnable {
                mVEImage?.addNewLayer(path, displayDegree, false)
                addNewLayer.onLayerAdded()
                confrimOriginalLayerParams()
                doRenderLayerQueue(mFristLayerSwapCallback, true)
            })
        } else {
            mVEImage?.addNewLayer(path, displayDegree, false)
            addNewLayer.onLayerAdded()
            confrimOriginalLayerParams()
            doRenderLayerQueue(mFristLayerSwapCallback, true)
        }
    }

    /**
     * This path never checks the surface state or queues anything. It passes true for the
     * offscreen flag and renders through doRenderOffScreenLayerQueue, which calls the engine
     * directly.
     */
    fun addOffScreenLayer(path: String, displayDegree: Int, addNewLayer: OnLayerAddListener) {
        mVEImage?.addNewLayer(path, displayDegree, true)
        addNewLayer.onLayerAdded()
        confrimOriginalLayerParams()
        doRenderOffScreenLayerQueue()
    }

    /**
     * This follows the same sequence as addNewLayer, but it renders without the first-layer swap
     * callback.
     */
    fun replaceLayer(path: String, displayDegree: Int, replaceLayer: OnLayerReplaceListener) {
        if (mSurfaceCallback.mState != VESurfaceCallback.SurfaceState.Changed) {
            runnableList.add(Runnable {
                mVEImage?.replaceLayer(path, displayDegree, false)
                replaceLayer.onLayerReplace()
                confrimOriginalLayerParams()
                doRenderLayerQueue(null, true)
            })
        } else {
            mVEImage?.replaceLayer(path, displayDegree, false)
            replaceLayer.onLayerReplace()
            confrimOriginalLayerParams()
            doRenderLayerQueue(null, true)
        }
    }

    fun deleteLayer(layerId: String) {
        mVEImage?.deleteLayer(layerId)
    }

    fun selectLayerWithCoord(x: Float, y: Float) {
        mVEImage?.selectWithCoord(x, y)
    }

    fun selectLayerWithIndex(layerId: String) {
        mVEImage?.selectWithIndex(layerId)
    }

    fun cancelSelectedLayer() {
        mVEImage?.cancelSelect()
    }

    fun saveFinalDisplayLayerInfo() {
        mVEImage?.saveFinalDisplayLayerInfo()
    }

    fun doRenderEffect() {
        mVEImage?.doRenderEffect()
    }

    fun enableRenderInTimer(enable: Boolean) {
        mVEImage?.enableRenderInTimer(enable)
    }

    fun setRenderTimerFrameRate(rate: Int) {
        mVEImage?.setRenderTimerFrameRate(rate)
    }

    fun executeConfirmRender() {
        mVEImage?.executeConfirmRender()
    }

    fun confrimOriginalLayerParams() {
        mVEImage?.confrimOriginalLayerParams()
    }

    fun saveFinishLoadLayerInfo() {
        mVEImage?.saveFinishLoadLayerInfo()
    }

    fun updateLayerNeedAlgorithm(enable: Boolean) {
        mVEImage?.updateLayerNeedAlgorithm(enable)
    }

    /**
     * Both branches do the same work. The queued Runnable captures asyn and fristLayerSwapCallback
     * as they were at call time, and the callback fires only after the render call.
     */
    fun doRenderLayerQueue(
        fristLayerSwapCallback: FristLayerSwapCallback? = null,
        asyn: Boolean = true
    ) {
        if (mSurfaceCallback.mState != VESurfaceCallback.SurfaceState.Changed) {
            runnableList.add(Runnable {
                mVEImage?.renderLayerQueue(asyn)
                fristLayerSwapCallback?.onCallBack()
            })
        } else {
            mVEImage?.renderLayerQueue(asyn)
            fristLayerSwapCallback?.onCallBack()
        }
    }

    /**
     * This calls the engine with asyn=true directly, with no surface-state check, so it is used by
     * the offscreen add and replace paths.
     */
    fun doRenderOffScreenLayerQueue() {
        mVEImage?.renderLayerQueue(true)
    }

    /**
     * This returns null without an engine. executeSaveCurrentImage reads the array as [width,
     * height].
     */
    val currentLayerSize: IntArray?
        get() = if (mVEImage != null) {
            mVEImage!!.outputSize
        } else null
    val currentLayerId: String?
        get() = if (mVEImage != null) {
            mVEImage!!.currentLayerId
        } else null

    fun enableCanvas(canvasWidth: Int = 0, canvasHeight: Int = 0) {
        mVEImage?.enableCanvas(canvasWidth, canvasHeight)
    }

    fun enableViewTree() {
        mVEImage?.enableViewTree()
    }

    fun enableOpenGL3(enable: Boolean) {
        TEImageInterface.enableOpenGL3(enable)
    }

    fun enableRenderAutomation(enable: Boolean) {
        mVEImage?.enableRenderAutomation(enable)
    }

    fun doRotate(id: String, centerX: Float, centerY: Float, orientation: Float) {
        mVEImage?.rotate(id, centerX, centerY, orientation)
    }

    fun doCanvasRotate(id: String, alpha: Float, centerX: Float, centerY: Float) {
        mVEImage?.rotateCanvas(id, alpha, centerX, centerY)
    }

    fun doTranslate(
        id: String, centerX: Float, centerY: Float
    ) {
        mVEImage?.translate(id, centerX, centerY)
    }

    fun doCanvasTranslate(id: String, dx: Float, y: Float) {
        mVEImage?.translateCanvas(id, dx, y)
    }

    fun doScale(id: String, x: Float, y: Float, scaleX: Float, scaleY: Float) {
        mVEImage?.scale(id, x, y, scaleX, scaleY)
    }

    /**
     * This sets the pattern for the info-sticker calls: a negative id returns -100 without
     * reaching the engine, a missing engine returns -1, and otherwise the engine's own result is
     * returned.
     */
    fun doInfoStickerTranslateWithScreenResolution(id: Int, dx: Float, dy: Float): Int {
        return if (id < 0) -100 else mVEImage?.doInfoStickerTranslateWithScreenResolution(id, dx, dy) ?: -1
    }

    fun setInfoStickerScale(id: Int, sx: Float = 1.0f, sy: Float = 1.0f): Int {
        return if (id < 0) -100 else mVEImage?.setInfoStickerScale(id, sx, sy) ?: -1
    }

    /**
     * This holds the lock on this VEImage and sends the single scale to both axes. For example,
     * scale 2f becomes sx=2f and sy=2f through the three-argument overload, which repeats the id
     * check.
     */
    fun setInfoStickerScale(id: Int, scale: Float = 1.0f): Int {
        synchronized(this) {
            return if (id < 0) -100 else setInfoStickerScale(id, scale, scale)
        }
    }

    fun doCanvasScale(
        id: String, fx: Float, scaleFactorX: Float, scaleFactorY: Float,
        pivotY: Float
    ) {
        mVEImage?.scaleCanvas(id, fx, scaleFactorX, scaleFactorY, pivotY)
    }

    fun doInfoStickerRotate(id: Int, rotation: Float): Int {
        return if (id < 0) -100 else mVEImage?.doInfoStickerRotate(id, rotation) ?: -1
    }

    fun setInfoStickerPosition(id: Int, posX: Float, posY: Float): Int {
        return if (id < 0) -100 else mVEImage?.setInfoStickerPosition(id, posX, posY) ?: -1
    }

    fun setInfoStickerRotation(id: Int, rotation: Float): Int {
        return if (id < 0) -100 else mVEImage?.setInfoStickerRotation(id, rotation) ?: -1
    }

    fun setInfoStickerLayer(id: Int, layer: Int): Int {
        return if (id < 0) -100 else mVEImage?.setInfoStickerLayer(id, layer) ?: -1
    }

    fun setInfoStickerAlpha(id: Int, alpha: Float): Int {
        return if (id < 0) -100 else mVEImage?.setInfoStickerAlpha(id, alpha) ?: -1
    }

    /**
     * A negative id or a missing engine both yield null here, so a caller cannot tell the two
     * apart.
     */
    fun getInfoStickerPosition(id: Int): FloatArray? {
        return if (id < 0) null else mVEImage?.getInfoStickerPosition(id)
    }

    fun getInfoStickerBoundingBox(id: Int, applyTrans: Boolean = true): FloatArray? {
        return if (id < 0) null else mVEImage?.getInfoStickerBoundingBox(id, applyTrans)
    }

    /**
     * A negative id returns null. A missing engine, a null array or a negative first element
     * instead return an empty VELayerParams. The array must hold at least nine values, with pairs
     * at 1–2, 3–4, 5–6 and 7–8 for the lu, ld, ru and rd corners. For example,
     * [0,10,20,10,80,90,20,90,80] gives lu(10,20), ld(10,80), ru(90,20) and rd(90,80).
     */
    fun getInfoStickerBoundingBoxWithScreenResolution(id: Int, applyTrans: Boolean = true): VELayerParams? {
        if (id < 0) {
            return null
        }
        var coord = mVEImage?.getInfoStickerBoundingBoxWithScreenResolution(id, applyTrans)
        val result = VELayerParams()
        if (coord == null || coord[0] < 0) {
            return result
        }
        val lu = VELayerParams.Vec2()
        lu.x = coord[1]
        lu.y = coord[2]
        result.pointlu = lu
        val ld = VELayerParams.Vec2()
        ld.x = coord[3]
        ld.y = coord[4]
        result.pointld = ld
        val ru = VELayerParams.Vec2()
        ru.x = coord[5]
        ru.y = coord[6]
        result.pointru = ru
        val rd = VELayerParams.Vec2()
        rd.x = coord[7]
        rd.y = coord[8]
        result.pointrd = rd
        return result
    }

    fun clearEffect() {
        mVEImage?.clearEffect()
    }

    /**
     * The default size samples a 1x1 region at (x, y). The method returns null without an engine.
     */
    fun getPixelColor(
        x: Int, y: Int, xWithSize: Int = 1,
        yWithSize: Int = 1
    ): IntArray? {
        return mVEImage?.getPixelColor(x, y, xWithSize, yWithSize)
    }

    /**
     * This passes layerType -1, the same value executeRedoUndo uses by default.
     */
    fun getUndoRedoList(isCanvasMode: Boolean): ArrayList<VEUndoRedoBean>? {
        return getUndoRedoList(isCanvasMode, -1)
    }

    /**
     * 根据Layer类型获取可撤销的栈
     */
    fun getUndoRedoList(isCanvasMode: Boolean, layerType: Int): ArrayList<VEUndoRedoBean>? {
        return mWrapperUndoRedo?.getUndoRedoList(isCanvasMode, layerType)
    }

    fun executeRedoUndo(isRedo: Boolean, layerType: Int = -1, isCanvasMode: Boolean = false) {
        mWrapperUndoRedo?.executeRedoUndo(isRedo, layerType, isCanvasMode)
    }

    /**
     * This returns 0 when the undo/redo helper is missing, which looks the same as an empty list.
     */
    fun getUndoRedoListSize(isCanvasMode: Boolean): Int {
        return mWrapperUndoRedo?.getUndoRedoListSize(isCanvasMode) ?: 0
    }

    fun cacheCurrentFrame(path: String, isCanvasMode: Boolean = false): String? {
        return mWrapperUndoRedo?.cacheCurrentFrame(path, isCanvasMode)
    }

    fun enableLayerShow(show: Boolean) {
        mVEImage?.enableLayerShow(show)
    }

    fun updateWaterMask(x: Float, y: Float, scale: Float, enable: Boolean) {
        mVEImage?.updateWaterMask(x, y, scale, enable)
    }

    fun deleteWaterMask() {
        mVEImage?.deleteWaterMask()
    }

    fun addWaterMask(path: String, x: Float, y: Float, scale: Float, enable: Boolean) {
        mVEImage?.addWaterMask(path, x, y, scale, enable)
    }

    fun clearLiquefyBuffer() {
        mVEImage?.clearLiquefyBuffer()
    }

    /**
     * This returns -1 when the engine is missing and otherwise the engine's result.
     */
    fun addGroupLayer(params: Array<String>): Int {
        return mVEImage?.addGroupLayer(params) ?: -1
    }

    /**
     * The rectangle becomes five strings through Float.toString, with "0" appended last. For
     * example, (0.25f, 0.5f, 1f, 1f) becomes "0.25", "0.5", "1.0", "1.0", "0". The result comes
     * from addInfoSticker, so it is also logged.
     */
    fun addImageSticker(path: String, minx: Float, miny: Float, width: Float, height: Float): Int? {
        return addInfoSticker(
            path, arrayOf(
                minx.toString(),
                miny.toString(),
                width.toString(),
                height.toString(),
                0.toString()
            )
        )
    }

    /**
     * A null or empty path returns -100 before the engine is reached. Otherwise the path is added
     * with the single marker "lv_new_text".
     */
    fun addTextSticker(path: String?): Int {
        if (TextUtils.isEmpty(path)) {
            return -100
        }
        return addInfoSticker(path!!, arrayOf("lv_new_text"))
    }

    fun addTextStickerWithLayer(path: String?): Int {
        if (TextUtils.isEmpty(path)) {
            return -100
        }
        return addInfoSticker(path!!, arrayOf("veimage_infosticker_layer", "lv_new_text"))
    }

    /**
     * This builds exactly the same params array as addTextStickerWithLayer: the layer marker
     * followed by "lv_new_text".
     */
    fun addTextStickerIndependentLayer(path: String?): Int {
        if (TextUtils.isEmpty(path)) {
            return -100
        }
        return addInfoSticker(path!!, arrayOf("veimage_infosticker_layer", "lv_new_text"))
    }

    /**
     * The path type is non-null, but an empty path still returns -100. param goes through as the
     * second array element, after the template marker.
     */
    fun addInfoStickerTemplate(path: String, param: String): Int {
        if (TextUtils.isEmpty(path)) {
            return -100
        }
        return addInfoSticker(path, arrayOf("lv_info_sticker_template", param))
    }

    fun addInfoStickerTemplateIndependentLayer(path: String, param: String): Int {
        if (TextUtils.isEmpty(path)) {
            return -100
        }
        return addInfoSticker(path, arrayOf("veimage_infosticker_layer", "lv_info_sticker_template", param))
    }

    /**
     * Only an empty json is rejected with -100. Unlike the transform setters, a negative id is
     * passed through to the engine.
     */
    fun updateInfoStickerTemplateParam(id: Int, json: String): Int {
        return if (TextUtils.isEmpty(json)) {
            -100
        } else mVEImage?.updateInfoStickerTemplateParam(id, json) ?: -1
    }

    /**
     * This returns an empty string when the engine is missing, never null.
     */
    fun getInfoStickerTemplateParam(id: Int): String {
        return mVEImage?.getInfoStickerTemplateParam(id) ?: ""
    }

    /**
     * Every sticker-adding method above ends here. The event is logged on every call, even when
     * ret is -1 because the engine is missing or the add failed.
     */
    fun addInfoSticker(path: String, params: Array<String>? = null): Int {
        val ret = mVEImage?.addInfoSticker(path, params) ?: -1
        try {
            ApplogUtils.onEvent("vesdk_event_image_add_info_sticker", null, "behavior", false, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * This adds the path with only the layer marker and discards the returned sticker id.
     */
    fun addInfoStickerAsLayer(path: String) {
        val params = arrayOf("veimage_infosticker_layer")
        addInfoSticker(path, params)
    }

    /**
     * Both branches are identical, so the color layer is always added at once. Only the render
     * that follows can be queued, through doRenderLayerQueue. Unlike the image-layer paths, no
     * original layer params are confirmed.
     */
    fun addColorLayer(r: Int, g: Int, b: Int, addNewLayer: OnLayerAddListener) {
        if (mSurfaceCallback.mState != VESurfaceCallback.SurfaceState.Changed) {
            mVEImage?.addColorLayer(r, g, b)
            addNewLayer.onLayerAdded()
            doRenderLayerQueue(null, true)
        } else {
            mVEImage?.addColorLayer(r, g, b)
            addNewLayer.onLayerAdded()
            doRenderLayerQueue(null, true)
        }
    }

    /**
     * Like addColorLayer, the add always runs immediately, and only doRenderLayerQueue may defer
     * the render. No confirm step is made.
     */
    fun addTransparentLayer(width: Int, height: Int, addNewLayer: OnLayerAddListener) {
        if (mSurfaceCallback.mState != VESurfaceCallback.SurfaceState.Changed) {
            mVEImage?.addTransparentLayer(width, height)
            addNewLayer.onLayerAdded()
            doRenderLayerQueue(null, true)
        } else {
            mVEImage?.addTransparentLayer(width, height)
            addNewLayer.onLayerAdded()
            doRenderLayerQueue(null, true)
        }
    }

    /**
     * This queues like replaceLayer when the surface is not Changed, but it skips
     * confrimOriginalLayerParams before rendering.
     */
    fun replacePanoramicLayer(key: String, path: String, replaceLayer: OnLayerReplaceListener) {
        if (mSurfaceCallback.mState != VESurfaceCallback.SurfaceState.Changed) {
            runnableList.add(Runnable {
                mVEImage?.replacePanoramicLayer(key, path)
                replaceLayer.onLayerReplace()
                doRenderLayerQueue(null, true)
            })
        } else {
            mVEImage?.replacePanoramicLayer(key, path)
            replaceLayer.onLayerReplace()
            doRenderLayerQueue(null, true)
        }
    }

    /**
     * This is the offscreen counterpart of replaceLayer: flag true, no state check, and a direct
     * offscreen render.
     */
    fun replaceOffScreenLayer(path: String, displayDegree: Int, replaceLayer: OnLayerReplaceListener) {
        mVEImage?.replaceLayer(path, displayDegree, true)
        replaceLayer.onLayerReplace()
        confrimOriginalLayerParams()
        doRenderOffScreenLayerQueue()
    }

    /**
     * pathArray is built once as [bufferPath, filePath] and shared by the queued Runnable, so the
     * engine receives the buffer path first in both branches.
     */
    fun addNewLayerWithBuffer(
        bufferPath: String, filePath: String,
        width: Int, height: Int, displayDegree: Int, addNewLayer: OnLayerAddListener
    ) {
        val pathArray = arrayOf(bufferPath, filePath)
        if (mSurfaceCallback?.mState != VESurfaceCallback.SurfaceState.Changed) {
            runnableList.add(Runnable {
                mVEImage?.addNewLayerWithBuffer(pathArray, width, height, displayDegree, false)
                addNewLayer.onLayerAdded()
                confrimOriginalLayerParams()
                doRenderLayerQueue(null, true)
            })
        } else {
            mVEImage?.addNewLayerWithBuffer(pathArray, width, height, displayDegree, false)
            addNewLayer.onLayerAdded()
            confrimOriginalLayerParams()
            doRenderLayerQueue(null, true)
        }
    }

    /**
     * This is the offscreen variant: no queuing, flag true, and a direct offscreen render after
     * confirming params.
     */
    fun addOffScreenLayerWithBuffer(
        bufferPath: String, filePath: String, width: Int,
        height: Int, displayDegree: Int, addNewLayer: OnLayerAddListener
    ) {
        mVEImage?.addNewLayerWithBuffer(
            arrayOf(
                bufferPath, filePath
            ), width, height, displayDegree, true
        )
        addNewLayer.onLayerAdded()
        confrimOriginalLayerParams()
        doRenderOffScreenLayerQueue()
    }

    /**
     * With autoRender false, the replacement and the confirm step still happen, but nothing is
     * drawn until the caller invokes doRenderLayerQueue.
     */
    fun replaceLayerWithBuffer(
        bufferPath: String, filePath: String,
        width: Int, height: Int, displayDegree: Int,
        replaceLayer: OnLayerReplaceListener,
        autoRender: Boolean = true
    ) {
        val pathArray = arrayOf(bufferPath, filePath)
        if (mSurfaceCallback.mState != VESurfaceCallback.SurfaceState.Changed) {
            runnableList.add(Runnable {
                mVEImage?.replaceLayerWithBuffer(pathArray, width, height, displayDegree, false)
                replaceLayer.onLayerReplace()
                confrimOriginalLayerParams()
                if (autoRender) {
                    doRenderLayerQueue(null, true)
                }
            })
        } else {
            mVEImage?.replaceLayerWithBuffer(pathArray, width, height, displayDegree, false)
            replaceLayer.onLayerReplace()
            confrimOriginalLayerParams()
            if (autoRender) {
                doRenderLayerQueue(null, true)
            }
        }
    }

    fun replaceOffScreenLayerWithBuffer(
        bufferPath: String, filePath: String, width: Int,
        height: Int, displayDegree: Int, replaceLayer: OnLayerReplaceListener
    ) {
        mVEImage?.replaceLayerWithBuffer(
            arrayOf(
                bufferPath, filePath
            ), width, height, displayDegree, true
        )
        replaceLayer.onLayerReplace()
        confrimOriginalLayerParams()
        doRenderOffScreenLayerQueue()
    }

    /**
     * This queues or runs like addNewLayer but, as with replacePanoramicLayer, it does not confirm
     * original layer params.
     */
    fun addPanoramicLayer(key: String, path: String, addNewLayer: OnLayerAddListener) {
        if (mSurfaceCallback?.mState != VESurfaceCallback.SurfaceState.Changed) {
            runnableList.add(Runnable {
                mVEImage?.addPanoramicLayer(key, path)
                addNewLayer.onLayerAdded()
                doRenderLayerQueue(null, true)
            })
        } else {
            mVEImage?.addPanoramicLayer(key, path)
            addNewLayer.onLayerAdded()
            doRenderLayerQueue(null, true)
        }
    }

    fun enableImageMatting(path: String?, enable: Boolean) {
        mWrapperBrush?.enableImageMatting(path, enable)
    }

    fun enableEraseMatting(path: String?, enable: Boolean) {
        mWrapperBrush?.enableEraseMatting(path, enable)
    }

    fun setEraseMattingMask(path: String) {
        mWrapperBrush?.setEraseMattingMask(path)
    }

    fun setSmartMattingMask(path: String, type: Int) {
        mWrapperBrush?.setSmartMattingMask(path, type)
    }

    fun setEffectTextureCachePathAndSize(cachePath: String, width: Int, height: Int) {
        mWrapperBrush?.setEffectTextureCachePathAndSize(cachePath, width, height)
    }

    fun beginStickerBrush(stickerId: Int) {
        mWrapperBrush?.beginStickerBrush(stickerId)
    }

    fun endStickerBrush() {
        mWrapperBrush?.endStickerBrush()
    }

    fun clearStickerBrush(stickerId: Int) {
        mWrapperBrush?.clearStickerBrush(stickerId)
    }

    fun undoRedoStickerBrush(isRedo: Boolean, stickerId: Int) {
        mWrapperBrush?.undoRedoStickerBrush(isRedo, stickerId)
    }

    /**
     * This parses a "key:value;key:value" string. For example,
     * "undoCount:2;boxLeft:0.1;boxRight:0.9;boxTop:0.2;boxBottom:0.8" gives undoCount 2 and
     * boundingBox [0.1, 0.9, 0.2, 0.8], with top at index 2 and bottom at index 3. Any value equal
     * to "nan" discards the whole result as null, and unknown keys are ignored. Every segment,
     * including the last, must contain a colon, or info[1] throws.
     */
    fun getStickerBrushState(stickerId: Int): VEStickerBrushParams? {
        var result: VEStickerBrushParams? = null
        val state = mWrapperBrush?.getStickerBrushState(stickerId)
        if (state != null) {
            result = VEStickerBrushParams()
            val infos = state.split(";".toRegex()).toTypedArray()
            for (tag in infos) {
                val info = tag.split(":".toRegex()).toTypedArray()
                if (info[1] == "nan") {
                    return null
                }
                when (info[0]) {
                    "undoCount" -> result.undoCount = info[1].toFloat()
                    "redoCount" -> result.redoCount = info[1].toFloat()
                    "strokeSize" -> result.strokeSize = info[1].toFloat()
                    "boxLeft" -> result.boundingBox[0] = info[1].toFloat()
                    "boxRight" -> result.boundingBox[1] = info[1].toFloat()
                    "boxBottom" -> result.boundingBox[3] = info[1].toFloat()
                    "boxTop" -> result.boundingBox[2] = info[1].toFloat()
                }
            }
        }
        return result
    }

    fun setStickerBrushParams(brushParams: String) {
        mWrapperBrush?.setStickerBrushParams(brushParams)
    }

    fun setStickerBrushResource(resourcePath: String) {
        mWrapperBrush?.setStickerBrushResource(resourcePath)
    }

    fun cutoutImageV1(id: String, x1: Float, y1: Float, x2: Float, y2: Float) {
        mVEImage?.cutoutImage(id, x1, y1, x2, y2)
    }

    /**
     * The second corner is mirrored, x against mWidth and y against mHeight, while the first corner
     * passes through unchanged. For example, with a 1080x1920 surface, (x2, y2) = (100, 300) reaches
     * the native side as (980, 1620). Both stay 0 until initPreviewSurface runs, so before that the
     * second corner is simply negated. cutoutImageV1 passes all four values as given.
     */
    fun cutoutImage(id: String, x1: Float, y1: Float, x2: Float, y2: Float) {
        mVEImage?.cutoutImage(id, x1, y1, mWidth - x2, mHeight - y2)
    }

    /**
     * brushType defaults to 0L and is forwarded unchanged with the colour and stroke size to the
     * brush helper.
     */
    fun setStrokeRgba(path: String, red: Float, green: Float, blue: Float, strokeSize: Float, brushType: Long = 0L) {
        mWrapperBrush?.setStrokeRgba(path, red, green, blue, strokeSize, brushType)
    }

    fun setPaintBrushEnable(id: String, path: String, enableOrDisable: Boolean) {
        mWrapperBrush?.setPaintBrushEnable(id, path, enableOrDisable)
    }

    /**
     * 设置2D笔触笔刷
     */
    fun setPaintParams(
        path: String,
        opacity: Float = -1f,
        useSmooth: Float = -1f,
        xInPixelSpace: Float = -1f,
        yInPixelSpace: Float = -1f,
        strokeSize: Float = -1f,
        angle: Float = -1f,
        mapDist: Float = -1f,
        mapJitter: Float = -1f,
        paintBrushType: Int = Brush2dType.BRUSH2D_TYPE_COLOR.ordinal
    ) {
        // The -1f defaults are forwarded as they are. This method does not substitute any value
        // for parameters the caller leaves out.
        mWrapperBrush?.setPaintParams(
            path,
            opacity,
            useSmooth,
            xInPixelSpace,
            yInPixelSpace,
            strokeSize,
            angle,
            mapDist,
            mapJitter,
            paintBrushType
        )
    }

    fun undoRedoBursh(path: String, isUndo: Boolean) {
        mWrapperBrush?.undoRedoBursh(path, isUndo)
    }

    fun clearBursh(path: String) {
        mWrapperBrush?.clearBursh(path)
    }

    fun setBackgroundBoxCount(v: Float) {
        mVEImage?.setBackgroundBoxCount(v)
    }

    fun setBackGroundColor(color: Int) {
        mVEImage?.setBackgroundColor(color)
    }

    fun setBackGroundImage(imagePath: String) {
        mVEImage?.setBackGroundImage(imagePath)
    }

    fun removeBackGroundImage() {
        mVEImage?.removeBackGroundImage()
    }

    fun setComposerResource(path: String) {
        mVEImage?.setComposerResource(path)
    }

    // 强度小于0或路径为空时清除，大于1时截断为1
    fun setEffectHDRFilter(path: String?, intensity: Float = 1.0f) {
        // Tracing the existing rule: (null, 0.5f) becomes ("", 0f), ("a", 1.7f) becomes ("a", 1f),
        // and ("a", -0.2f) becomes ("", 0f). An empty but non-null path keeps its intensity, and a
        // NaN intensity passes both checks unchanged.
        var filePath = path
        var res = intensity
        if (res < 0 || path == null) {
            filePath = ""
            res = 0f
        }
        if (res > 1) {
            res = 1f
        }
        mVEImage?.setEffectHDRFilter(filePath, res)
    }

    fun setAdaptStickerAmazingForAndroid(enable: Boolean) {
        mVEImage?.setAdaptStickerAmazingForAndroid(enable)
    }

    /**
     * Only setComposerSlideFilter reads and writes these two fields. Both start empty, so a first
     * call with two empty paths logs no filter event.
     */
    private var mLastLeftFilter: String = ""
    private var mLastRightFilter: String = ""
    fun setStickerFilterNew(
        id: String, leftPath: String, rightPath: String = "", intensity: Float = 1.0f, modify: Float = 1.0f,
        saturation: Float = 1.0f
    ) {
        mVEImage?.setStickerFilterNew(id, leftPath, rightPath, intensity, modify, saturation)
    }

    /**
     * Cancelling is done by sending empty left and right paths with intensity, modify and
     * saturation all at 1f through setStickerFilterNew.
     */
    fun cancelStickerFilterNew(id: String) {
        setStickerFilterNew(id, "", "", 1f, 1f, 1f)
    }

    fun setStickerFilter(
        id: String, leftpath: String, rightpath: String = "", intensity: Float = 1.0f, time: Float = 1.0f
    ) {
        mVEImage?.setStickerFilter(id, leftpath, rightpath, intensity, time)
    }

    /**
     * Unlike cancelStickerFilterNew, this calls the engine directly with empty paths and 1f
     * values.
     */
    fun cancelStickerFilter(id: String) {
        mVEImage?.setStickerFilter(id, "", "", 1f, 1f)
    }

    fun setComposerSlideFilter(
        id: String, leftpath: String, rightpath: String = "", intensity: Float = 1.0f,
        saturation: Float = 1.0f
    ) {
        // The engine always receives the call, but the filter event is logged only when the left
        // or right path differs from the last pair. For example, ("a", "") then ("a", "") logs
        // once, and then ("a", "b") logs again. The pair is remembered even when the engine is
        // null.
        mVEImage?.setComposerSlideFilter(id, leftpath, rightpath, intensity, saturation)
        if (!mLastLeftFilter.equals(leftpath) || !mLastRightFilter.equals(rightpath)) {
            try {
                ApplogUtils.onEvent("vesdk_event_image_add_filter", null, "behavior", false, true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            mLastLeftFilter = leftpath
            mLastRightFilter = rightpath
        }
    }

    fun setOneValueFilter(id: String, path: String, value: Float = 2f) {
        mVEImage?.setOneValueFilter(id, path, value)
    }

    fun removeComposerFilter(id: String, removeTag: String, removePath: String, value: String) {
        mVEImage?.removeComposerFilter(id, removeTag, removePath, value)
    }

    fun setMultiValueFilter(id: String, path: String, valueMap: Map<String, Float>) {
        mVEImage?.setMultiValueFilter(id, path, valueMap)
    }

    fun removeComposerWithoutUndo(removeTag: String, removePath: String) {
        mVEImage?.removeComposerWithoutUndo(removeTag, removePath)
    }

    fun updateComposerNode(id: String, path: String, intensity: Float) {
        mVEImage?.updateComposerNode(id, path, intensity)
    }

    fun saveCustomContrastImage(path: String, flag: Boolean) {
        mVEImage?.customContrastImage(path, flag)
    }

    fun sendMsgToEffect(msgId: Int = 0, arg1: Long = 0L, arg2: Long = 0L, arg3: String = "") {
        mVEImage?.sendMsgToEffect(msgId, arg1, arg2, arg3)
    }

    /**
     * An empty json returns -100. Otherwise this returns the engine's result, or -1 when no engine
     * exists.
     */
    fun updateTextSticker(id: Int, json: String): Int {
        return if (TextUtils.isEmpty(json)) {
            -100
        } else mVEImage?.updateText(id, json) ?: -1
    }

    fun removeInfoSticker(id: Int) {
        mVEImage?.removeInfoSticker(id)
    }

    /**
     * This returns -1 when the brush helper is missing, otherwise the helper's result for the
     * cache path.
     */
    fun addBrushSticker(cachePath: String): Int {
        return if (mWrapperBrush != null) mWrapperBrush!!.addBrushSticker(cachePath) else -1
    }

    fun enableFaceBeautify(
        enableLog: Boolean,
        enable: Boolean = true,
        isForceMulti: Boolean = false,
        useGPU: Boolean = false
    ) {
        mVEImage?.enableFaceBeautify(enableLog, enable, isForceMulti, useGPU)
    }

    /**
     * The ordinal is sent, not the scale property. The two match today (Original=0 through
     * ForceOriginal=3), but reordering the enum would change what the engine receives even if
     * scale stayed the same.
     */
    fun executeContrast(state: ContrastState) {
        mVEImage?.contrastImage(state.ordinal)
    }

    fun setLayerBlendMode(blendMode: Float) {
        mVEImage?.setLayerBlendMode(blendMode)
    }

    fun setLayerAlpha(alpha: Float) {
        mVEImage?.setLayerAlpha(alpha)
    }

    /**
     * The defaults describe the rectangle (0, 0, 1, 1).
     */
    fun setLayerCanvasRect(
        x: Float = 0.toFloat(),
        y: Float = 0.toFloat(), width: Float = 1.toFloat(),
        height: Float = 1.toFloat()
    ) {
        mVEImage?.setLayerCanvasRect(x, y, width, height)
    }

    fun enableUndoRedo() {
        mWrapperUndoRedo?.enableUndoRedo()
    }

    fun decodeBufferToLocalPath(srcPath: String, localPath: String): IntArray? {
        return mVEImage?.decodeBufferToLocalPath(srcPath, localPath)
    }

    fun enableMirror(lrOrTb: Int = 0) {
        mVEImage?.enableMirror(lrOrTb)
    }

    fun executeConfirmParams() {
        mWrapperUndoRedo?.executeConfirmParams()
    }

    fun saveCurrentLayerInfoToTemp() {
        mVEImage?.saveCurrentLayerInfoToTemp()
    }

    fun applyCurrentLayerInfoFromTemp() {
        mVEImage?.applyCurrentLayerInfoFromTemp()
    }

    /**
     * The new callback applies to later addNewLayer calls, and also to queued ones that have not
     * run yet, because they read the field when they execute.
     */
    fun setFristLayerSwapCallback(callback: FristLayerSwapCallback?) {
        mFristLayerSwapCallback = callback
    }

    /**
     * This parses a "key:value;..." string. Point keys (position, scaleXY and the four corners)
     * hold "x,y". For example, "layerId:5;position:0.5,0.25;rotation:90" gives layerId "5",
     * position (0.5, 0.25) and rotation 90. Any "nan" value or coordinate makes the result null,
     * unknown keys are skipped, and a missing engine also gives null.
     */
    fun queryLayerParams(onlySelectedLayer: Boolean = false, isIindependentLayer: Boolean = false): VELayerParams? {
        val attrString = mVEImage?.queryLayerParams(onlySelectedLayer, isIindependentLayer)
        var layerParams: VELayerParams? = null
        if (attrString != null) {
            layerParams = VELayerParams()
            val tags = attrString.split(";".toRegex()).toTypedArray()
            for (tag in tags) {
                val data = tag.split(":".toRegex()).toTypedArray()
                if (data[1] == "nan") {
                    return null
                }
                when (data[0]) {
                    "layerId" -> layerParams.layerId = data[1]
                    "position", "scaleXY", "pointlu", "pointru", "pointrd", "pointld" -> {
                        val positions = data[1].split(",".toRegex()).toTypedArray()
                        if (positions[0] == "nan" || positions[1] == "nan") {
                            return null
                        }
                        val pVec2 = VELayerParams.Vec2()
                        pVec2.x = positions[0].toFloat()
                        pVec2.y = positions[1].toFloat()
                        when (data[0]) {
                            "position" -> layerParams.position = pVec2
                            "scaleXY" -> layerParams.scaleXY = pVec2
                            "pointlu" -> layerParams.pointlu = pVec2
                            "pointru" -> layerParams.pointru = pVec2
                            "pointrd" -> layerParams.pointrd = pVec2
                            "pointld" -> layerParams.pointld = pVec2
                        }
                    }
                    "rotation" -> layerParams.rotation = data[1].toFloat()
                    "width" -> layerParams.width = data[1].toFloat()
                    "height" -> layerParams.height = data[1].toFloat()
                }
            }
        }
        return layerParams
    }

    /**
     * The engine must exist before the brush helper is asked. Both a missing engine and a missing
     * helper return -1, and range defaults to 17.5f.
     */
    fun addMagnifier(viewX: Float, viewY: Float, range: Float = 17.5f, flag: Boolean = false): Int {
        return if (mVEImage == null) {
            -1
        } else updateMagnifier(viewX, viewY, range, flag)
    }

    fun updateMagnifier(viewX: Float, viewY: Float, range: Float = 17.5f, flag: Boolean = false): Int {
        return if (mWrapperBrush != null) {
            mWrapperBrush!!.updateMagnifier(viewX, viewY, range, flag)
        } else -1
    }

    fun removeMagnifier(flag: Boolean = false): Int {
        return if (mWrapperBrush != null) {
            mWrapperBrush!!.removeMagnifier(flag)
        } else -1
    }

    /**
     * The default region is (0, 0, 1, 1). Without the brush helper, the result is false.
     */
    fun isBrushOverlapped(
        path: String, minx: Float = 0.0f, miny: Float = 0.0f, width: Float = 1.0f, height: Float = 1.0f
    ): Boolean {
        return mWrapperBrush?.isBrushOverlapped(path, minx, miny, width, height) ?: false
    }

    fun updateVectorGraphicsParamsWithId(id: Int, geometryID: String, geometryParams: String, resetGeometry: Boolean) {
        mWrapperVector?.updateVectorGraphicsParamsWithId(id, geometryID, geometryParams, resetGeometry)
    }

    fun getVectorGraphicsParamsWithId(id: Int, geometryID: String): String? {
        return mWrapperVector?.getVectorGraphicsParamsWithId(id, geometryID)
    }

    fun setVectorGraphicsBrushEnable(id: Int, enable: Boolean) {
        mWrapperVector?.setVectorGraphicsBrushEnable(id, enable)
    }

    fun undoRedoVectorGraphics(id: Int, isUndo: Boolean) {
        mWrapperVector?.undoRedoVectorGraphics(id, isUndo)
    }

    fun addVectorGraphicsWithParams(id: Int, path: String, params: String = "") {
        mWrapperVector?.addVectorGraphicsWithParams(id, path, params)
    }

    fun removeVectorGraphicsWithId(id: Int, geometryID: String) {
        mWrapperVector?.removeVectorGraphicsWithId(id, geometryID)
    }

    fun getVectorCurrentGraphics(id: Int): String? {
        return mWrapperVector?.getVectorCurrentGraphics(id)
    }

    /**
     * This returns null, not -1, when the vector helper is missing.
     */
    fun addVectorSticker(path: String): Int? {
        return if (mWrapperVector != null) mWrapperVector!!.addVectorSticker(path) else null
    }

    /**
     * The save is timed in milliseconds with System.currentTimeMillis, and the result and the
     * duration are both logged. Without an engine, result is -1 and that failure is still logged,
     * with a near-zero time.
     */
    fun executeSaveCurrentImage(path: String, isEnableWaterMark: Boolean = false, isJpeg: Boolean = false): Int {
        val startTime = System.currentTimeMillis()
        val result = mVEImage?.saveCurrentImage(path, isEnableWaterMark, isJpeg) ?: -1
        val endTime = System.currentTimeMillis()
        try {
            val ext = JSONObject()
            ext.put("export_success", result)
            ext.put("export_image_time", endTime - startTime)
            ApplogUtils.onEvent("vesdk_event_image_export", ext, "behavior", false, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 获取当前帧输出后的bitmap
     */
    fun executeSaveCurrentImage(): Bitmap? {
        // An ARGB_8888 bitmap is sized from outputSize and filled with width and height set to -1.
        // A missing engine or a negative or null save result yields null. Elvis binds tighter than
        // <, so a null result counts as -1.
        val size = mVEImage?.outputSize
        var bmp: Bitmap? = null
        if (size != null) {
            bmp = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)
            val isSave = mVEImage?.saveCurrentImage(bmp, -1, -1)
            if (isSave ?: -1 < 0) {
                return null
            }
        }
        return bmp
    }

    /**
     * 将当前帧保存到指定的 ARGB_8888 bitmap
     *
     * @param bitmap bitmap
     * @param width  指定宽 大于0，则尝试使用指定大小，否则为渲染图像大小
     * @param height 指定高 大于0，则尝试使用指定大小，否则为渲染图像大小
     * @return 尺寸或格式不符时为 -1，未初始化时为 null
     */
    fun executeSaveCurrentImageWithBitmap(bitmap: Bitmap, width: Int = -1, height: Int = -1): Int? {
        // For example, width 720 and height 1280 require a 720x1280 ARGB_8888 bitmap. If either
        // dimension is 0 or less, the bitmap is checked against outputSize instead, but the given
        // values are still passed to the engine. In that branch outputSize must not be null, or !!
        // throws.
        if (mVEImage != null) {
            if (width > 0 && height > 0) {
                if ((width != bitmap.width || height != bitmap.height) || bitmap.config != Bitmap.Config.ARGB_8888) {
                    return -1
                }
            } else {
                val size = mVEImage?.outputSize
                if (size!![0] != bitmap.width || size[1] != bitmap.height || bitmap.config != Bitmap.Config.ARGB_8888) {
                    return -1
                }
            }
            return mVEImage!!.saveCurrentImage(bitmap, width, height)
        }
        return null
    }

    fun processGestureEvent(
        command: String,
        path: String,
        type: Int,
        x: Float,
        y: Float,
        lastX: Float,
        lastY: Float,
        scale: Float = 0f,
        fingerCount: Int = 2
    ) {
        // scale defaults to 0f and fingerCount to 2. All the other arguments go to the engine as
        // given.
        mVEImage?.processGestureEvent(command, path, type, x, y, lastX, lastY, scale, fingerCount)
    }

    /**
     * This returns the live list, not a copy. Within this class entries are only ever added, so
     * running and removing them is up to the caller.
     */
    fun getRunnableList(): MutableList<Runnable> {
        return runnableList
    }

    /**
     * The ordinal, not scale, is what executeContrast sends.
     */
    enum class ContrastState(val scale: Int) {
        Original(0),
        Last(1),
        Custom(2),
        ForceOriginal(3)
    }

    interface VEImageFaceInfoCallback {
        fun onResult(attributeInfo: VEImageFAttributeInfo?, detectInfo: VEImageFDetectInfo?)

        /**
         * Each constant is a distinct power of two, so the values can be combined with bitwise OR.
         */
        companion object {
            const val EYEINFO = 1
            const val EYEBROW = 2
            const val LIP = 4
            const val IRIS = 8
        }
    }

    interface VEImageSkeletonDetectCallback {
        fun onResult(skeletonInfo: VEImageSkeletonInfo)
    }

    interface VEImageSceneDetectCallback {
        fun onResult(sceneInfo: SceneDetectInfo)
    }

    /**
     * setRenderType sends ordinal, so the declaration order here fixes the integer values.
     */
    enum class VERenderType {
        NORMAL,
        PBO,
        PBO_TWO,
        EGLIMAGE
    }

    companion object {
        @JvmStatic
        fun decodeBufferToLocalPathStatic(
            srcPath: String,
            localPath: String,
            width: Int,
            height: Int,
            enableMip: Boolean = false,
            enableSharpen: Boolean = false
        ): IntArray? {
            return TEImageInterface.decodeBufferToLocalPathStatic(srcPath, localPath, width, height, enableMip, enableSharpen)
        }
    }
}
