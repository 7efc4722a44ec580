package com.zaltatro.cast.common.api.multiple;

/**
 * The app's players when a sink takes several casts at once, one per source client id.
 */
public interface IMultipleReverseControl {
    void onPlay(String clientId, float speed);

    void onPause(String clientId);

    void onStop(String clientId);

    void onSeek(String clientId, long position, int tag);

    void onVolume(String clientId, int volume);

    void onAddVolume(String clientId);

    void onSubVolume(String clientId);

    void onSpeed(String clientId, float speed);

    String getPlayState(String clientId);

    long getCurrentPosition(String clientId);

    long getDuration(String clientId);

    int getVolume(String clientId);
}
