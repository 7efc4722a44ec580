package app.pay.ui

import app.pay.bindcard.model.BankInfo

/** The bank list the previous page fetched, handed to the bank select page (which clears it). */
object BankCache {
    @JvmStatic
    var bankInfoList: ArrayList<BankInfo>? = null
}
