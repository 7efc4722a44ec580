/*
 * Bridges a ByteCast sink into the stream pipeline. connect picks the audio and video streams out
 * of the settings, configures the shared sink instance and binds the SDK, starting the server only
 * when binding succeeds. The sink callbacks onAudioOutput and onVideoOutput first hand the raw
 * data to an optional sink data listener. Unless the client is paused, they then copy the data
 * into direct buffers, wrapped as stream data, for each registered pipeline listener of the
 * matching media type. onCast records when a cast starts so that the delay to the first video
 * frame can be logged, and disconnect stops the server and unbinds.
 */
package com.ss.android.vesdk;

import android.annotation.SuppressLint;

import com.zaltatro.cast.common.api.CodecType;
import com.zaltatro.cast.common.api.IBindSdkListener;
import com.zaltatro.cast.common.api.IServerListener;
import com.zaltatro.cast.common.api.ISinkDataListener;
import com.zaltatro.cast.common.sink.CastInfo;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.vesdk.audio.VEAudioSample;
import com.ss.android.vesdk.stream.VEStreamData;
import com.ss.android.vesdk.stream.VEStreamSettings;
import com.ss.android.vesdk.stream.port.IStream;
import com.ss.android.vesdk.stream.port.IStreamClient;
import com.ss.android.vesdk.stream.port.IVEStreamListener;
import com.ss.cast.sink.api.ByteCastSink;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class VEByteCastClient implements IStreamClient, ISinkDataListener {
    private static final String PICO = "[pico]";
    private static final String TAG = "VEByteCastClient";
    private IStream mAudioStream;
    /**
     * Copy-on-write lets the callbacks iterate while pipelines are added or removed. A listener
     * added twice is held twice and is called twice per frame.
     */
    private final List<IVEStreamListener> mListeners = new CopyOnWriteArrayList<>();
    private IStream mVideoStream;
    /**
     * Optional tap that gets every sink callback's raw arguments, including null data and data
     * that arrives while paused.
     */
    private ISinkDataListener mSinkDataListener;

    /**
     * Cleared at each cast start and set by the first non-null, unpaused video frame, so the
     * start-to-first-frame delay is logged once per cast.
     */
    private boolean mFirstVideoFrameReceived = false;
    private long mStartCastTimeMs = 0;
    /**
     * Set by onPause and onResume and read on every output callback. While it is true, pipeline
     * listeners get no data.
     */
    private AtomicBoolean mPause = new AtomicBoolean(false);

    @Override
    public void addStreamPipeline(IVEStreamListener listener) {
        mListeners.add(listener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void connect(final VEStreamSettings settings, final IBindSdkListener listener) {
        // stream type 2 is audio, 1 is video
        for (IStream stream : settings.mStreams) {
            // These codes are the same ones compared with listener.getMediaType() in the output
            // callbacks. Other types are ignored, and a later stream of the same type replaces an
            // earlier one.
            if (stream.getStreamType() == 2) {
                mAudioStream = stream;
            } else if (stream.getStreamType() == 1) {
                mVideoStream = stream;
            }
        }
        ByteCastSink.getInstance().setMultipleCast(true);

        ByteCastSink.getInstance().setServerListener(new IServerListener() {

            /** 投屏 */
            @Override
            public void onCast(int id, CastInfo castInfo) {
                VELogUtil.i(TAG, "id = " + id + " cast info " + castInfo + " " + (castInfo.startInfo == null ? " " : castInfo.startInfo) +
                        (castInfo.stopInfo == null ? " " : castInfo.stopInfo));
                // Only a callback that carries start info re-arms the first-frame log and restarts
                // its timer. Stop-only callbacks are just logged.
                if (castInfo.startInfo != null) {
                    mFirstVideoFrameReceived = false;
                    mStartCastTimeMs = System.currentTimeMillis();
                }
            }

            /** 停止投屏 */
            @Override
            public void onStop(int id) {
                VELogUtil.d(TAG, "onStop");
            }

            /** 出错 */
            @Override
            public void onError(int id, int what, int code) {
                VELogUtil.e(TAG, "onError");
            }
        });

        ByteCastSink.getInstance().setOption(10032, false);
        // Only this option passes the client itself, the object whose audio and video output
        // callbacks follow below.
        ByteCastSink.getInstance().setOption(10028, true, this);
        ByteCastSink.getInstance().setOption(10033, true);
        ByteCastSink.getInstance().setOption(10009, "ByteLink");
        ByteCastSink.getInstance().setOption(10048, true);
        ByteCastSink.getInstance().setOption(10060, 0);
        ByteCastSink.getInstance().setOption(10062, false);

        // The server is started only inside a successful bind callback. The caller's listener, if
        // given, is told the outcome either way, after startServer has been called.
        ByteCastSink.getInstance().bindSdk(
                settings.context,
                settings.deviceId,
                settings.appId,
                settings.appSecret,
                settings.leLinkAppid,
                settings.leLinkAppSecret,
                new IBindSdkListener() {
                    @Override
                    public void onBindCallback(boolean success) {
                        if (success) {
                            ByteCastSink.getInstance().startServer(settings.serviceName);
                        } else {
                            VELogUtil.e(TAG, "bind ByteCast failed!");
                        }

                        if (listener != null) {
                            listener.onBindCallback(success);
                        }
                    }
                }
        );
    }

    @Override
    public void disconnect() {
        // Stops the server before unbinding, which is the reverse of connect's bind-then-start
        // order. Listeners and stream fields are kept.
        ByteCastSink.getInstance().stopServer();
        ByteCastSink.getInstance().unBindSdk();
    }

    @Override
    public void onAudioOutput(String ip, CodecType.ACODEC_ID codecId, byte[] data, int sampleRate, int channel, int bitSize, int audioFrames, long timestampMs) {
        // The sink data listener is fed before the pause check, so it keeps getting audio, even
        // null data, while pipelines are paused.
        if (mSinkDataListener != null) {
            mSinkDataListener.onAudioOutput(ip, codecId, data, sampleRate, channel, bitSize, audioFrames, timestampMs);
        }
        if (mPause.get()) {
            VELogUtil.d(TAG, "discard byte cast audio data");
            return;
        }
        if (data != null) {
            VELogUtil.d(TAG, PICO + "onAudioOutput " + timestampMs + " size: " + data.length + " addr: " + this);

            // Each audio listener gets its own direct copy, flipped so that bytes 0 to data.length
            // are readable. A shared buffer would let one consumer's reads move the position the
            // next one sees.
            for (IVEStreamListener listener : mListeners) {
                if (listener != null && listener.getMediaType() == 2) {
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
                    byteBuffer.put(data);
                    byteBuffer.flip();
                    VEAudioSample.ByteBufferSampleBuffer buffer = new VEAudioSample.ByteBufferSampleBuffer(byteBuffer);
                    listener.onReceive(new VEStreamData.Audio(mAudioStream, new VEAudioSample(buffer, data.length)));
                }
            }
        }
    }

    @Override
    public void onNotifyLatency(String ip, Long framePts, HashMap<String, Long> latencyInfo) {
        // Latency data is only logged, one line per entry, and is not passed to any listener.
        VELogUtil.d(TAG, "ip = " + ip + ", frameIndex = " + framePts);
        for (Map.Entry<String, Long> stringLongEntry : latencyInfo.entrySet()) {
            VELogUtil.d(TAG, "latency: " + stringLongEntry.getKey() + " = " + stringLongEntry.getValue());
        }
    }

    @Override
    public void onPause() {
        mPause.set(true);
    }

    @Override
    public void onResume() {
        mPause.set(false);
    }

    @Override
    public void onVideoOutput(String ip, CodecType.VCODEC_ID codecId, byte[] data, int width, int height, long timestampUs) {
        // As with audio, the sink data listener sees every frame before pausing or null checks
        // apply.
        if (mSinkDataListener != null) {
            mSinkDataListener.onVideoOutput(ip, codecId, data, width, height, timestampUs);
        }
        if (mPause.get()) {
            VELogUtil.d(TAG, "discard byte cast video data");
            return;
        }
        if (data != null) {
            // The first frame after a cast start logs the wall-clock gap. For example, a start at
            // 1000 ms and a frame at 1350 ms log 350 ms.
            if (!mFirstVideoFrameReceived) {
                VELogUtil.i(TAG, "[start cast -> first video data]: " + (System.currentTimeMillis() - mStartCastTimeMs) + " ms");
                mFirstVideoFrameReceived = true;
            }
            VELogUtil.d(TAG, PICO + "onVideoOutput timestampUs:" + timestampUs + " size: " + data.length + " width:" + width + " height:" + height + " addr: " + this);
            for (IVEStreamListener listener : mListeners) {
                if (listener != null && listener.getMediaType() == 1) {
                    // Every video listener gets a separate direct copy of the encoded bytes, for
                    // the same reason as with audio.
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
                    byteBuffer.put(data);
                    byteBuffer.flip();
                    // Microseconds become milliseconds by integer division, so 33366 µs gives 33
                    // ms. Every pipeline frame is tagged as H.264; codecId only reaches the sink
                    // data listener.
                    VEFrame frame = VEFrame.createByteBufferFrame(byteBuffer, width, height, 0,
                            timestampUs / 1000, VEFrame.ETEPixelFormat.TEPixFmt_H264);
                    listener.onReceive(new VEStreamData.Video(mVideoStream, frame));
                }
            }
        }
    }

    @Override
    public void removeStreamPipeline(IVEStreamListener listener) {
        // Removes one occurrence, so a listener added twice stays registered once.
        mListeners.remove(listener);
    }

    /**
     * May be replaced or cleared with null at any time, since each callback reads the field
     * afresh.
     */
    public void setSinkDataListener(ISinkDataListener listener) {
        this.mSinkDataListener = listener;
    }
}
