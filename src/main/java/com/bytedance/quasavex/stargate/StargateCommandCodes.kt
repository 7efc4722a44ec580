/*
 * Holds the integer codes that identify each kind of Stargate command.
 */
package com.bytedance.quasavex.stargate

object StargateCommandCodes {
    /**
     * 游戏SDK支付
     */
    const val PAY = 1001

}
