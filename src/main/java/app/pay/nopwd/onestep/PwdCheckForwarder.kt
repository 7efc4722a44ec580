/*
 * Passes agreement checkbox changes to the holder's verify listener as onLoading; without a
 * listener nothing happens.
 */
package app.pay.nopwd.onestep

class PwdCheckForwarder internal constructor(private val holder: PreBioVerifyHolder) :
    VerifyGuideHolder.CheckedListener {
    override fun onAgreementChanged(isChecked: Boolean) {
        if (holder.verifyListener != null) {
            holder.verifyListener!!.onLoading(isChecked)
        }
    }
}
