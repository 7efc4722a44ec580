package mirror.casting.helper

/**
 * What the mirror page's action button does: START and ALL_GRANTED start a session, WAIT_FOR_CAST
 * cancels the wait, CASTING asks before stopping.
 */
enum class TelnoToState {
    START, ALL_GRANTED, WAIT_FOR_CAST, CASTING
}
