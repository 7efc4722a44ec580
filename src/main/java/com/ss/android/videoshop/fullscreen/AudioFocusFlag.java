/*
 * Bit-flag constants for audio focus behaviour, each occupying its own bit so that several can be
 * combined in one int.
 */
package com.ss.android.videoshop.fullscreen;

import androidx.annotation.IntDef;

/**
 * With flag = true, combined values are allowed, for example FLAG_DEFAULT_AUDIO_FOCUS_MODE |
 * FLAG_ABANDON_AUDIO_FOCUS_WHEN_COMPLETE gives 1 | 4 = 5.
 */
@IntDef( flag = true,
        value = {AudioFocusFlag.FLAG_DEFAULT_AUDIO_FOCUS_MODE,
                    AudioFocusFlag.FLAG_NO_AUDIO_FOCUS_WHEN_MUTE,
                    AudioFocusFlag.FLAG_ABANDON_AUDIO_FOCUS_WHEN_COMPLETE,
                    AudioFocusFlag.FLAG_ABANDON_AUDIO_FOCUS_WHEN_PAUSE
        })
public @interface AudioFocusFlag {
    int FLAG_DEFAULT_AUDIO_FOCUS_MODE = 1;

    int FLAG_NO_AUDIO_FOCUS_WHEN_MUTE = 1 << 1;

    // 当播放完成的时候abandon焦点
    int FLAG_ABANDON_AUDIO_FOCUS_WHEN_COMPLETE = 1 << 2;

    // 当暂停的时候abandon焦点
    int FLAG_ABANDON_AUDIO_FOCUS_WHEN_PAUSE = 1 << 3;
}
