/*
 * Holds two fixed allow-lists, one of URL paths and one of host names, exposed to Java as static
 * fields.
 */
package app.bridge.config

object HostConfig {
     @JvmField
     val allowedPaths = arrayOf(
        "/activity/list",
        "/activity-detail/calorie",
        "/activity/detail",
    )

    @JvmField
    val allowedHosts = arrayOf(
        "portal.example",
        "portal-staging.example"
    )
}
