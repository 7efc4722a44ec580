/*
 * Sealed network environment: the Prod singleton, or PPE and BOE, each carrying an envHeader.
 */
package com.bytedance.quasavex.apilayer.config

sealed class TTNetworkENV {
    object Prod : TTNetworkENV()
    data class PPE(val envHeader: String) : TTNetworkENV()
    data class BOE(val envHeader: String) : TTNetworkENV()

    val isProd get() = this is Prod

    val isBOE get() = this is BOE

    /**
     * The when is exhaustive, so a new subclass won't compile until it is handled here.
     */
    override fun toString(): String = when (this) {
        is BOE -> "BOE  env =$envHeader"
        is PPE -> "PPE  env =$envHeader"
        Prod -> "Production"
    }
}
