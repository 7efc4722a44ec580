/*
 * Exposes the current user's id; UserSession takes it from its constructor.
 */
package app.user

interface UserIdProvider {
    val userId: String
}
