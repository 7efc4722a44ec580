// Stand-in for ExoPlayer 2's TrackSelection (not served at <= 2.11).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
