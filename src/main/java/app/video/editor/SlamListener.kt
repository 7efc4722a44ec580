/*
 * Receives SLAM messages tagged with a type and a code.
 */
package app.video.editor

import com.quasavex.mrc.business.bean.SlamMessage

interface SlamListener {
    fun onSlamMessage(type: Int, code: Int, message: SlamMessage)
}
