package app.pay.bindcard.ui

/** Switches of the bind-card flow that the host sets for the current flow. */
object BindCardFlags {
    /** The second card-type page (SelectBankCardType2Activity) replaces the auth routing. */
    @JvmStatic
    var selectTypePage2: Boolean = false

    @JvmStatic
    fun isEnabled(isExposure: Boolean): Boolean = selectTypePage2
}
