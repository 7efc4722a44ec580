/*
 * Change callback with no arguments, so implementers must re-read any state they track.
 */
package friend.react

interface FriendListener {

    fun onChanged()
}
