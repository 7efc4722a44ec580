/*
 * Keeps the forum admin flag in AdminState. checkAdmin does nothing when the flag is already set
 * and clears it for logged-out users. Otherwise it requests the user asynchronously and hands the
 * response to AdminCheckObserver. clearAdminCheckResult resets both flags.
 */
package com.quasavex.assistant.forum.utils

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.user.forum.IForumUserService
import app.forum.admin.AdminCheckObserver
import app.forum.admin.AdminState
import app.media.util.ServiceFactory
import app.utils.subscribeAsync
import app.core2.UserSession

class ForumUserService : IForumUserService {
    override fun checkAdmin() {
        if (AdminState.isAdmin) {
            return
        }
        if (!UserSession.isUserLogin()) {
            Logger.i("AdminChecker", "not login, no need check admin.")
            AdminState.isAdmin = false
            return
        }
        // Any exception while reading the user id or starting the request is swallowed, and the
        // flag is left as it was.
        runCatching {
            val userId = UserSession.getUserId()
            subscribeAsync(
                ServiceFactory.getBbsService().userGet(userId), AdminCheckObserver()
            )
        }
    }
    override fun clearAdminCheckResult() {
        AdminState.isAdmin = false
        AdminState.isSuperAdmin = false
    }
}
