package app.anim

import android.os.CountDownTimer

/**
 * Named countdowns that outlive the page that started them (the SMS resend wait, the bind-card
 * result polling): a later page looks its timer up by tag and attaches its own listener.
 */
object CountDownManager {

    /** The listener type under the manager's own name. */
    interface TimerListener : app.anim.TimerListener

    @JvmField
    val instance: CountDownManager = this

    private class Entry(val timer: CountDownTimer, var listener: app.anim.TimerListener?)

    private val timers = HashMap<String, Entry>()

    /** Starts (or restarts) the countdown under tag: ticks every intervalMillis for totalMillis. */
    @JvmStatic
    fun start(tag: String, totalMillis: Long, intervalMillis: Long, listener: app.anim.TimerListener?) {
        cancel(tag)
        lateinit var entry: Entry
        val timer = object : CountDownTimer(totalMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                entry.listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                if (timers[tag] === entry) timers.remove(tag)
                entry.listener?.onFinish()
            }
        }
        entry = Entry(timer, listener)
        timers[tag] = entry
        timer.start()
    }

    /**
     * Hands the running countdown under tag to listener (null: only asks, its listener stays);
     * the listener it had is told it is inactive. False when no countdown runs under tag.
     */
    @JvmStatic
    fun updateListener(tag: String, listener: app.anim.TimerListener?): Boolean {
        val entry = timers[tag] ?: return false
        if (listener == null) return true
        val old = entry.listener
        entry.listener = listener
        if (old != null && old !== listener) old.onInactive()
        return true
    }

    /** Stops the countdown under tag without telling its listener. */
    @JvmStatic
    fun cancel(tag: String) {
        timers.remove(tag)?.timer?.cancel()
    }

    @JvmStatic
    fun cancel2(tag: String) = cancel(tag)
}
