/*
 * Notification groups, each keyed by a string stored in extras.
 */
package app.core.notify

sealed class NotifyGroup(val groupKey:String){
        object PrimaryNotifyGroup: NotifyGroup("1")
        object SecondaryNotifyGroup: NotifyGroup("2")
}
