/*
 * On each toggle of the agreement control, reports the new state to the holder's checkListener,
 * then labels confirmButton with buttonText while switchGuide is on, or with the confirm-payment
 * string otherwise.
 */
package app.pay.nopwd.onestep

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.quasavex.assistantphone.R

class AgreementCheckListener(val host: VerifyGuideHolder, val buttonText: String?) : OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        host.checkListener?.onAgreementChanged(isChecked)
        host.confirmButton?.text = if (host.switchGuide.isChecked) buttonText else host.context?.getResources()?.getString(R.string.cj_pay_confirm_payment)
    }

}
