/*
 * Wraps the video editor SDK to lay out a master video, a picture-in-picture overlay and a third
 * image track on one canvas, and to export the result. The usual call order is init,
 * installAssets, createEditor, addVideoTrack, prepare and setDisplayMode, then play or
 * compileVideo. Each track gets a transform filter, and the overlay also gets a mask filter; the
 * param objects and returned indices are kept in fields, mutated in place and pushed back with
 * updateTrackFilterParam. saveVeParams and restoreEditor carry paths, volumes and transforms
 * across an editor rebuild.
 */
package com.quasavex.assistantphone.connect.ve;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.vesdk.VEAudioEncodeSettings;
import com.ss.android.vesdk.VEEditor;
import com.ss.android.vesdk.VEEditorSettings;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VESDK;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.VEUtils;
import com.ss.android.vesdk.VEVideoEncodeSettings;
import com.ss.android.vesdk.filterparam.VEAmazingFilterParam;
import com.ss.android.vesdk.filterparam.VECanvasFilterParam;
import com.ss.android.vesdk.filterparam.VEVideoTransformFilterParam;

import app.util.text.TextHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class VeSdk implements Ve {

    private static final String TAG = "VeSdk";

    /**
     * Written once by getInstance; volatile so the instance built inside the lock is seen fully by
     * other threads.
     */
    private static volatile Ve singleton = null;

    /**
     * Layout mode: 0 selects the portrait 720x1280 canvas, and any other value given to
     * createEditor selects 1280x720. setDisplayMode also overwrites it without changing mWidth or
     * mHeight.
     */
    private int mMode = 0;

    /**
     * Defaults to the portrait size; createEditor resets both from the mode, and compileVideo
     * encodes at this size.
     */
    private int mWidth = 720;
    private int mHeight = 1280;

    /**
     * Non-null only between createEditor and destroyEditor; most public calls check it, but the
     * transform methods assume it is set.
     */
    private VEEditor mEditor;
    /**
     * Track sizes after rotation, used as aspect ratios when fitting each track into a rectangle.
     */
    private VESize mMasterTrackSize;
    private VESize mOverlayTrackSize;

    /**
     * 主轨道索引
     */
    private int mMasterTrackIndex = -1;

    /**
     * 主轨道帧位置变换参数索引
     */
    private int mMasterTransformFilterIndex = -1;

    /**
     * 画中画轨道索引
     */
    private int mOverlayTrackIndex = -1;

    /**
     * 画中画可视区域变换参数索引
     */
    private int mOverlayTransformFilterIndex = -1;

    /**
     * 视频区域效果索引
     */
    private int mOverlayAmazingFilterIndex = -1;

    /**
     * 外部视频轨道索引
     */
    private int mExternalTrackIndex = -1;

    /**
     * 外部视频轨道帧位置参数索引
     */
    private int mExternalTransformFilterIndex = -1;

    /**
     * Filter params stay owned by this class and are edited in place; every change must be
     * followed by updateTrackFilterParam with the matching index, or the editor keeps the old
     * values.
     */
    private VEVideoTransformFilterParam mMasterTransformFilterParam;
    @Nullable private VEVideoTransformFilterParam mOverlayTransformFilterParam;
    private VEVideoTransformFilterParam mExternalTransformFilterParam;

    private VEAmazingFilterParam mOverlayAmazingFilterParam;

    /**
     * The overlay fitted inside the whole output; overlay scale factors are relative to its size,
     * so updateOverlayTransform multiplies its width and height by scaleFactor.
     */
    private RectF mOriginVideoRect = new RectF();

    private String mWorkspace;

    /**
     * Held weakly so the singleton does not keep an Activity alive; callers must check get() for
     * null.
     */
    private WeakReference<Context> mContext;

    /**
     * Survives destroyEditor so restoreEditor can rebuild the same composition.
     */
    private VeParams mVeParams = new VeParams();

    private VeSdk() {
    }

    /**
     * Swaps flipped edges, e.g. (10, 0, 2, 5) becomes (2, 0, 10, 5), so width() and height() are
     * never negative.
     */
    private static RectF absRect(RectF rect) {
        RectF absRect = new RectF(rect);
        if (rect.left > rect.right) {
            absRect.left = rect.right;
            absRect.right = rect.left;
        }
        if (rect.top > rect.bottom) {
            absRect.top = rect.bottom;
            absRect.bottom = rect.top;
        }
        return absRect;
    }

    /**
     * Adds the image track over the given range and attaches a transform filter with default
     * values so display modes can move, scale and rotate it later.
     */
    private void addExternalTrack(String path, int trimIn, int trimOut) {
        mExternalTrackIndex = mEditor.addExternalVideoTrack(
                path,
                trimIn,
                trimOut,
                trimIn,
                trimOut,
                10
        );

        // The filter must be registered before its index exists; the update right after pushes the
        // initial values.
        mExternalTransformFilterParam = new VEVideoTransformFilterParam();
        mExternalTransformFilterIndex = mEditor.addTrackFilter(
                0,
                mExternalTrackIndex,
                mExternalTransformFilterParam
        );
        mEditor.updateTrackFilterParam(mExternalTransformFilterIndex, mExternalTransformFilterParam);
    }

    /**
     * Sets up the editor with the master file as its first track, on a canvas of the current
     * output size, and attaches the master transform filter.
     */
    private void addMasterTrack(String path, VEUtils.VEVideoFileInfo videoFileInfo, int trimIn, int trimOut) {
        int rotation = videoFileInfo.rotation;
        // A 1920x1080 file with rotation 90 is shown upright as 1080x1920, so width and height
        // swap for 90 and 270 degrees.
        if (rotation == 90 || rotation == 270) {
            mMasterTrackSize = new VESize(videoFileInfo.height, videoFileInfo.width);
        } else {
            mMasterTrackSize = new VESize(videoFileInfo.width, videoFileInfo.height);
        }

        VECanvasFilterParam canvasFilterParam = new VECanvasFilterParam();
        canvasFilterParam.width = mWidth;
        canvasFilterParam.height = mHeight;

        // Mode 0 uses the 9:16 output ratio; every other mode uses 16:9, matching the size set in
        // createEditor.
        VEEditor.VIDEO_RATIO videoOutRatio = mMode == 0
                ? VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_9_16
                : VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_16_9;

        VEEditorSettings editorSettings = new VEEditorSettings.Builder()
                .setVideoFilePaths(new String[]{path})
                .setVTrimIn(new int[]{trimIn})
                .setVTrimOut(new int[]{trimOut})
                .setCanvasFilterParams(new VECanvasFilterParam[]{canvasFilterParam})
                .setVideoOutRes(videoOutRatio)
                .setVideoGravity(VEEditor.VIDEO_GRAVITY.CENTER_IN_PARENT)
                .setVideoScaletype(VEEditor.VIDEO_SCALETYPE.CENTER)
                .build();
        // initWithCanvas must run before any other track or filter is added, because they hang off
        // the editor it sets up.
        mMasterTrackIndex = mEditor.initWithCanvas(editorSettings);

        mMasterTransformFilterParam = new VEVideoTransformFilterParam();
        mMasterTransformFilterIndex = mEditor.addTrackFilter(
                0,
                mMasterTrackIndex,
                mMasterTransformFilterParam
        );
        mEditor.updateTrackFilterParam(mMasterTransformFilterIndex, mMasterTransformFilterParam);
    }

    /**
     * Adds the picture-in-picture track with a transform filter and a mask filter, and records its
     * upright size for later fitting.
     */
    private void addOverlayTrack(String path, VEUtils.VEVideoFileInfo videoFileInfo,
                                 int trimIn, int trimOut, String maskPathFolder) {
        int rotation = videoFileInfo.rotation;
        if (rotation == 90 || rotation == 270) {
            mOverlayTrackSize = new VESize(videoFileInfo.height, videoFileInfo.width);
        } else {
            mOverlayTrackSize = new VESize(videoFileInfo.width, videoFileInfo.height);
        }

        // Unlike the image track, this passes 0 and the trimmed length (trimOut − trimIn) as the
        // fourth and fifth arguments instead of repeating the trim bounds.
        mOverlayTrackIndex = mEditor.addExternalVideoTrack(
                path,
                trimIn,
                trimOut,
                0,
                trimOut - trimIn,
                20
        );

        mOverlayTransformFilterParam = new VEVideoTransformFilterParam();
        mOverlayTransformFilterIndex = mEditor.addTrackFilter(
                0,
                mOverlayTrackIndex,
                mOverlayTransformFilterParam
        );
        mEditor.updateTrackFilterParam(mOverlayTransformFilterIndex, mOverlayTransformFilterParam);

        // The mask starts covering the whole overlay: centre offset 0,0 and size 1,1.
        mOverlayAmazingFilterParam = new VEAmazingFilterParam();
        mOverlayAmazingFilterParam.path = maskPathFolder;
        mOverlayAmazingFilterParam.param = getAmazingFilterParam(0f, 0f, 1f, 1f);

        mOverlayAmazingFilterIndex = mEditor.addTrackFilter(
                0,
                mOverlayTrackIndex,
                mOverlayAmazingFilterParam
        );
        mEditor.updateTrackFilterParam(mOverlayAmazingFilterIndex, mOverlayAmazingFilterParam);
    }

    /**
     * Overlay in the lower-left corner, external track unrotated.
     */
    private void displayModeOne() {
        // reset
        resetParam();
        // Params were just reset, so the additions below start from zero offsets and scale 1
        // rather than piling onto the previous layout.
        mEditor.pause();

        // master
        VESize outputSize = mEditor.getVideoResolution();
        // Output pixels, where trans values are fractions of this area's size.
        RectF displayArea = new RectF(0, 0, outputSize.width, outputSize.height);

        // 最大最中间矩阵
        RectF masterRect = getMaxInsideCenterRect(
                displayArea,
                1f * mMasterTrackSize.width / mMasterTrackSize.height
        );
        // Scales the master to fill the output width: for a 1280x720 output and a 1080x1920
        // master, the fitted rect is 405 wide, so masterScale = 1280/405 ≈ 3.16.
        float masterScale = displayArea.width() / masterRect.width();

        // set master
        updateMasterTransform(
                mMasterTransformFilterParam.transX,
                mMasterTransformFilterParam.transY,
                masterScale
        );

        // overlay
        RectF dstRect = getOverlayRect();

        // originVideo
        mOriginVideoRect = getMaxInsideCenterRect(
                displayArea,
                1f * mOverlayTrackSize.width / mOverlayTrackSize.height
        );

        // Offset from the output centre to the overlay box centre, as a fraction of output size:
        // box (40,440,466.67,680) in 1280x720 gives (253.33−640)/1280 ≈ −0.302 and (560−360)/720 ≈
        // 0.278.
        float transX = (dstRect.centerX() - displayArea.centerX()) / displayArea.width();
        float transY = (dstRect.centerY() - displayArea.centerY()) / displayArea.height();

        // set external
        updateExternalTransform(
                mExternalTransformFilterParam.transX + transX,
                mExternalTransformFilterParam.transY + transY,
                1f / 3f,
                0
        );

        // set overlay
        RectF scaleRect = getMaxInsideCenterRect(
                dstRect,
                1f * mOverlayTrackSize.width / mOverlayTrackSize.height
        );
        // Ratio of the fitted box to the full-output fit: a 16:9 overlay fills 426.67 of 1280
        // pixels, so scale ≈ 0.333.
        float scale = scaleRect.width() / mOriginVideoRect.width();

        // The += stores into the param before the call; adding scale − scaleFactor leaves
        // scaleFactor equal to scale.
        if (mOverlayTransformFilterParam != null) {
            updateOverlayTransform(
                    mOverlayTransformFilterParam.transX += transX,
                    mOverlayTransformFilterParam.transY += transY,
                    mOverlayTransformFilterParam.scaleFactor += scale - mOverlayTransformFilterParam.scaleFactor
            );
        }
    }

    /**
     * Like mode one, with the external track rotated by 90 degrees.
     */
    private void displayModeTwo() {
        // reset
        resetParam();
        // Same steps as mode one; only the overlay box shape from getOverlayRect and the 90-degree
        // image rotation differ.
        mEditor.pause();

        // master
        VESize outputSize = mEditor.getVideoResolution();
        RectF displayArea = new RectF(0, 0, outputSize.width, outputSize.height);

        // 最大最中间矩阵
        RectF masterRect = getMaxInsideCenterRect(
                displayArea,
                1f * mMasterTrackSize.width / mMasterTrackSize.height
        );
        float masterScale = displayArea.width() / masterRect.width();

        // set master
        updateMasterTransform(
                mMasterTransformFilterParam.transX,
                mMasterTransformFilterParam.transY,
                masterScale
        );

        // overlay
        RectF dstRect = getOverlayRect();

        // originVideo
        mOriginVideoRect = getMaxInsideCenterRect(
                displayArea,
                1f * mOverlayTrackSize.width / mOverlayTrackSize.height
        );

        // With mode 2 the box is 240 wide and 426.67 tall, so its centre and these offsets differ
        // from mode one even with the same left and bottom edges.
        float transX = (dstRect.centerX() - displayArea.centerX()) / displayArea.width();
        float transY = (dstRect.centerY() - displayArea.centerY()) / displayArea.height();

        // set external
        updateExternalTransform(
                mExternalTransformFilterParam.transX + transX,
                mExternalTransformFilterParam.transY + transY,
                1f / 3f,
                90
        );

        // set overlay
        RectF scaleRect = getMaxInsideCenterRect(
                dstRect,
                1f * mOverlayTrackSize.width / mOverlayTrackSize.height
        );
        float scale = scaleRect.width() / mOriginVideoRect.width();

        if (mOverlayTransformFilterParam != null) {
            updateOverlayTransform(
                    mOverlayTransformFilterParam.transX += transX,
                    mOverlayTransformFilterParam.transY += transY,
                    mOverlayTransformFilterParam.scaleFactor += scale - mOverlayTransformFilterParam.scaleFactor
            );
        }
    }

    /**
     * Overlay spans the full width at the top of the output.
     */
    private void displayModeZero() {
        // reset
        resetParam();
        mEditor.pause();

        // master
        VESize outputSize = mEditor.getVideoResolution();
        // On a 720x1280 output, a 16:9 overlay fits as (0, 437.5, 720, 842.5), which becomes
        // mOriginVideoRect.
        RectF displayArea = new RectF(0, 0, outputSize.width, outputSize.height);

        // originVideo
        mOriginVideoRect = getMaxInsideCenterRect(
                displayArea,
                1f * mOverlayTrackSize.width / mOverlayTrackSize.height
        );

        // overlay
        RectF dstRect = getOverlayRect();

        // Vertical offset from the output centre to the top box centre: (202.5 − 640)/1280 ≈
        // −0.342.
        float h = (dstRect.centerY() - displayArea.centerY()) / outputSize.height;
        // Moves the image track up so its bottom edge meets the box bottom: (405 − 1280)/1280 ≈
        // −0.684.
        float transY = (dstRect.bottom - (displayArea.centerY() + outputSize.height / 2f)) / outputSize.height;

        // set external
        updateExternalTransform(
                0f,
                transY,
                1f,
                0
        );

        // set overlay
        RectF scaleRect = getMaxInsideCenterRect(
                dstRect,
                1f * mOverlayTrackSize.width / mOverlayTrackSize.height
        );
        // The top box is as wide as the full-output fit, so scale is 1 for a 16:9 overlay.
        float scale = scaleRect.width() / mOriginVideoRect.width();

        // After resetParam, transX and transY are 0, so the new transY is just h.
        if (mOverlayTransformFilterParam != null) {
            updateOverlayTransform(
                    mOverlayTransformFilterParam.transX,
                    mOverlayTransformFilterParam.transY = h + mOverlayTransformFilterParam.transX
                            + mOverlayTransformFilterParam.transY,
                    mOverlayTransformFilterParam.scaleFactor += scale - mOverlayTransformFilterParam.scaleFactor
            );
        }
    }

    // ratio <= 0 返回空矩形
    private static RectF getMaxInsideCenterRect(RectF rect, float ratio) {
        // Returns the largest rectangle of the given width-to-height ratio that fits inside rect,
        // centred in it; a ratio of zero or less yields an empty rect.
        RectF dst = new RectF();
        if (ratio <= 0) {
            return dst;
        }

        RectF absRect = absRect(rect);
        float w = absRect.width();
        float h = absRect.height();
        float dw = h * ratio;
        float dh = w / ratio;
        // dh·w ≥ dw·h reduces to w/h ≥ ratio: when the box is wider than the target, width shrinks
        // to h·ratio, else height shrinks to w/ratio. For 720x1280 and 16/9, height becomes 405.
        if (dh * w >= dw * h) {
            w = dw;
        } else {
            h = dh;
        }

        // Centres the shrunk side, e.g. top = (0 + 1280 − 405)/2 = 437.5.
        dst.left = (absRect.left + absRect.right - w) / 2f;
        dst.top = (absRect.top + absRect.bottom - h) / 2f;
        dst.right = dst.left + w;
        dst.bottom = dst.top + h;

        return dst;
    }

    /**
     * Returns the overlay box in output pixels for the current mode, using mWidth and mHeight from
     * createEditor.
     */
    private RectF getOverlayRect() {
        float left;
        float right;
        float top;
        float bottom;
        // For 1280x720: left = 40, right ≈ 466.67, bottom = 680, top = 440, a 16:9 box in the
        // lower-left with a 40-pixel margin.
        if (mMode == 1) {
            left = mWidth * 1f / 32f;
            right = left + mWidth * 0.33333334f;
            bottom = mHeight - mWidth * 1f / 32f;
            top = bottom - mHeight * 0.33333334f;
        } else if (mMode == 2) {
            left = mWidth * 1f / 32f;
            right = left + mHeight * 0.33333334f;
            bottom = mHeight - mWidth * 1f / 32f;
            top = bottom - mWidth * 0.33333334f;
        } else {
            left = 0;
            right = mWidth;
            // newHeight is a fraction of output height: 720·9/16/1280 ≈ 0.316, so bottom = 405 and
            // the box is a full-width 16:9 strip at the top.
            float newHeight = mWidth * 9f / 16f / mHeight;
            top = 0;
            bottom = mHeight * newHeight;
        }
        return new RectF(left, top, right, bottom);
    }

    /**
     * Returns every transform to identity and clears the mask param; the values reach the editor
     * only when the next update is pushed.
     */
    private void resetParam() {
        if (mMasterTransformFilterParam != null) {
            mMasterTransformFilterParam.transX = 0f;
            mMasterTransformFilterParam.transY = 0f;
            mMasterTransformFilterParam.scaleFactor = 1f;
        }

        if (mOverlayTransformFilterParam != null) {
            mOverlayTransformFilterParam.transX = 0f;
            mOverlayTransformFilterParam.transY = 0f;
            mOverlayTransformFilterParam.scaleFactor = 1f;
        }
        if (mOverlayAmazingFilterParam != null) {
            mOverlayAmazingFilterParam.param = null;
        }

        if (mExternalTransformFilterParam != null) {
            mExternalTransformFilterParam.transX = 0f;
            mExternalTransformFilterParam.transY = 0f;
            mExternalTransformFilterParam.scaleFactor = 1f;
            mExternalTransformFilterParam.degree = 0f;
        }
    }

    /**
     * Sets the image track's offset, scale and rotation in degrees, pushes it, then forces a
     * redraw so a paused preview shows the change.
     */
    private void updateExternalTransform(float transX, float transY, float scaleFactor, int degree) {
        mExternalTransformFilterParam.transX = transX;
        mExternalTransformFilterParam.transY = transY;
        mExternalTransformFilterParam.scaleFactor = scaleFactor;

        mExternalTransformFilterParam.degree = degree;

        mEditor.updateTrackFilterParam(mExternalTransformFilterIndex, mExternalTransformFilterParam);
        mEditor.refreshCurrentFrameWithMode(VEEditor.SEEK_MODE.EDITOR_REFRESH_MODE_FOECE.getValue());
    }

    @Override
    public void addVideoTrack(@NonNull String mainVideoPath, @NonNull String pipVideoPath, @NonNull String maskPathFolder) {
        // Builds the three tracks; if either file's info cannot be read, nothing is added and the
        // saved paths stay as they were.
        VEUtils.VEVideoFileInfo mainVideoFileInfo = VEUtils.getVideoFileInfo(mainVideoPath);
        VEUtils.VEVideoFileInfo pipVideoFileInfo = VEUtils.getVideoFileInfo(pipVideoPath);

        if (mainVideoFileInfo == null || pipVideoFileInfo == null) {
            return;
        }

        // Keeps the last dst units of both videos so they end together: durations 30000 and 20000
        // give master 10000..30000 and overlay 0..20000.
        int dst = Math.min(mainVideoFileInfo.duration, pipVideoFileInfo.duration);

        int masterTrackTrimIn = mainVideoFileInfo.duration - dst;
        int masterTrackTrimOut = mainVideoFileInfo.duration;

        int overlayTrackTrimIn = pipVideoFileInfo.duration - dst;
        int overlayTrackTrimOut = pipVideoFileInfo.duration;

        addMasterTrack(mainVideoPath, mainVideoFileInfo, masterTrackTrimIn, masterTrackTrimOut);
        addOverlayTrack(pipVideoPath, pipVideoFileInfo, overlayTrackTrimIn, overlayTrackTrimOut, maskPathFolder);

        // Picks the directory that installAssets copied assets into, so both must resolve to the
        // same folder.
        Context context = mContext.get();
        String type = Environment.DIRECTORY_DCIM;
        String folderDir;
        if (Build.VERSION.SDK_INT <= 28) {
            folderDir = TextHelper.getPublicDirectoryPath(type, "",
                    "{\n            Environmen\u2026orEmpty()).path\n        }");
        } else {
            // fall back to the application context
            if (context == null) {
                context = ServiceManager.getService(AppCommonContext.class).getContext();
            }
            folderDir = TextHelper.joinFileString(new StringBuilder(),
                    context == null ? null : context.getExternalFilesDir(type), "");
        }
        // Chooses the image by mMode, which createEditor or setDisplayMode last set.
        String path = mMode == 0 ? "pico_mask/black_720_1280.png" : "pico_mask/black_1280_720.png";
        String dstPath = new File(folderDir, path).getAbsolutePath();
        addExternalTrack(dstPath, 0, dst);

        // save params
        mVeParams.masterPath = mainVideoPath;
        // Paths are saved only after all tracks are added, for restoreEditor to replay.
        mVeParams.overlayPath = pipVideoPath;
        mVeParams.amazingPath = maskPathFolder;
    }

    @Override
    public boolean compileVideo(String path, VEListener.VEEditorCompileListener listener) {
        // Refuses to export without an editor or with a zero output size; otherwise the result of
        // compile, which reports to listener, is returned.
        if (mWidth == 0 || mHeight == 0 || mEditor == null) {
            return false;
        }

        VEVideoEncodeSettings encodeSettings = new VEVideoEncodeSettings.Builder(2)
                .setResizeMode(4)
                .setFps(30)
                .setVideoRes(mWidth, mHeight)
                .build();

        VEAudioEncodeSettings audioEncodeSettings = new VEAudioEncodeSettings.Builder()
                .setCodec(VEAudioEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_AAC)
                .Build();

        return mEditor.compile(path, null, encodeSettings, audioEncodeSettings, listener);
    }

    @Override
    public boolean createEditor(@NonNull SurfaceView surfaceView, int mode) {
        // Needs init to have set the workspace, and returns false while an editor already exists,
        // so destroyEditor must run first to change mode.
        if (mWorkspace == null) return false;

        // 播放参数
        if (mEditor != null) return false;
        mMode = mode;
        // Mode 0 gives 720x1280; every other value gives 1280x720.
        mWidth = mMode == 0 ? 720 : 1280;
        mHeight = mMode == 0 ? 1280 : 720;

        mEditor = new VEEditor(mWorkspace, surfaceView);
        mEditor.setDestroyVersion(false);
        mEditor.enableEffectAmazing(true);
        mEditor.setWidthHeight(mWidth, mHeight);

        return true;
    }

    @Override
    public void destroyEditor() {
        // Deletes each track's filters before its track, then releases the engine; a second call
        // does nothing because mEditor is null.
        if (mEditor != null) {
            resetParam();

            if (mMasterTrackIndex != -1) {
                mEditor.deleteFilters(new int[]{mMasterTransformFilterIndex});
                mEditor.deleteExternalVideoTrack(mMasterTrackIndex);
                // Indices go back to -1 so later calls such as setMasterVolume see the track as
                // gone.
                mMasterTrackIndex = -1;
                mMasterTransformFilterIndex = -1;
            }

            if (mOverlayTrackIndex != -1) {
                mEditor.deleteFilters(new int[]{mOverlayTransformFilterIndex});
                mEditor.deleteFilters(new int[]{mOverlayAmazingFilterIndex});
                mEditor.deleteExternalVideoTrack(mOverlayTrackIndex);
                mOverlayTrackIndex = -1;
                mOverlayTransformFilterIndex = -1;
                mOverlayAmazingFilterIndex = -1;
            }

            if (mExternalTrackIndex != -1) {
                mEditor.deleteFilters(new int[]{mExternalTransformFilterIndex});
                mEditor.deleteExternalVideoTrack(mExternalTrackIndex);
                mExternalTrackIndex = -1;
                mExternalTransformFilterIndex = -1;
            }

            // Release order is engine, resources, then the editor itself.
            mEditor.releaseEngine();
            mEditor.releaseResource();
            mEditor.destroy();

            mEditor = null;
        }
    }

    @Override
    public int getCurPosition() {
        return mEditor != null ? mEditor.getCurPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mEditor != null ? mEditor.getDuration() : 0;
    }

    @Override
    public void init(@NonNull Context context, @NonNull String workspace) {
        // Must be called before createEditor, since that needs the workspace set here.
        mContext = new WeakReference<>(context);

        mWorkspace = workspace;
        // 初始化SDK
        VESDK.init(context, mWorkspace);
        // 优化配置
        VEEditor.setOptConfig(262144);
    }

    @Override
    public void installAssets(AssetsReplicator.Callback callback) {
        // Fails through the callback, when one is given, if the context is gone or the target
        // directory does not exist; it never creates the directory.
        Context context = mContext.get();
        if (context == null) {
            if (callback != null) {
                callback.onFailure("Context can not be null.");
            }
            return;
        }

        String type = Environment.DIRECTORY_DCIM;
        String folderDir = Build.VERSION.SDK_INT <= 28
                ? TextHelper.getPublicDirectoryPath(type, "",
                        "{\n            Environmen\u2026orEmpty()).path\n        }")
                : TextHelper.joinFileString(new StringBuilder(),
                        context == null ? null : context.getExternalFilesDir(type), "");
        // Same directory choice as addVideoTrack, so assets land where the image track is later
        // read from.
        File dstDir = new File(folderDir);
        if (!dstDir.exists()) {
            if (callback != null) {
                callback.onFailure("DstDir no exist.");
            }
            return;
        }

        // Hands the pico_mask asset folder and the target directory to AssetsReplicator; results
        // reach callback.
        AssetsReplicator replicator = new AssetsReplicator(context);
        replicator.start("pico_mask", dstDir.getAbsolutePath());
        replicator.setCallback(callback);
    }

    @Override
    public void pause() {
        if (mEditor != null) {
            mEditor.pause();
        }
    }

    @Override
    public void play() {
        if (mEditor != null) {
            mEditor.play();
        }
    }

    @Override
    public void prepare() {
        if (mEditor != null) {
            mEditor.prepare();
        }
    }

    @Override
    public void release() {
        // destroy player
        destroyEditor();

        // Dropping the context means installAssets must not run again until init.
        if (mContext != null) {
            mContext.clear();
            mContext = null;
        }

        // destroy ve
        VESDK.deInit();

        // With the workspace cleared, createEditor returns false until init is called again.
        mWorkspace = null;
    }

    @Override
    public void restoreEditor(SurfaceView surfaceView, int mode) {
        // Rebuilds the editor with a new surface or mode and replays the saved composition.
        destroyEditor();

        if (!createEditor(surfaceView, mode)) {
            return;
        }
        addVideoTrack(mVeParams.masterPath, mVeParams.overlayPath, mVeParams.amazingPath);
        prepare();
        seek(0);
        // The layout must run before the saved transforms, because it sets mOriginVideoRect and
        // the mask param that updateOverlayTransform relies on; the saved values then override the
        // layout.
        setDisplayMode(mode);

        setMasterVolume(mVeParams.masterVolume);
        setOverlayVolume(mVeParams.overlayVolume);

        // These come from saveVeParams, which must have been called while the old editor existed.
        VeParams.Transform masterTrans = mVeParams.masterTrans;
        updateMasterTransform(masterTrans.transX, masterTrans.transY, masterTrans.scale);

        VeParams.Transform overlayTrans = mVeParams.overlayTrans;
        updateOverlayTransform(overlayTrans.transX, overlayTrans.transY, overlayTrans.scale);
    }

    @Override
    public VeParams saveVeParams() {
        // Returns null until tracks exist; otherwise it fills and returns the shared mVeParams
        // object, not a copy.
        if (mEditor == null || mMasterTransformFilterParam == null || mOverlayTransformFilterParam == null) {
            return null;
        }
        mVeParams.masterVolume = mEditor.getVolume(mMasterTrackIndex, 0, 0);
        mVeParams.overlayVolume = mEditor.getVolume(mOverlayTrackIndex, 0, 0);
        mVeParams.masterTrans = new VeParams.Transform(
                mMasterTransformFilterParam.transX,
                mMasterTransformFilterParam.transY,
                mMasterTransformFilterParam.scaleFactor
        );
        mVeParams.overlayTrans = new VeParams.Transform(
                mOverlayTransformFilterParam.transX,
                mOverlayTransformFilterParam.transY,
                mOverlayTransformFilterParam.scaleFactor
        );

        return mVeParams;
    }

    @Override
    public void scaleMaster(float factor) {
        // Adds factor to the current scale rather than multiplying: 1 with 0.1 gives 1.1. Requires
        // addVideoTrack to have run.
        updateMasterTransform(
                mMasterTransformFilterParam.transX,
                mMasterTransformFilterParam.transY,
                mMasterTransformFilterParam.scaleFactor + factor
        );
    }

    @Override
    public void scaleOverlay(float factor) {
        // Scale change goes through updateOverlayTransform so the mask is recomputed along with
        // the transform.
        if (mOverlayTransformFilterParam != null) {
            updateOverlayTransform(
                    mOverlayTransformFilterParam.transX,
                    mOverlayTransformFilterParam.transY,
                    mOverlayTransformFilterParam.scaleFactor += factor
            );
        }
    }

    @Override
    public void seek(int pos) {
        if (mEditor != null) {
            mEditor.seek(pos, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek);
        }
    }

    @Override
    public void setDisplayMode(int mode) {
        // Values other than 1 and 2 fall to the top-strip layout; the tracks must already be
        // added.
        this.mMode = mode;
        if (mode == 1) {
            displayModeOne();
        } else if (mode == 2) {
            displayModeTwo();
        } else {
            displayModeZero();
        }
    }

    @Override
    public boolean setMasterVolume(float volume) {
        // Returns false when there is no editor or master track.
        if (mEditor != null && mMasterTrackIndex != -1) {
            return mEditor.setVolume(mMasterTrackIndex, 0, volume);
        }
        return false;
    }

    @Override
    public boolean setOverlayVolume(float volume) {
        if (mEditor != null && mOverlayTrackIndex != -1) {
            return mEditor.setVolume(mOverlayTrackIndex, 0, volume);
        }
        return false;
    }

    @Override
    public void stop() {
        if (mEditor != null) {
            mEditor.stop();
        }
    }

    @Override
    public void translateMaster(float transX, float transY) {
        // Offsets are fractions of output size, added to the current ones.
        updateMasterTransform(
                mMasterTransformFilterParam.transX + transX,
                mMasterTransformFilterParam.transY + transY,
                mMasterTransformFilterParam.scaleFactor
        );
    }

    @Override
    public void translateOverlay(float transX, float transY) {
        // Also routed through updateOverlayTransform, so a move that leaves no overlap with the
        // box is not pushed to the editor.
        if (mOverlayTransformFilterParam != null) {
            updateOverlayTransform(
                    mOverlayTransformFilterParam.transX += transX,
                    mOverlayTransformFilterParam.transY += transY,
                    mOverlayTransformFilterParam.scaleFactor
            );
        }
    }

    @Override
    public void updateMasterTransform(float transX, float transY, float scaleFactor) {
        mMasterTransformFilterParam.transX = transX;
        mMasterTransformFilterParam.transY = transY;
        mMasterTransformFilterParam.scaleFactor = scaleFactor;

        mEditor.updateTrackFilterParam(mMasterTransformFilterIndex, mMasterTransformFilterParam);
        mEditor.refreshCurrentFrameWithMode(VEEditor.SEEK_MODE.EDITOR_REFRESH_MODE_FOECE.getValue());
    }

    @Override
    public void updateOverlayTransform(float transX, float transY, float scaleFactor) {
        // 计算视频相对屏幕的位置
        RectF displayArea = getOverlayRect();

        // Output size in pixels; trans values are fractions of it, measured from its centre.
        VESize videoSize = mEditor.getVideoResolution();

        // The overlay's on-screen size: base fit times scale, e.g. 1280·0.333 ≈ 426.67 by 240.
        float videoWidth = mOriginVideoRect.width() * scaleFactor;
        float videoHeight = mOriginVideoRect.height() * scaleFactor;

        // Centre in pixels: (0.5 − 0.302)·1280 ≈ 253.3 and (0.5 + 0.278)·720 ≈ 560.
        float center_x = (0.5f + transX) * videoSize.width;
        float center_y = (0.5f + transY) * videoSize.height;

        float margin_left = center_x - videoWidth / 2f;
        float margin_top = center_y - videoHeight / 2f;
        float margin_right = center_x + videoWidth / 2f;
        float margin_bottom = center_y + videoHeight / 2f;

        // intersect shrinks resultRect to the part inside the box; with no overlap it returns
        // false and nothing is pushed.
        RectF dstRect = new RectF(margin_left, margin_top, margin_right, margin_bottom);
        RectF resultRect = new RectF();

        resultRect.set(dstRect);
        // 视频区域与显示框无交集直接返回
        if (!resultRect.intersect(displayArea)) return;

        // 普通变换
        if (mOverlayTransformFilterParam != null) {
            // Only reached when some of the overlay shows inside the box.
            mOverlayTransformFilterParam.transX = transX;
            mOverlayTransformFilterParam.transY = transY;
            mOverlayTransformFilterParam.scaleFactor = scaleFactor;

            mEditor.updateTrackFilterParam(mOverlayTransformFilterIndex, mOverlayTransformFilterParam);
        }

        // 可见部分相对视频矩形的比例与偏移
        float scaleW = resultRect.width() / dstRect.width();
        // Visible fraction of the video: moving the overlay 128 pixels right gives visible
        // 168..466.67 of 168..594.67, so scaleW ≈ 0.7.
        float scaleH = resultRect.height() / dstRect.height();

        // Centre offset of the visible part on a −1..1 span: in that example (317.33 −
        // 381.33)/426.67·2 ≈ −0.3. The y term is subtracted the other way, so positive transy
        // points up.
        float transx = (resultRect.centerX() - dstRect.centerX()) / dstRect.width() * 2f;
        float transy = (dstRect.centerY() - resultRect.centerY()) / dstRect.height() * 2f;

        // 阴影变换
        mOverlayAmazingFilterParam.param = getAmazingFilterParam(transx, transy, scaleW, scaleH);
        // Pushes the new mask and then redraws so both filters show in the same frame.
        mEditor.updateTrackFilterParam(mOverlayAmazingFilterIndex, mOverlayAmazingFilterParam);

        // 刷新
        mEditor.refreshCurrentFrameWithMode(VEEditor.SEEK_MODE.EDITOR_REFRESH_MODE_FOECE.getValue());
    }

    @NonNull
    private static String getAmazingFilterParam(float transX, float transY, float scaleFactor, float width) {
        // Builds the mask filter text; the third argument goes in as width and the fourth as
        // height, while rotation, invert and feather are fixed at 0, false and 0.
        float rotation = 0f;
        boolean invert = false;
        int feather = 0;

        //noinspection StringBufferReplaceableByString
        StringBuilder sb = new StringBuilder();
        // Values are written with Java float formatting, e.g. 0.0 and 1.0.
        sb.append("{\n\t\"centerX\": ");
        sb.append(transX);
        sb.append(",\n\t\"centerY\": ");
        sb.append(transY);
        sb.append(",\n\t\"width\": ");
        sb.append(scaleFactor);
        sb.append(",\n\t\"height\": ");
        sb.append(width);
        sb.append(",\n\t\"rotation\": ");
        sb.append(rotation);
        sb.append(",\n\t\"invert\": ");
        sb.append(invert);
        sb.append(",\n\t\"feather\": ");
        sb.append(feather);
        sb.append(",\n}\n");
        return sb.toString();
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads from both creating one.
     */
    public static Ve getInstance() {
        if (singleton == null) {
            synchronized (VeSdk.class) {
                if (singleton == null) {
                    singleton = new VeSdk();
                }
            }
        }
        return singleton;
    }
}
