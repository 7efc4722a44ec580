// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (not served at <= 2.11): its factory keeps the bandwidth meter.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        public final DefaultBandwidthMeter bandwidthMeter;

        public Factory() {
            this(new DefaultBandwidthMeter());
        }

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
