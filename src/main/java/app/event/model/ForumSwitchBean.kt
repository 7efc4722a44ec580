/*
 * Event carrying a forum page index plus an optional id string.
 */
package app.event.model

class ForumSwitchBean(var page : Int) {
    var id : String = ""

    override fun toString(): String {
        return "ForumSwitchBean(page=$page, id=$id)"
    }
}
