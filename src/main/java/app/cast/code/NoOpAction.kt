/*
 * A zero-argument callback whose invoke does nothing at all.
 */
package app.cast.code

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
