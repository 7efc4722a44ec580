/*
 * Handed to command handlers so they can consume a key, reach an activity if one exists, respond
 * and report.
 */
package com.bytedance.quasavex.apilayer.stargate

import android.app.Activity
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData

interface IStargateCommandContext {
    fun consume(key: String)
    fun getActivity(): Activity?
	fun response(data: StargateCommandData)
    fun report(key: String, value: String)
}
