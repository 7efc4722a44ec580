package app.jsb.bridge

import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject

/**
 * The answer of a bridge call: its data, or the reason it failed.
 */
sealed class AuthResult {
    data class AuthSuccess(val result: Map<String, Any?>) : AuthResult()

    data class AuthError(val error: String) : AuthResult()

    /** The same answer in the form a bridge module hands back to the page. */
    fun toResult(): BridgeResult = when (this) {
        is AuthSuccess -> BridgeResult.createSuccessResult(JSONObject(result))
        is AuthError -> BridgeResult.createErrorResult(error)
    }
}
