/*
 * Writes a user's new nickname, avatar and gender to the local friend store through the
 * controller's DAO, reads the stored profile back and, when one exists, tells the user service
 * that this account's profile changed. The write comes before the read, so the notification
 * carries the updated row.
 */
package app.friend.controller

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import app.utils.toProfileInfo

internal class AccountUpdateTask(
    private val accountId: String,
    private val nickName: String,
    private val avatar: String,
    private val gender: Int?,
    private val controller: FriendDataController
) {
    suspend fun run() {
        Logger.i(
            "FriendDataController",
            "updateUserProfile, accountId: " + this.accountId + ", nickName: " + this.nickName + ", avatar: " + this.avatar + " gender:" + this.gender
        )

        controller.friendDao.updateProfile(this.accountId, this.nickName, this.avatar,this.gender)
        val profileEntity = controller.friendDao.getProfileById(this.accountId)

        // If no profile row exists for accountId, nothing is notified.
        if (profileEntity != null) {
            ServiceManager.getService(IPicoUserService::class.java).notifyUserProfileChanged(
                this.accountId,profileEntity.toProfileInfo()
            )
        }
    }
}
