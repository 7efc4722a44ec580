/*
 * Opens, on creation, a per-user Keva repository named after the user id.
 */
package app.user

import com.bytedance.keva.Keva

class UserSession(override val userId: String) : UserIdProvider {
    init {
        // 0: single-process mode
        Keva.getRepo("user_kv_storage_${userId}", 0)
    }
}
