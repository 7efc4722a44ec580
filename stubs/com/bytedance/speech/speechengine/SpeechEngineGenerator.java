// Stand-in for the maker's speech engine factory: each call gives a new engine (see SpeechEngine).
package com.bytedance.speech.speechengine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class SpeechEngineGenerator {
    public static SpeechEngine getInstance() {
        return new Engine();
    }

    static final class Engine implements SpeechEngine {
        private final Map<String, Object> mOptions = new HashMap<>();
        private volatile SpeechListener mListener;
        private boolean mCreated;
        private boolean mInited;
        private boolean mRecording;
        private long mStartMs;

        @Override
        public long createEngine() {
            mCreated = true;
            return hashCode();
        }

        @Override
        public void setOptionString(String key, String value) {
            mOptions.put(key, value);
        }

        @Override
        public void setOptionInt(String key, int value) {
            mOptions.put(key, value);
        }

        @Override
        public void setOptionBoolean(String key, boolean value) {
            mOptions.put(key, value);
        }

        @Override
        public void setListener(SpeechListener listener) {
            mListener = listener;
        }

        @Override
        public int initEngine() {
            if (!mCreated) {
                return -1;
            }
            mInited = true;
            return 0;
        }

        @Override
        public synchronized int sendDirective(int directive, String data) {
            if (!mInited) {
                return -1;
            }
            if (directive == DIRECTIVE_START_ENGINE) {
                mRecording = true;
                mStartMs = System.currentTimeMillis();
                tell(MESSAGE_TYPE_ENGINE_START, "");
            } else if (directive == DIRECTIVE_STOP_ENGINE && mRecording) {
                mRecording = false;
                String name = String.valueOf(mStartMs);
                boolean asr = "asr".equals(mOptions.get("engine_name"));
                Object dir = mOptions.get(asr ? "asr_rec_path" : "rec_path");
                try {
                    writeSilence(new File(String.valueOf(dir), "rec_" + name + ".wav"),
                            mOptions.get("sample_rate") instanceof Integer ? (Integer) mOptions.get("sample_rate") : 16000,
                            System.currentTimeMillis() - mStartMs);
                } catch (IOException e) {
                    tell(MESSAGE_TYPE_ENGINE_ERROR, String.valueOf(e));
                    return -1;
                }
                if (asr) {
                    tell(MESSAGE_TYPE_PARTIAL_RESULT, "{\"result\":[{\"text\":\"\"}]}");
                }
                tell(MESSAGE_TYPE_ENGINE_STOP, name);
            }
            return 0;
        }

        @Override
        public void destroyEngine() {
            mInited = false;
            mCreated = false;
            mRecording = false;
        }

        private void tell(int type, String text) {
            SpeechListener listener = mListener;
            if (listener != null) {
                byte[] bytes = text.getBytes();
                listener.onSpeechMessage(type, bytes, bytes.length);
            }
        }

        /** A PCM 16-bit mono WAV of the recorded length (at least 100 ms), all silence. */
        private static void writeSilence(File file, int sampleRate, long durationMs) throws IOException {
            int samples = (int) (sampleRate * Math.max(100, durationMs) / 1000);
            int dataLen = samples * 2;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes());
            header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
            header.put("data".getBytes()).putInt(dataLen);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(header.array());
                out.write(new byte[dataLen]);
            }
        }
    }
}
