/*
 * A custom view that inflates a player layout (surface, play button, time labels, seek bar) and
 * drives a VideoEditorWrapper through them. play(path) releases any earlier wrapper, then builds
 * and prepares a new one on the surface and sizes the seek bar to the clip's duration in
 * milliseconds. The play button, seek bar drags and host lifecycle events pause and resume
 * playback, and manualPause keeps a user's pause in place across drags and ON_RESUME.
 * attachLifecycleOwner turns on lifecycle handling and a 500 ms progress loop,
 * detachLifecycleOwner turns both off, and ON_DESTROY releases the wrapper.
 */
package com.quasavex.mrc.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.common.ui.view.click.setOnClickListenerWrapped
import app.video.editor.VideoEditorWrapper
import com.quasavex.assistantphone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VEVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Each child view is looked up on first use, which happens after init has inflated the layout
     * into this view.
     */
    private val surfaceView: SurfaceView by lazy { findViewById(R.id.surface_view) }

    private val ivPlay: ImageView by lazy { findViewById(R.id.iv_play) }

    private val tvCurrent: TextView by lazy { findViewById(R.id.tv_current) }

    private val tvDuration: TextView by lazy { findViewById(R.id.tv_duration) }

    private val seekBar: SeekBar by lazy { findViewById(R.id.seek_bar) }

    private val llSeekBar: LinearLayout by lazy { findViewById(R.id.ll_seek_bar) }

    private var videoPlayer: VideoEditorWrapper? = null

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.layout_ve_video_player, this, true)
        ivPlay.setOnClickListenerWrapped {
            // The button toggles playback, and only this handler sets manualPause.
            if (videoPlayer?.isPlaying() == true) {
                pause()
                manualPause = true
            } else {
                resume()
                manualPause = false
            }
        }
        // The pause icon is shown from the start, before any clip is loaded.
        ivPlay.setImageResource(R.drawable.ic_preview_pause)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress is in milliseconds because play() sets max to the duration. Only
                    // user changes seek, so progress set by the timer loop never feeds back into
                    // seekTo.
                    videoPlayer?.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar) {
                pause()
            }

            // A drag pauses playback, and releasing it resumes only if the user had not already
            // paused with the button.
            override fun onStopTrackingTouch(p0: SeekBar) {
                if (!manualPause) {
                    resume()
                }
            }
        })
    }

    private fun pause() {
        ivPlay.setImageResource(R.drawable.ic_preview_play)
        videoPlayer?.editor?.pause()
    }

    private fun resume() {
        ivPlay.setImageResource(R.drawable.ic_preview_pause)
        videoPlayer?.play()
    }

    /**
     * Converts milliseconds to a zero-padded mm:ss string. For example, 75500 gives f=75.5, sec=15
     * and min=1, so "01:15". Minutes are not wrapped at an hour, so 3725000 gives "62:05".
     */
    private fun toFormattedTime(millis: Int): String {
        val f = millis.toFloat() / 1000
        val sec = (f % 60).toInt()
        val min = (f / 60).toInt()
        return if (sec == 0) {
            if (min > 9) "$min:00" else "0$min:00"
        } else {
            if (min > 9) {
                if (sec > 9) "$min:$sec" else "$min:0$sec"
            } else {
                if (sec > 9) "0$min:$sec" else "0$min:0$sec"
            }
        }
    }

    private var manualPause = false
    private val lifecycleObserver: LifecycleObserver by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
            fun onResume() {
                videoPlayer?.let {
                    // After the host resumes, playback restarts only if it is stopped and the user
                    // did not pause it.
                    if (!it.isPlaying() && !manualPause) {
                        resume()
                    }
                }
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                videoPlayer?.editor?.stop()
                videoPlayer?.release()
                // Once the wrapper is cleared, every later call here does nothing until play() is
                // called again.
                videoPlayer = null
            }
        }
    }

    private var mTimerFlag = false
    fun attachLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(lifecycleObserver)
        mTimerFlag = true
        // Updates the progress every 500 ms while attached; rewinds at the end unless looping
        owner.lifecycleScope.launch(Dispatchers.IO) {
            // The flag is checked before the first delay and after each tick, so detaching ends
            // the loop within about one 500 ms period.
            if (!mTimerFlag) {
                return@launch
            }
            delay(500)
            while (true) {
                // View updates switch to the main thread because the loop runs on the IO
                // dispatcher.
                withContext(Dispatchers.Main) {
                    videoPlayer?.also {
                        tvCurrent.text = toFormattedTime(it.getCurrentPosition())
                        seekBar.progress = it.getCurrentPosition()
                        // The rewind happens only when the position exactly equals the duration
                        // and ready is false. setLoopPlay sets ready to true, which skips this
                        // branch.
                        if (!it.ready && it.getCurrentPosition() == it.getDuration()) {
                            it.seekTo(0)
                            it.prepare()
                            ivPlay.setImageResource(R.drawable.ic_preview_play)
                        }
                    }
                }
                if (!mTimerFlag) {
                    return@launch
                }
                delay(500)
            }
        }
    }

    fun detachLifecycleOwner(owner: LifecycleOwner) {
        mTimerFlag = false
        owner.lifecycle.removeObserver(lifecycleObserver)
    }

    val duration: Int get() {
        return videoPlayer?.getDuration() ?: 0
    }

    /**
     * Gives a percentage from 0 to 100. For example, 30000 ms of 120000 ms gives 25.0. It returns
     * 0 when there is no player.
     */
    val progress: Float get() {
        return videoPlayer?.getCurrentPosition()?.times(100f)
            ?.div((videoPlayer?.getDuration() ?: 0)) ?: 0f
    }

    /**
     * The value falls back to 1f when there is no player or no editor.
     */
    fun getVolume(): Float {
        return videoPlayer?.let { ve ->
            return ve.editor?.getVolume(ve.trackId, 0, 0) ?: 1f
        } ?: 1f
    }

    /**
     * Any previous wrapper is stopped and released first, and the new one is stored only after it
     * is prepared and the labels and seek bar are set.
     */
    fun play(path: String) {
        videoPlayer?.editor?.stop()
        videoPlayer?.release()
        videoPlayer = null
        val player = VideoEditorWrapper(null)
        player.init(surfaceView)
        player.loadVideo(path)
        player.prepare()
        tvCurrent.text = toFormattedTime(player.getCurrentPosition())
        tvDuration.text = toFormattedTime(player.getDuration())
        seekBar.progress = player.getCurrentPosition()
        seekBar.max = player.getDuration()
        videoPlayer = player
    }

    fun setVolume(f: Float) {
        videoPlayer?.setVolume(f)
    }

    /**
     * Returns null when no clip is loaded.
     */
    fun setLoopPlay(): Unit? {
        return videoPlayer?.let {
            it.ready = true
            it.editor?.setLoopPlay(true)
        }
    }
}
