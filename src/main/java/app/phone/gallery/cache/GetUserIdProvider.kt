/*
 * Supplies the current user id from UserSession, logging any Exception and returning an empty
 * string instead of throwing.
 */
package app.phone.gallery.cache

import app.core2.UserSession
import com.bytedance.android.standard.tools.logging.Logger

object GetUserIdProvider : () -> String {
    override fun invoke(): String {
        return try {
            UserSession.getUserId()
        } catch (e: Exception) {
            Logger.e(DeviceCacheHelper.TAG, "getUserId error", e)
            ""
        }
    }
}
