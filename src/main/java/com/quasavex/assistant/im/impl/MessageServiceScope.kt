/*
 * Provides a main-thread coroutine scope in which, because of the SupervisorJob, one failing child
 * coroutine does not cancel the others.
 */
package com.quasavex.assistant.im.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class MessageServiceScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}
