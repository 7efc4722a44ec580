package app.lynx.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.xelement.video.vr.LynxVideoState
import com.bytedance.xelement.video.vr.LynxVrVideoUI
import com.facebook.drawee.backends.pipeline.Fresco
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.StylesDiffMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoVrBehaviorTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val context = LynxContext(activity)

    @After
    fun tearDown() {
        ShadowMediaPlayer.resetStaticState()
    }

    private fun element(src: String): LynxVrVideoUI {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity.application)
        val ui = VideoVrBehavior().createUI(context) as LynxVrVideoUI
        ui.setAutoPlay(true)
        ui.setSrc(src)
        ui.afterPropsUpdated(StylesDiffMap(mapOf("autoplay" to true, "src" to src)))
        ShadowLooper.idleMainLooper()
        return ui
    }

    private fun events() = context.eventEmitter.sentEvents.map { it.name }

    /** Job: an autoplaying x-video-vr element plays its src through videoshop on the video engine, and the page hears it start. */
    @Test
    fun autoplayedVideoPlaysAndTellsThePage() {
        val url = "https://cdn.example.com/vr/clip.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))

        val ui = element(url)

        assertEquals(LynxVideoState.PLAYING, ui.state)
        assertEquals(LynxVideoState.PLAYING, ui.view.checkState())
        assertEquals(3000, ui.view.getDuration())
        assertEquals(listOf("ready", "firstframe", "play"), events())
    }

    /** A src that is neither http(s) nor video:// is reported to the page as error 1, before the element says it is ready. */
    @Test
    fun illegalSourceIsReported() {
        element("ftp://cdn.example.com/clip.mp4")

        assertEquals(listOf("error", "ready"), events().take(2))
        assertEquals(1, context.eventEmitter.sentEvents[0].detail["errorCode"])
    }
}
