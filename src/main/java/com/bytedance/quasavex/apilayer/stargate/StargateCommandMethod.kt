/*
 * Marks a command as either a request or a response.
 */
package com.bytedance.quasavex.apilayer.stargate

enum class StargateCommandMethod{
	Request,
	Response
}
