// Stand-in for ExoPlayer 2's DataSource (not served at <= 2.11).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
