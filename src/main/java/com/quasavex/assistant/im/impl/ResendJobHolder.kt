/*
 * Mutable holder for at most one Job, exposed as a plain Java field.
 */
package com.quasavex.assistant.im.impl

import kotlinx.coroutines.Job

class ResendJobHolder {
    @JvmField
    var job: Job? = null
}
