/*
 * Receives cast audio and video from the ByteCastSink singleton and fans them out to registered
 * stream pipelines. connect picks the audio and video streams from the settings, configures the
 * sink and calls init. When init succeeds, the server is started and the bind result is reported;
 * this instance also registers itself as the sink's mirror and server listener. Each output
 * callback first hands the raw data to the optional dataListener. Then, unless paused, it copies
 * the bytes into a separate direct buffer for each matching pipeline, tagged with the stored
 * stream. onCast restarts first-frame timing when a cast starts, and onPause and onResume toggle
 * the shared paused flag.
 */
package app.video.editor;

import android.annotation.SuppressLint;

import com.zaltatro.cast.common.api.CodecType;
import com.zaltatro.cast.common.api.IBindSdkListener;
import com.zaltatro.cast.common.api.ISinkDataListener;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.config.IInitListener;
import com.zaltatro.cast.common.sink.CastInfo;
import com.zaltatro.cast.common.sink.ClientInfo;
import com.zaltatro.cast.common.sink.IMirrorListener;
import com.zaltatro.cast.common.sink.IServerListener;
import com.zaltatro.cast.common.sink.ServerInfo;
import com.zaltatro.cast.common.sink.Statistics;
import com.quasavex.mrc.business.utils.LogUtils;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.vesdk.VELogUtil;
import com.ss.android.vesdk.audio.VEAudioSample;
import com.ss.android.vesdk.stream.VEStreamData;
import com.ss.android.vesdk.stream.VEStreamSettings;
import com.ss.android.vesdk.stream.port.IStream;
import com.ss.android.vesdk.stream.port.IStreamClient;
import com.ss.android.vesdk.stream.port.IVEStreamListener;
import com.ss.cast.sink.api.ByteCastSink;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ByteCastClient implements IStreamClient, IServerListener, IMirrorListener {
    private static final String TAG = "VEByteCastClient";

    /**
     * Reset by onCast when a cast starts and set by the first non-null video output afterwards, so
     * the startup latency is logged once per cast.
     */
    public boolean firstFrameReceived = false;
    /**
     * Copy-on-write lets pipelines be added or removed while the output callbacks iterate, without
     * a ConcurrentModificationException.
     */
    public final List<IVEStreamListener> streamListeners = new CopyOnWriteArrayList();
    /**
     * Wall-clock milliseconds set by onCast when a cast starts; it stays 0 until then.
     */
    public long castStartTime = 0;
    /**
     * Receives every audio and video output, even while paused and even when the data is null.
     */
    public ISinkDataListener dataListener;
    /**
     * Taken from the settings in connect. It stays null if the settings hold no stream of type 2,
     * and it is attached to every outgoing audio sample.
     */
    public IStream audioStream;
    public IStream videoStream;
    /**
     * Written by onPause and onResume and read by both output callbacks. It only gates delivery to
     * the pipelines.
     */
    public AtomicBoolean paused = new AtomicBoolean(false);

    @Override
    @SuppressLint("WrongConstant")
    public void connect(VEStreamSettings settings, IBindSdkListener bindSdkListener) {
        Iterator<IStream> iterator = settings.mStreams.iterator();
        VELogUtil.d(TAG, "enter connect");
        LogUtils.INSTANCE.d(TAG, "enter connect");
        // If several streams share a type, the last one wins.
        while(iterator.hasNext()) {
            IStream stream = iterator.next();
            // stream type 2 is audio, 1 is video
            if(stream.getStreamType() == 2) {
                this.audioStream = stream;
            } else if(stream.getStreamType() == 1) {
                this.videoStream = stream;
            }
        }

        ByteCastSink.getInstance().setOption(10076, false);
        ByteCastSink.getInstance().setOption(10093, "3230");
        // appId serves as both the app id and the project id.
        Config.Builder config = new Config.Builder().setAppId(settings.appId)
            .setAppSecret(settings.appSecret)
            .setDeviceId(settings.deviceId)
            .setServiceName(settings.serviceName)
            .setLelinkAppId(settings.leLinkAppid)
            .setProjectId(settings.appId)
            .setLelinkAppSecret(settings.leLinkAppSecret)
            .setLocalProtocols("ByteLink")
            .enableDebug(true)
            .enablePlaying(false)
            .enableCallbackMediaStream(true);

        ByteCastSink.getInstance().init(settings.context,
            config.build(),
            new IInitListener() {
                @Override
                public void onSuccess() {

                    VELogUtil.d(TAG, "bind ByteCast success!");
                    // The server is started only after init succeeds. On failure it is not started
                    // and the caller only receives false.
                    ByteCastSink.getInstance().startServer();
                    if(bindSdkListener != null) {
                        bindSdkListener.onBindCallback(true);
                    }

                }

                @Override
                public void onError(int i, String s) {
                    VELogUtil.e(TAG, "bind ByteCast failed!:" + i + " " + s);
                    if(bindSdkListener != null) {
                        bindSdkListener.onBindCallback(false);
                    }
                }
            });
        // Both listeners are registered right after the init call, whatever its outcome.
        ByteCastSink.getInstance().setMirrorListener(this);
        ByteCastSink.getInstance().setServerListener(this);
    }


    @Override
    public void disconnect() {
        // The pipelines, the chosen streams and the paused flag are not cleared here.
        ByteCastSink.getInstance().stopServer();
        ByteCastSink.getInstance().deInit();
    }


    @Override
    public void addStreamPipeline(IVEStreamListener listener) {
        // Duplicates are kept, so a listener added twice receives each sample twice.
        streamListeners.add(listener);
    }

    @Override
    public void removeStreamPipeline(IVEStreamListener listener) {
        // Removes only the first occurrence of the listener.
        streamListeners.remove(listener);
    }
    @Override
    public void onAudioOutput(String deviceId, CodecType.ACODEC_ID codecID, byte[] data, int sampleRate, int channel, int channelLayout, int planar, long timeStamp) {
        // Forwarded before the pause and null checks.
        if(dataListener != null) {
            dataListener.onAudioOutput(deviceId, codecID, data, sampleRate, channel, channelLayout, planar, timeStamp);
        }

        if(paused.get()) {
            VELogUtil.d(TAG, "discard byte cast audio data");
            return;
        }

        if(data != null) {
            VELogUtil.d(TAG, "[pico]onAudioOutput " + timeStamp + " size: " + data.length + " addr: " + this);
            // Only listeners whose media type is 2 get audio.
            for(IVEStreamListener listener : streamListeners) {
                if(listener == null || listener.getMediaType() != 2) {
                    continue;
                }
                // Each listener gets its own copy. For example, a 4096-byte sample with two audio
                // pipelines allocates two 4096-byte direct buffers.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
                byteBuffer.put(data);
                //改变对ByteBuffer的读写顺序
                byteBuffer.flip();

                VEAudioSample.ByteBufferSampleBuffer buffer = new VEAudioSample.ByteBufferSampleBuffer(
                    byteBuffer);

                // The sample size is the full byte length of data. It is tagged with audioStream,
                // which may be null.
                VEStreamData.Audio streamData = new VEStreamData.Audio(
                    audioStream, new VEAudioSample(buffer, data.length));
                listener.onReceive(streamData);
            }
        }
    }

    @Override
    public void onVideoOutput(String deviceId, CodecType.VCODEC_ID codecID, byte[] data, int width, int height, long timeStamp, int type) {
        if(dataListener != null) {
            dataListener.onVideoOutput(deviceId, codecID, data, width, height, timeStamp, type);
        }

        if(paused.get()) {
            VELogUtil.d(TAG, "discard byte cast video data");
            return;
        }

        if(data != null) {
            // Logs the time from cast start to the first frame. With castStartTime 1000 and a
            // current time of 1350, it logs 350 ms.
            if(!firstFrameReceived) {
                VELogUtil.i(TAG, "[start cast -> first video data]: " + (System.currentTimeMillis() - castStartTime) + " ms");
                firstFrameReceived = true;
            }
            VELogUtil.d(TAG, "[pico]onVideoOutput timestampUs:" + timeStamp + " size: " + data.length + " width:" + width + " height:" + height + " addr: " + this);
            for(IVEStreamListener streamListener : streamListeners) {
                // Only listeners whose media type is 1 get video.
                if(streamListener == null || streamListener.getMediaType() != 1) {
                    continue;
                }

                ByteBuffer decodedBuffer = ByteBuffer.allocateDirect(data.length);
                decodedBuffer.put(data);
                //改变对ByteBuffer的读写顺序
                decodedBuffer.flip();

                // The timestamp is divided by 1000 with integer division, so 1234567 becomes 1234.
                VEFrame veFrame = VEFrame.createByteBufferFrame(decodedBuffer, width, height, 0, timeStamp / 1000, VEFrame.ETEPixelFormat.TEPixFmt_H264);
                VEStreamData.Video streamData = new VEStreamData.Video(
                    videoStream, veFrame);
                streamListener.onReceive(streamData);
            }
        }
    }

    @Override
    public void onCast(int code, CastInfo castInfo) {
        // Only info of type 101 is logged here. Option 10021 is set for the client only when cast
        // type 2 and mime type 102 both match.
        if(castInfo.infoType == 101) {
            ByteCastSink.getInstance().getMultipleLoader();
            VELogUtil.d(TAG, castInfo.toString() );

            if(castInfo.castType == 2 && castInfo.mimeType == 102) {
                ByteCastSink.getInstance().setOption(10021, castInfo.clientID, null);
            }
        }
        // Checked independently of infoType. Any start info resets the timer, so the next video
        // frame's latency is measured from now.
        if(castInfo.startInfo != null) {
            firstFrameReceived = false;
            castStartTime = System.currentTimeMillis();
        }
    }


    @Override
    public void onPause() {
        // While paused, the output callbacks still reach dataListener but skip every pipeline.
        paused.set(true);
    }

    @Override
    public void onResume() {
        paused.set(false);
    }

    @Override
    public void onInviteResult(boolean reject) {
        VELogUtil.d(TAG, "onInviteResult");
    }

    @Override
    public void onConnect(int errCode, ClientInfo info) {
        VELogUtil.i(TAG, info.toString());
    }

    @Override
    public void onDisconnect(int errCode, ClientInfo info) {
        VELogUtil.d(TAG, "onDisconnect");
    }

    @Override
    public void onStatistics(Statistics statistics) {
        VELogUtil.d(TAG, statistics.toString());
    }

    @Override
    public void onVolume(String id, int volume) {
        VELogUtil.d(TAG, "onVolume");
    }

    @Override
    public void onStart(int errCode, ServerInfo info) {
        VELogUtil.d(TAG, "onStart");
    }

    @Override
    public void onError(int errorCode, int lelinkError, String message) {
        VELogUtil.e(TAG, "onError");
    }

    @Override
    public void onError(String deviceID, int type, String error) {
        VELogUtil.d(TAG, error);
    }

    @Override
    public void onStop(int code) {
        VELogUtil.d(TAG, "onStop");
    }

    @Override
    public void onSinkLatencyStat(int duration, String deviceId, String sinkInfo) {
        VELogUtil.d(TAG, "onSinkLatencyStat");
    }

    @Override
    public void onNotifyLatency(String deviceId, Long frameIndex, HashMap<String, Long> latency) {
        VELogUtil.d(TAG, "ip = " + deviceId + ", frameIndex = " + frameIndex);
        // Logs each named latency value of the frame on its own line.
        Iterator<Map.Entry<String, Long>> nextValue = latency.entrySet().iterator();
        while(nextValue.hasNext()) {
            Map.Entry<String, Long> entry = nextValue.next();
            VELogUtil.d(TAG, "latency: " + entry.getKey() + " = " + entry.getValue());
        }
    }

    @Override
    public void onSinkStuckStat(int duration, String deviceId, String sinkInfo) {
        VELogUtil.d(TAG, "onSinkStuckStat");
    }

}
