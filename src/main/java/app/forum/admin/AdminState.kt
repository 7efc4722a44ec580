/*
 * Process-wide admin flags, both false until AdminCheckObserver writes them.
 */
package app.forum.admin

object AdminState {
    var isAdmin: Boolean = false
    var isSuperAdmin: Boolean = false
}
