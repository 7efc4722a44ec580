/*
 * Creates a value once, from the argument of the first successful getValue call, and returns that
 * value to later calls whatever argument they pass.
 */
package app.connect.device

open class SafeLazy<T, in A>(creator: (A) -> T) {

    private var initializer: ((A) -> T)? = creator
    @Volatile
    private var value: T? = null

    // Double-checked locking; the initializer is dropped once the value exists
    fun getValue(arg: A): T {
        val _v = value
        if (_v !== null) {
            return _v
        }

        return synchronized(this) {
            val _v2 = value
            if (_v2 !== null) {
                _v2
            } else {
                // If the creator throws, value and initializer stay unchanged, so the next call
                // tries again.
                val typedValue = initializer!!(arg)
                value = typedValue
                initializer = null
                typedValue
            }
        }
    }
}
