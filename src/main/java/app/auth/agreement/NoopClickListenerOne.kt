/*
 * Click listener that does nothing, so it can stand wherever a listener is needed.
 */
package app.auth.agreement

import android.view.View

internal object NoopClickListenerOne : View.OnClickListener {

    override fun onClick(v: View?) {

    }

}
