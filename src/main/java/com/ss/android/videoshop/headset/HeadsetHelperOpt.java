/*
 * Singleton version of the headset bridge. It creates one MediaSession and one becoming-noisy
 * receiver on the first successful startObserve and holds them on the application context. After
 * that, startObserve and stopObserve only change which VideoContext is targeted, through a
 * WeakReference. The session callback and the receiver resolve that reference on each event and do
 * nothing once it is cleared or collected. Every command is also forwarded to all registered
 * IHeadsetActionListener instances, whether or not a target exists.
 */
package com.ss.android.videoshop.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import androidx.annotation.NonNull;

import com.ss.android.videoshop.context.VideoContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HeadsetHelperOpt {
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private volatile static HeadsetHelperOpt mInstance;
    private Context context;
    private MediaSession mediaSession;
    private List<IHeadsetActionListener> actionListenerList;
    private BecomingNoisyReceiver noisyReceiver;
    private WeakReference<VideoContext> weakVideoContext;

    /**
     * Becomes true only when init finds a non-null application context. Otherwise, every later
     * startObserve retries init.
     */
    private boolean inited = false;
    private boolean hasStartedObserve = false;

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static HeadsetHelperOpt getInstance() {
        if (mInstance == null) {
            synchronized (HeadsetHelperOpt.class) {
                if (mInstance == null) {
                    mInstance = new HeadsetHelperOpt();
                }
            }
        }
        return mInstance;
    }

    private HeadsetHelperOpt() {
        actionListenerList = new ArrayList<>();
    }

    /**
     * The context must be assigned before startObserveInner and registerBecomingNoisyReceiver run,
     * because both use it. The application context is stored so that this long-lived singleton
     * keeps no shorter-lived context.
     */
    private void init(VideoContext videoContext) {
        if (videoContext != null && videoContext.getContext() != null
                && videoContext.getContext().getApplicationContext() != null) {
            this.context = videoContext.getContext().getApplicationContext();
            startObserveInner();
            registerBecomingNoisyReceiver();
            inited = true;
        }
    }

    /**
     * Builds the session once and keeps it. Setup exceptions are printed and swallowed.
     */
    private void startObserveInner() {
        if (mediaSession != null) {
            return;
        }

        try {
            mediaSession = new MediaSession(context, "Xigua.MediaSession");
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setMediaButtonReceiver(null);

            PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(
                    PlaybackState.ACTION_PLAY |
                            PlaybackState.ACTION_PAUSE |
                            PlaybackState.ACTION_PLAY_PAUSE |
                            PlaybackState.ACTION_SKIP_TO_NEXT |
                            PlaybackState.ACTION_SKIP_TO_PREVIOUS);
            mediaSession.setPlaybackState(stateBuilder.build());

            mediaSession.setCallback(new MediaSessionCallback());
            mediaSession.setActive(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void addActionListener(IHeadsetActionListener listener) {
        if (!actionListenerList.contains(listener)) {
            actionListenerList.add(listener);
        }
    }

    /**
     * Depends on the context that init stores. If registration throws, noisyReceiver is reset to
     * null.
     */
    public void registerBecomingNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        noisyReceiver = new BecomingNoisyReceiver();

        try {
            context.registerReceiver(noisyReceiver, intentFilter);
        } catch (Exception e) {
            noisyReceiver = null;
        }
    }

    public void removeActionListener(IHeadsetActionListener listener) {
        actionListenerList.remove(listener);
    }

    /**
     * 开启关联
     */
    public void startObserve(VideoContext videoContext) {
        // Retargets on every call, even after init, so the most recent caller receives the headset
        // commands.
        weakVideoContext = new WeakReference<>(videoContext);
        if (!inited) {
            init(videoContext);
        }
    }

    /**
     * 关闭关联
     */
    public void stopObserve(VideoContext videoContext) {
        // Clears the target only if it is the context passed in. For example, if A starts, then B
        // starts, then A stops, B stays targeted.
        if (weakVideoContext != null && weakVideoContext.get() == videoContext) {
            weakVideoContext = null;
        }
    }

    /**
     * Holds no state of its own and reads the outer weakVideoContext and actionListenerList on
     * each command.
     */
    public class MediaSessionCallback extends MediaSession.Callback {
        private MediaSessionCallback() {
        }

        @Override
        public boolean onMediaButtonEvent(@NonNull Intent mediaButtonIntent) {
            return super.onMediaButtonEvent(mediaButtonIntent);
        }

        @Override
        public void onPause() {
            // As with onPlay, the toggle is state-driven, so a pause command on a paused player
            // resumes it.
            togglePlay();
            for (IHeadsetActionListener listener : actionListenerList) {
                listener.onPause();
            }
        }

        @Override
        public void onPlay() {
            togglePlay();
            for (IHeadsetActionListener listener : actionListenerList) {
                listener.onPlay();
            }
        }

        @Override
        public void onSkipToNext() {
            for (IHeadsetActionListener listener : actionListenerList) {
                listener.onSkipToNext();
            }
        }

        @Override
        public void onSkipToPrevious() {
            for (IHeadsetActionListener listener : actionListenerList) {
                listener.onSkipToPrevious();
            }
        }

        /**
         * Returns early when no context is targeted or the weak reference has been collected.
         * Otherwise, it applies the same played, released and patch checks as the non-singleton
         * helper.
         */
        private void togglePlay() {
            if (weakVideoContext == null) {
                return;
            }
            VideoContext videoContext = weakVideoContext.get();
            if (videoContext == null) {
                return;
            }
            if (!videoContext.isPlayed() || videoContext.isReleased()) {
                return;
            }

            if (videoContext.isVideoPatchPlaying()) {
                return;
            }

            if (videoContext.isPlaying()) {
                videoContext.pause();
            } else if (videoContext.isPaused()) {
                videoContext.play();
            }
        }
    }

    /**
     * On ACTION_AUDIO_BECOMING_NOISY, pauses the context currently targeted, if any. A cleared or
     * collected reference makes it a no-op.
     */
    public class BecomingNoisyReceiver extends BroadcastReceiver {
        private BecomingNoisyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (weakVideoContext == null) {
                    return;
                }
                VideoContext videoContext = weakVideoContext.get();
                if (videoContext != null) {
                    videoContext.pause();
                }
            }
        }
    }
}
