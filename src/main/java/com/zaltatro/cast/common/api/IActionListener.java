package com.zaltatro.cast.common.api;

import com.zaltatro.cast.common.sink.CastInfo;

/**
 * The app's player, driven by a sink: a URL to play, then play, pause, seek, stop and volume.
 */
public interface IActionListener {
    void onSetUrlSuccess(CastInfo castInfo);

    void onPlay(float speed);

    void onPause();

    void onStop();

    void onSeek(long position, int tag);

    void onVolume(int volume);

    void onAddVolume();

    void onSubVolume();

    void onSpeed(float speed);
}
