/*
 * Drives status polling: each tick calls queryOneKeySign with the fixed params, and onFinish sends
 * one last query unless finishQuery has marked the presenter detached.
 */
package bindcard.identity

import app.anim.TimerListener

class QueryCountdownListener(
    private val presenter: BaseRenlaTixPresenter<*>,
    private val params: Map<String, String>
) : TimerListener {
    override fun onTick(millisUntilFinished: Long) {
        presenter.queryOneKeySign(params)
    }

    override fun onFinish() {
        if (!presenter.detached) {
            presenter.queryOneKeySign(params)
        }
    }

    override fun onInactive() {}
}
