// Stand-in for ExoPlayer 2's TrackSelector (not served at <= 2.11).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
