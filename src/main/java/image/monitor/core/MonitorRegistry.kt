package image.monitor.core

/**
 * The image monitors currently registered (for example the media chooser's Fresco monitor);
 * callers lock the list while changing it.
 */
object MonitorRegistry {
    @JvmField
    val monitors: MutableList<Any> = ArrayList()
}
