package app.pay.bindcard.ui

import app.pay.bindcard.model.CardAddBean
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.ICJPayNewCardCallback
import com.android.ttcjpaysdk.base.service.ICJPayRenlatixService
import org.json.JSONObject

/**
 * Process-wide mutable state shared by the bind-card screens; whatever was set last is what every
 * reader sees.
 */
object RenlatixContext {

    /** Current host info */
    @JvmField
    var hostInfo: HostInfo? = null

    /** Same as hostInfo. */
    val currentHostInfo: HostInfo?
        @JvmStatic get() = hostInfo

    /** App ID accessor helper */
    val appId: String
        get() = hostInfo?.appId ?: ""

    /** Merchant ID accessor helper */
    val merchantId: String
        get() = hostInfo?.merchantId ?: ""

    /** Current bind card parameters */
    @JvmStatic
    var bindCardParams: CardAddBean? = null

    /** New card callback supplied by the host */
    @JvmStatic
    var newCardCallback: ICJPayNewCardCallback? = null

    /** The dependent IRenlatixContextDepend instance */
    @JvmField
    var renlatixDepend: ICJPayRenlatixService.IRenlatixContextDepend? = null

    /** The same instance, under the name the quick-bind page reads. */
    @JvmStatic
    val contextDepend: ICJPayRenlatixService.IRenlatixContextDepend?
        get() = renlatixDepend

    /**
     * Retrieves the renlatix context dependent instance.
     * Fallbacks to a safe EmptyRenlatixDepend implementation if not set.
     */
    @JvmStatic
    fun getRenlatixDepend(): ICJPayRenlatixService.IRenlatixContextDepend {
        // Never returns null, so callers can chain calls without checks; a new empty fallback is
        // built on each call while nothing is registered.
        return renlatixDepend ?: EmptyRenlatixDepend()
    }

    /**
     * Helper property to check if the user has already set a password.
     */
    val hasSetPassword: Boolean
        get() = bindCardParams?.url_params?.isSetPwd ?: false

    /**
     * Helper property to check if the user has passed identity authentication.
     */
    val isAuthenticated: Boolean
        get() = bindCardParams?.url_params?.isAuth ?: false

    /**
     * Default fallback implementation of ICJPayRenlatixService.IRenlatixContextDepend
     * used when no external implementation is registered.
     */
    internal class EmptyRenlatixDepend : ICJPayRenlatixService.IRenlatixContextDepend {
        /**
         * The fallback answers with empty JSON, empty strings, zero and false, so flows run on
         * neutral values instead of failing when no dependency is set.
         */
        override fun getGaltaNorHostInfo(): JSONObject = JSONObject()

        override fun getBindCardInfo(): String = ""

        override fun getBindCardSource(): String = ""

        override fun getTradeScene(): Int = 0

        /**
         * With the fallback, the independent-bind-card flag is never added to the card-bin route.
         */
        override fun isIndependentBindCard(): Boolean = false
    }
}
