/*
 * Connects headset and media-button input to one VideoContext. A MediaSession built in
 * startObserveInner routes play, pause and skip commands to MediaSessionCallback. The callback
 * toggles playback on the context and then notifies every registered IHeadsetActionListener.
 * startObserve and stopObserve set or clear the hasStartedObserve gate, while pauseObserve and
 * resumeObserve release and rebuild the session without touching that gate. The becoming-noisy
 * receiver is registered and unregistered separately and pauses the context whenever the broadcast
 * arrives.
 */
package com.ss.android.videoshop.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ss.android.videoshop.context.VideoContext;

import java.util.ArrayList;
import java.util.List;

public class HeadsetHelper {
    private Context context;
    private MediaSession mediaSession;
    private List<IHeadsetActionListener> actionListenerList;
    /**
     * Set by startObserve and cleared by stopObserve. pauseObserve and resumeObserve act only
     * while it is true, so they cannot start a session that was never started.
     */
    private boolean hasStartedObserve = false;
    private BecomingNoisyReceiver noisyReceiver;
    private VideoContext videoContext;

    /**
     * MediaSession and PlaybackState exist only from API 21, so callers must check the platform
     * version before constructing this helper.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeadsetHelper(Context context, VideoContext videoContext) {
        this.context = context;
        this.videoContext = videoContext;
        actionListenerList = new ArrayList<>();
    }


    /**
     * Idempotent, because a session that already exists is kept. Any exception during setup is
     * printed and swallowed, so callers never see a failure here.
     */
    private void startObserveInner() {
        if (mediaSession != null) {
            return;
        }

        try {
            mediaSession = new MediaSession(context, "Xigua.MediaSession");
            // These flags let the session receive hardware media buttons and transport-control
            // commands.
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setMediaButtonReceiver(null);

            // The advertised actions decide which callback methods the system may invoke: play,
            // pause, the play-pause toggle, next and previous.
            PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(
                    PlaybackState.ACTION_PLAY |
                            PlaybackState.ACTION_PAUSE |
                            PlaybackState.ACTION_PLAY_PAUSE |
                            PlaybackState.ACTION_SKIP_TO_NEXT |
                            PlaybackState.ACTION_SKIP_TO_PREVIOUS);
            mediaSession.setPlaybackState(stateBuilder.build());

            mediaSession.setCallback(new MediaSessionCallback(videoContext));
            // The session receives no media-button events until it is marked active.
            mediaSession.setActive(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopObserveInner() {
        if (mediaSession == null) {
            return;
        }

        // The field is released and then nulled, so the next startObserveInner builds a fresh
        // session instead of returning early.
        mediaSession.release();
        mediaSession = null;
    }

    /**
     * The contains check, which uses equals, keeps each listener from being added twice and
     * notified twice.
     */
    public void addActionListener(IHeadsetActionListener listener) {
        if (!actionListenerList.contains(listener)) {
            actionListenerList.add(listener);
        }
    }

    /**
     * Releases the session but leaves hasStartedObserve true, so a later resumeObserve can rebuild
     * it.
     */
    public void pauseObserve() {
        if (hasStartedObserve) {
            stopObserveInner();
        }
    }

    /**
     * If registration throws, the field is reset to null, which makes
     * unregisterBecomingNoisyReceiver skip the unregister call.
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

    public void resumeObserve() {
        if (hasStartedObserve) {
            startObserveInner();
        }
    }

    /**
     * Only the first call builds the session. Repeated calls are no-ops until stopObserve clears
     * the flag.
     */
    public void startObserve() {
        if (!hasStartedObserve) {
            startObserveInner();
            hasStartedObserve = true;
        }
    }

    public void stopObserve() {
        if (hasStartedObserve) {
            stopObserveInner();
            hasStartedObserve = false;
        }
    }

    public void unregisterBecomingNoisyReceiver() {
        if (noisyReceiver != null) {
            context.unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
    }

    /**
     * Inner class that reads the outer actionListenerList directly, so listeners added or removed
     * later are seen on the next command.
     */
    public class MediaSessionCallback extends MediaSession.Callback {
        private VideoContext videoContext;

        public MediaSessionCallback(VideoContext videoContext) {
            this.videoContext = videoContext;
        }

        @Override
        public boolean onMediaButtonEvent(@NonNull Intent mediaButtonIntent) {
            return super.onMediaButtonEvent(mediaButtonIntent);
        }

        @Override
        public void onPause() {
            // onPause and onPlay both call the same togglePlay, so the result depends on the
            // current player state rather than on the command. For example, onPlay while playing
            // causes a pause.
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
         * Does nothing before anything has played, after release, or while a video patch plays. If
         * the player is neither playing nor paused, it is left unchanged.
         */
        private void togglePlay() {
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
     * Pauses the context on ACTION_AUDIO_BECOMING_NOISY, which the system sends when audio output
     * is about to switch to the device speaker.
     */
    public class BecomingNoisyReceiver extends BroadcastReceiver {
        private BecomingNoisyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                videoContext.pause();
            }
        }
    }
}
