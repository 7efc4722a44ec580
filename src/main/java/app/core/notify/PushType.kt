/*
 * Push message kinds. Each typeKey is stored in notification extras under notification_msg_type,
 * and EmptyPushType gives the same empty value as passing no type. Every key is a distinct string,
 * so extras predicates can tell the kinds apart.
 */
package app.core.notify

sealed class PushType(
    val typeKey:String
){
    object EmptyPushType : PushType("")
    object SpeechRoomCheckType : PushType("speech_room_check")
    object ImMessageType : PushType("im_message")
    object DouyinMessageType : PushType("douyin_message")
    object FriendRequestType : PushType("friend_request")
    object SpeechRoomInviteType : PushType("speech_room_invite")
    object SpeechRoomRemoveType : PushType("speech_room_remove")
    object GameInviteType : PushType("game_invite")
    object VrfitOnePokeType : PushType("vrfit_one_poke")
    object ReportAuditType : PushType("report_audit")
    object UploadGalleryType : PushType("upload_gallery")
    object TelnoToType : PushType("mirror_casting")
}
