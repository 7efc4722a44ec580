/*
 * Casting states shared through TelnoToHelper.state; WAIT_FOR_CAST follows a successful
 * registration and CASTING follows mirror start.
 */
package mirror.casting.helper

enum class CastState {
  READY_TO_CAST, WAIT_FOR_CAST, CASTING
}
