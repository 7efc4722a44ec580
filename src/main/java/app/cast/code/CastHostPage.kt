/*
 * Operations the cast delegate calls on its page: toasts, loading, codes, room readiness,
 * connectivity.
 */
package app.cast.code

interface CastHostPage {
    fun showToast(message: String)
    fun setLoading(loading: Boolean)
    fun onCodeEntered(code: String)
    fun onRoomReady(roomId: String)
    fun isOnline(): Boolean
}
