/*
 * Gives each invite message kind a fixed integer code, exposed through value.
 */
package friend.react.invite

/**
 * 邀请消息的类型值
 */
enum class InviteMessageType(val value: Int) {
    VoiceRoomInvite(10000),
    SportsCenterPokeMessage(9999),
    GameInviteMessage(9998);
}
