package app.video.editor

import com.ss.android.ttve.nativePort.TEStreamPipeline
import com.ss.android.vesdk.stream.VEStreamData
import com.zaltatro.cast.common.api.CodecType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The headset's cast media reaches the recorder's pipelines: video to the video one, audio to the audio one, nothing while paused. */
@RunWith(RobolectricTestRunner::class)
class ByteCastClientTest {
    private class Pipeline(type: Int) : TEStreamPipeline() {
        val received = mutableListOf<VEStreamData>()
        init { mediaType = type }
        override fun onReceive(p0: VEStreamData) { received.add(p0) }
    }

    @Test
    fun castMediaGoesToThePipelineOfItsTypeAndIsDroppedWhilePaused() {
        val client = ByteCastClient()
        val video = Pipeline(1)
        val audio = Pipeline(2)
        client.addStreamPipeline(video)
        client.addStreamPipeline(audio)

        client.onVideoOutput("10.0.0.2", CodecType.VCODEC_ID.H264, ByteArray(16), 1280, 720, 2_500_999L, 0)
        client.onAudioOutput("10.0.0.2", CodecType.ACODEC_ID.AAC, ByteArray(8), 48000, 2, 16, 0, 1000L)
        assertEquals(2_500L, (video.received.single() as VEStreamData.Video).frame.timeStamp)
        assertTrue(audio.received.single() is VEStreamData.Audio)

        client.onPause()
        client.onVideoOutput("10.0.0.2", CodecType.VCODEC_ID.H264, ByteArray(16), 1280, 720, 3_000_000L, 0)
        assertEquals(1, video.received.size)
    }
}
