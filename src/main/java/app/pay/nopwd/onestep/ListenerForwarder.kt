/*
 * Relays guide actions to the owner's cashier listener: agreement clicks call onCancel and check
 * changes call onToggle.
 */
package app.pay.nopwd.onestep

internal class ListenerForwarder(val owner: NoPwdPasswordView) : NoPwdGuideViewHolder.GuideActionListener {
    override fun onAgreementClicked() {
        owner.cashierListener?.onCancel()
    }

    override fun onGuideCheckChanged(checked: Boolean) {
        owner.cashierListener?.onToggle(checked)
    }
}
