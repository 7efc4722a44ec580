// Stand-in for the maker's speech engine (recorder + streaming speech recognition). No microphone or
// recognition service is here: a start directive reports the recording start, a stop directive writes the
// recording (a short silent 16 kHz mono WAV) into the configured record folder and reports its name, and an
// "asr" engine then reports an empty recognition result.
package com.bytedance.speech.speechengine;

public interface SpeechEngine {
    int MESSAGE_TYPE_ENGINE_START = 1001;
    int MESSAGE_TYPE_ENGINE_STOP = 1002;
    int MESSAGE_TYPE_ENGINE_ERROR = 1003;
    int MESSAGE_TYPE_PARTIAL_RESULT = 1201;
    int MESSAGE_TYPE_VOLUME_LEVEL = 1600;
    int DIRECTIVE_START_ENGINE = 1000;
    int DIRECTIVE_STOP_ENGINE = 1001;

    interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    long createEngine();

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionBoolean(String key, boolean value);

    void setListener(SpeechListener listener);

    int initEngine();

    int sendDirective(int directive, String data);

    void destroyEngine();
}
