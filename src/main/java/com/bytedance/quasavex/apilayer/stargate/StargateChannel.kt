/*
 * Sources a command can arrive from, passed to receiveCommand and to the handlers.
 */
package com.bytedance.quasavex.apilayer.stargate

enum class StargateChannel{
	Pull,
	Frontier,
	Push,
	Message
}
