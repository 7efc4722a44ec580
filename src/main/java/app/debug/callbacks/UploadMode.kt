package app.debug.callbacks

/**
 * Each subclass passes its enabled argument unchanged, so Disabled(true) is allowed.
 */
sealed class UploadMode(val enabled: Boolean) {
    class Enabled(enabled: Boolean) : UploadMode(enabled)
    class Disabled(enabled: Boolean) : UploadMode(enabled)
}
