package app.jsb.bridge

/**
 * The answer of a bridge call: its data, or the reason it failed.
 */
sealed class AuthResult {
    data class AuthSuccess(val data: Map<String, Any?>) : AuthResult()

    data class AuthError(val message: String) : AuthResult()
}
