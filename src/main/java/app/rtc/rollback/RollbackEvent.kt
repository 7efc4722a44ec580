/*
 * Carries the source of a rollback as text; toString shows it.
 */
package app.rtc.rollback

class RollbackEvent(
    val from: String
) {
    override fun toString(): String {
        return "RollbackEvent(from='$from')"
    }
}
