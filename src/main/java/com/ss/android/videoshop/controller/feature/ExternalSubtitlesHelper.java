/*
 * Receives subtitle callbacks from the video engine and forwards each one to the VideoController.
 * It posts through GlobalHandler's main handler, so the controller code runs on the main thread
 * and not on the thread the engine calls back on. Subtitle info arrives as JSON, and only its
 * "info" text is passed on.
 */
package com.ss.android.videoshop.controller.feature;

import com.ss.android.videoshop.controller.VideoController;
import com.ss.android.videoshop.utils.GlobalHandler;
import com.ss.ttvideoengine.SubInfoSimpleCallBack;

import org.json.JSONObject;

public class ExternalSubtitlesHelper extends SubInfoSimpleCallBack {


    private VideoController mVideoController;

    public ExternalSubtitlesHelper(VideoController videoController) {
        mVideoController = videoController;
    }

    /**
     * Returns the "info" string of a JSON object. Input that fails to parse falls back to an empty
     * string, and optString also yields an empty string when the key is absent.
     */
    private String getSubContent(String info) {
        try {
            JSONObject object = new JSONObject(info);
            return object.optString("info");
        } catch (Exception e) {
            // ignore
        }
        return "";
    }


    @Override
    public void onSubLoadFinished(int index) {
    }

    @Override
    public void onSubInfoCallback(final int type, final String info) {
        GlobalHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the main thread when the post executes; a controller passed in
                // as null makes every callback a no-op.
                if (mVideoController != null) {
                    mVideoController.handleSubInfoCallback(type, 0, getSubContent(info));
                }
            }
        });
    }

    @Override
    public void onSubPathInfo(final String subPathInfo, final com.ss.ttvideoengine.utils.Error error) {
        GlobalHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mVideoController != null) {
                    mVideoController.handleSubPathInfo(subPathInfo, error);
                }
            }
        });
    }

    @Override
    public void onSubSwitchCompleted(final int loadState, final int index) {
        GlobalHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mVideoController != null) {
                    mVideoController.handleSubSwitchCompleted(loadState, index);
                }
            }
        });
    }
}
