// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (not served at <= 2.11).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
