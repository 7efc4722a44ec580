/*
 * Models a request outcome as one of three cases: success carrying data, failure with a code and
 * reason, or a single shared loading state.
 */
package app.result

sealed class Result2<out R> {

    data class Success<out T>(val data: T) : Result2<T>()
    data class Failed(val code: Long, val reason: String) : Result2<Nothing>() {
        /**
         * Failures built from a reason alone get code -1.
         */
        constructor(reason: String) : this(-1, reason)
    }
    object Loading2 : Result2<Nothing>()
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=${data}]"
            is Failed -> "Failed[code=$code reason:$reason]"
            Loading2 -> "Loading"
        }
    }
}
