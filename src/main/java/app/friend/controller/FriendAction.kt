/*
 * Lists the actions that FriendRepository.updateFriendStatus accepts.
 */
package app.friend.controller

/**
 * 好友操作常量
 */
enum class FriendAction {
    Friend, UnFriend, Block, Unblock, ProfileUpdate
}
