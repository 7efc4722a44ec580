// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served at <= 2.11): keeps the user agent it would send.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
