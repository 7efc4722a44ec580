/*
 * Models an outcome as either a path or an error with code.
 */
package app.bridge.callback

sealed class Result2 {
    class PathResult(val path: String) : Result2()
    class ErrorResult(val error: String, val errCode: String) : Result2()

    companion object
}
