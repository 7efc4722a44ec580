package app.events

/**
 * Describes one typed configuration entry. returnType must be the runtime class of value.
 */
interface ConfigItem<T: Any> {
    // config key name
    val key: String

    // config value
    val value: T

    // check this config item is required?
    val isRequired: Boolean

    // return whether this config item is enabled
    val isEnable: Boolean

    // return the returned type of config item value
    val returnType: Class<T>

    // return whether this config item is sticky or not
    val isSticky: Boolean
}
