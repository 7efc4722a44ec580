/*
 * Exposes a PlaySeeker view as a Lynx UI element. The duration and currentDuration props set the
 * view's max and progress. The view's state reports become custom Lynx events carrying the
 * reported map as details.
 */
package com.bytedance.ies.xelement

import android.content.Context
import com.bytedance.ies.xelement.view.PlaySeeker
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp

class LynxSeekerManager(context: LynxContext) : LynxUI<PlaySeeker>(context) {
    companion object {
        const val EVENT_ON_SEEK_CHANGED = "seekchanged"
        const val EVENT_ON_SEEK_BEGIN = "seekbegin"
        const val EVENT_ON_SEEK_END = "seekend"

        const val PROP_DURATION = "duration"
        const val PROP_PROGRESS = "currentDuration"
    }

    @LynxProp(name = PROP_DURATION)
    fun setDuration(duration: Int) {
        // Any duration update enables the view before its maximum is applied.
        mView.isEnabled = true
        mView.max = duration
    }

    @LynxProp(name = PROP_PROGRESS)
    fun setProgress(progress: Int) {
        mView.progress = progress
    }

    override fun createView(context: Context): PlaySeeker {
        val view = PlaySeeker(context)
        // The reporter's third argument is ignored; only the state name and its map are used.
        view.setStateReporter { state, stateMap, _ ->
            // Unknown seeker states map to an empty event name and are not sent
            val (eventName, data) = when (state) {
                "seekbegin" -> Pair(EVENT_ON_SEEK_BEGIN, stateMap)
                "seekchanged" -> Pair(EVENT_ON_SEEK_CHANGED, stateMap)
                "seekend" -> Pair(EVENT_ON_SEEK_END, stateMap)
                else -> Pair("", emptyMap())
            }
            // The event is only sent when a context and emitter exist and the state matched one of
            // the three known names.
            lynxContext?.eventEmitter?.takeIf { eventName.isNotEmpty() }?.run {
                val e = com.lynx.tasm.event.LynxDetailEvent(sign, eventName)
                // Each map entry becomes one detail field of the event, under the same key.
                data.forEach { (key, state) ->
                    e.addDetail(key, state)
                }
                this.sendCustomEvent(e)
            }
        }

        return view
    }
}
