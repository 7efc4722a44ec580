// Stand-in for ExoPlayer 2's MediaSource (not served at <= 2.11).
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
