/*
 * Shared static tables of retain type names and page names, kept in the companion object.
 */
package app.cashier.model

class RetainType {
    companion object {
        @JvmField
        val instance: RetainType? = null
        @JvmField
        val retainTypes = listOf("retain_type_default", "retain_type_text", "retain_type_bonus")
        @JvmField
        var pages: List<String> = listOf(
            "home_page",
            "verify_page"
        )
        /**
         * Index 1 gives "retain_type_text", while negative or past-end indexes give an empty
         * string instead of throwing.
         */
        @JvmStatic
        fun getRetainType(index: Int): String =
             retainTypes.getOrNull(index) ?: ""
    }
}
