package app.anim

import android.view.View

/**
 * A click listener that lets through one click per 500 ms, so a double tap does not start an
 * action twice; subclasses act in doClick. Steps added with intercept and next run first, in the
 * order added: an interceptor that says so stops the click (and is told), a next step just runs;
 * onFinally runs after every click that got through the debounce.
 */
abstract class ClickDebouncer : View.OnClickListener {

    interface Interceptor {
        fun shouldIntercept(view: View?): Boolean
        fun onIntercept(view: View?)
    }

    /** An interceptor whose handling of the stopped click is its onClick. */
    interface ClickInterceptor : Interceptor {
        fun onClick(v: View?)
        override fun onIntercept(view: View?) = onClick(view)
    }

    private var lastClickTime = 0L
    private val steps = ArrayList<(View) -> Boolean>()
    private var finally: (() -> Unit)? = null

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (lastClickTime > 0 && now - lastClickTime in 0 until 500) {
            return
        }
        lastClickTime = now
        try {
            if (steps.all { it(v) }) {
                doClick(v)
            }
        } finally {
            finally?.invoke()
        }
    }

    abstract fun doClick(view: View)

    fun intercept(interceptor: Interceptor): ClickDebouncer {
        steps.add { view ->
            if (interceptor.shouldIntercept(view)) {
                interceptor.onIntercept(view)
                false
            } else true
        }
        return this
    }

    fun next(step: () -> Unit): ClickDebouncer {
        steps.add { step(); true }
        return this
    }

    fun onFinally(block: () -> Unit): ClickDebouncer {
        finally = block
        return this
    }
}
