package common.app.phone.widget

/** Told of each tap on a MultiClickView with the number of taps made in a row so far. */
fun interface OnMultiClickListener {
    fun onMultiClick(count: Int)
}
