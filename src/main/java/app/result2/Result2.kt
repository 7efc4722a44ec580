/*
 * Sealed outcome that holds either a value or a Throwable; Failure is always typed
 * Result2<Nothing>.
 */
package app.result2

sealed class Result2<T> {
    data class Success<T>(val data: T) : Result2<T>()
    data class Failure(val t: Throwable) : Result2<Nothing>()
}
