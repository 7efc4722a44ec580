package wheel.model

/**
 * Implementers return the string used as their picker view text.
 */
interface PickerViewTextProvider {

    /**
     * Gets picker view text.
     *
     * @return the picker view text
     */
    fun getPickerViewText(): String

}
