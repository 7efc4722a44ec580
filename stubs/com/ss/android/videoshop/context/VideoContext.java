// Stand-in for the video player SDK (VideoContext): one per activity, holding the media view playing there and the screen orientation it asks for; other calls are plain.
package com.ss.android.videoshop.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import com.ss.android.videoshop.mediaview.SimpleMediaView;
import java.util.WeakHashMap;

public class VideoContext {
    private static final WeakHashMap<Activity, VideoContext> CONTEXTS = new WeakHashMap<>();
    private Activity activity;
    private SimpleMediaView simpleMediaView;
    private View layerHostMediaLayout;

    /** The video context of the activity the given context belongs to; null outside an activity. */
    public static VideoContext getVideoContext(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        VideoContext videoContext = CONTEXTS.get(activity);
        if (videoContext == null) {
            videoContext = new VideoContext();
            videoContext.activity = activity;
            CONTEXTS.put(activity, videoContext);
        }
        return videoContext;
    }

    public SimpleMediaView getSimpleMediaView() {
        return simpleMediaView;
    }

    public View getLayerHostMediaLayout() {
        return layerHostMediaLayout;
    }

    public int getScreenOrientation() {
        return activity == null ? -1 : activity.getRequestedOrientation();
    }

    public void setSimpleMediaView(SimpleMediaView view) {
        simpleMediaView = view;
    }

    public void setLayerHostMediaLayout(View layout) {
        layerHostMediaLayout = layout;
    }

    public void setScreenOrientation(int orientation) {
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public Context getContext() {
        return null;
    }
    public boolean isPlayed() {
        return false;
    }
    public boolean isReleased() {
        return false;
    }
    public boolean isVideoPatchPlaying() {
        return false;
    }
    public boolean isPlaying() {
        return false;
    }
    public void pause() {
    }
    public boolean isPaused() {
        return false;
    }
    public void play() {
    }
}
