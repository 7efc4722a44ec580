package app.friend.callback

/**
 * Told when a friend change starts being handled (onEnter) and when it is done (onExit).
 */
interface FriendCallback {
    fun onEnter()

    fun onExit()
}
