/*
 * Logs the bank-type page's return-card-ID click through the five-argument logEvent it inherits
 * via BindCardPageLogger.
 */
package app.pay.renlatix.log

public class BankTypeLogger : BindCardPageLogger() {

    fun onReturnCardIdClick(bankName: String, selectBankType: String,
        supportBankType: String, voucherKey: String, voucherType: String) {
        logEvent("wallet_addbcard_onestepbind_banktype_return_cardid_click", bankName, selectBankType, supportBankType, voucherKey,
            voucherType)
    }

}
