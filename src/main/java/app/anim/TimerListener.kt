package app.anim

/** Hears a named countdown of [CountDownManager]. */
interface TimerListener {
    fun onTick(millisUntilFinished: Long)

    fun onFinish()

    /** The countdown was handed to another listener. */
    fun onInactive()
}
