/*
 * Notification type whose id goes into extras as the heads-up value.
 */
package app.core.notify

sealed class NotifyType(val channelId:String){
    object ChatNotifyType: NotifyType("1")
}
