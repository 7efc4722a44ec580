/*
 * Holds a response value that counts as a failure when it is a Failure wrapping a throwable, and
 * as a success for any other value.
 */
package app.result

class ResultHolder<out T>(
    /**
     * access the response
     */
    val value: Any?
) {

    class Failure(val exception: Throwable) {
        override fun toString() = "Failure($exception)"
        /**
         * Failures compare by their exceptions, and hashCode matches this.
         */
        override fun equals(other: Any?): Boolean {
            return other is Failure && exception == other.exception
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }
    }

    override fun toString(): String {
        return when(value){
            is Failure -> value.toString()
            else -> "Success($value)"
        }
    }
}
