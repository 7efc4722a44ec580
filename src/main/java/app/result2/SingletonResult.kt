/*
 * Hands out one lazily created instance through a volatile field whose getter locks on the class.
 * Setting the field to null makes the next read build a new instance.
 */
package app.result2

internal class SingletonResult private constructor() : ResultBase() {
    companion object {
        @Volatile
        var instance: SingletonResult? = null
            get() {
                if (field == null) {
                    synchronized(SingletonResult::class.java) {
                        // The second null check inside the lock stops two threads that both saw
                        // null from creating two instances.
                        if (field == null) field =
                            SingletonResult()
                    }
                }
                return field
            }
    }
}
