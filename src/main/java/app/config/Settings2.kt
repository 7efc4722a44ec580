package app.config

interface Settings2 : Component2 {
    fun setEnabled(value: Boolean)
    fun setVisible(value: Boolean)
    fun setStrict(value: Boolean)
    /**
     * Every parameter is nullable, so callers may pass null for any value.
     */
    fun configure(name: String?, version: String?, vendor: String?, flag: Boolean?, mode: String?, level: Int?)
}
