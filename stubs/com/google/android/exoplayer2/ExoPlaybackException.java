// Stand-in for ExoPlayer 2's playback error (not served at <= 2.11).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
