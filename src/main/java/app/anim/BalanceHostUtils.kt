package app.anim

/** Hosts of the wallet's web pages (withdraw records and the like): the pay host the app talks to. */
object BalanceHostUtils {
    fun getCD_WITHDRAW_HOST(): String = CashierUtils.getPrefix()
}
