/*
 * Listener for media playback events: a uri, start, volume change and a stop reason.
 */
package app.chat.listener

interface MediaPlayerListener {

    fun onUri(uri: String)

    fun onStart()


    fun onVolumeChanged(volume: Float)

    fun onStop(reason: String)
}
