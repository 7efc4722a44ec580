/*
 * Runs a callback with an empty map after a 500 ms delay, counting rounds up to a limit where -1
 * means no limit. schedule must be called on a thread with a Looper, since it creates a Handler
 * there. cancel stops any run that has not started yet.
 */
package app.cashdesk.ui

import android.annotation.SuppressLint
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class PollTask(delay: Int, private val _maxCount: Int) : Runnable {
    private var _count = 0
    private var _running = AtomicBoolean(true)
    @Volatile
    private var _finished: Boolean = false
    private var _thread: Thread? = null

    init {
        _running.set(true)
        _thread = Thread(this)
    }

    interface ParamsCallback {
        fun onParamsReady(map: Map<String, String>)
    }

    public var callback: ParamsCallback? = null


    // The delay argument is not used; each poll waits a fixed 500 ms.
    @SuppressLint("CJPostDelayLeakDetector")
    fun schedule() {
        _finished = false
        val handler = Handler()
        handler.postDelayed(this, 500L)
    }

    /** How many rounds have run. */
    val count: Int
        get() = _count

    fun hasReachedLimit(): Boolean = _maxCount != -1 && _count >= _maxCount

    fun cancel() {
        _running.set(false)
        _thread = null
    }

    override fun run() {
        if (!_running.get()) return
        // After one successful callback, _finished blocks further runs until schedule clears it; a
        // thrown exception leaves it false.
        if ((_count >= _maxCount && _maxCount != -1) || _finished) return
        _count += 1
        try {
            callback?.onParamsReady(HashMap())
            _finished = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
