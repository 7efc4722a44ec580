/*
 * Base ViewModel that, when cleared, cancels every job in its own list and drops the weak
 * reference to the hosting activity. Subclasses set activityRef to reach that activity without
 * keeping it alive.
 */
package com.quasavex.mrc.base.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.quasavex.mrc.base.ui.activity.BaseActivity
import java.lang.ref.WeakReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

open class BaseViewModel : ViewModel() {

    private val jobs: MutableList<Job> = ArrayList()

    init {
        // The handler instance is created but not kept anywhere
        ExceptionHandler(CoroutineExceptionHandler, this)
    }

    /**
     * Coroutine exception handler that only prints the throwable's message to standard output.
     */
    private class ExceptionHandler(key: CoroutineContext.Key<*>, private val model: BaseViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            println("CoroutineException Occur To BaseViewModel.class: \n${throwable.message}")
        }
    }

    /**
     * Weak, so the activity can be garbage-collected while this model outlives it; may be null or
     * already cleared.
     */
    var activityRef: WeakReference<BaseActivity>? = null

    override fun onCleared() {
        jobs.forEach { it.cancel() }
        super.onCleared()
        // Clearing the reference and then nulling the field means later reads see null rather than
        // an empty reference.
        activityRef?.let {
            it.clear()
            activityRef = null
        }
    }
}
