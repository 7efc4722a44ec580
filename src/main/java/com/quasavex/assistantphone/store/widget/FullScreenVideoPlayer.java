package com.quasavex.assistantphone.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.exoplayer2.ui.PlayerView;
import com.quasavex.assistantphone.R;

/**
 * A player view with the poster's own controls over it: the cover shown until playback starts and
 * the play/pause layer.
 */
public class FullScreenVideoPlayer extends PlayerView {
    public FullScreenVideoPlayer(Context context) {
        this(context, null);
    }

    public FullScreenVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.full_screen_video_player_controls, this);
    }
}
