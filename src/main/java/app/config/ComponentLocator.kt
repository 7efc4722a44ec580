/*
 * Looks up a Component2 by its class; a null result means no match.
 */
package app.config

interface ComponentLocator {
    fun <T : Component2> getComponent(type: Class<T>): T?
}
