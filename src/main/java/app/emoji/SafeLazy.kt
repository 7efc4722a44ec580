/*
 * Creates one value from the first call's argument under double-checked locking; later calls
 * return it and ignore their argument.
 */
package app.emoji

open class SafeLazy<T, A>(creator: (a: A) -> T) {
    @Volatile
    private var value: T? = null
    private var initializer: ((a: A) -> T)? = creator

    fun getValue(a: A): T {
        val cached = value
        if (cached != null) {
            return cached
        }

        return synchronized(this) {
            //应该使用 this.value
            val locked = this.value
            if (locked != null) {
                locked
            } else {
                val typedValue = initializer!!(a)
                value = typedValue
                // Releases the creator once it has succeeded; if it throws, it is kept and the
                // next call retries.
                this.initializer = null
                typedValue
            }
        }
    }

}
