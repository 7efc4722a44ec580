/*
 * Opens the sport center on the given fragment once the login flow reports success.
 */
package app.sport.login

import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.quasavex.assistant.sport.SimpleSportFragment

class SportLoginListener(private val fragment: SimpleSportFragment) : LoginFlowListener {

    override fun onLoginSuccess() {
        fragment.openSportCenter()
    }
}
