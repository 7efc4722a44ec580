/*
 * Launches the quick bind card flow from either a bank card item or a card add bean. Each entry
 * first looks up the renlatix service and returns silently if it is absent. It then hands the
 * service a context object whose getters read CacheHolder and RenlatixContext when called. The
 * destination page is chosen in a fixed order: the BindCardFlags switch, then showAuthPage, then
 * whether the bind card params require authorization, then the A/B values for silent authorization
 * and page style. Every route carries the bank card item and order data as serializable extras and
 * uses transition 1.
 */
package app.pay.bindcard.ui

import android.app.Activity
import app.router.Router
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.ICJPayRenlatixService
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.model.CardAddBean
import app.util.CJPayViewUtils
import org.json.JSONObject
import app.experiment.ABTestManager

/**
 * Starts the quick bind card flow for an existing bank card item and routes to the
 * card type selection or two element auth page.
 */
fun startRenlaTixFromItem(
    activity: Activity,
    showAuthPage: Boolean,
    isIndependent: Boolean,
    twoElementOrderData: BindCardResponse?,
    bankCardItem: BankCardItem,
    bindCardInfo: String?
) {
    val renlaTixService = GaltaNorServiceManager.getInstance().getIService<ICJPayRenlatixService>(ICJPayRenlatixService::class.java)
    // Without the service, no context is registered and no page is started, and the caller gets no
    // signal.
    if (renlaTixService == null) return

    // The context is registered before any route is chosen. Its getters are evaluated on each
    // call, so they see CacheHolder and RenlatixContext as they are at that moment, not as they
    // were at registration.
    renlaTixService.doRenlaTixCard(object : ICJPayRenlatixService.IRenlatixContextDepend {
        // A null bind card info is passed on as an empty string, and a null source below is
        // handled the same way.
        override fun getBindCardInfo(): String = bindCardInfo ?: ""

        override fun getBindCardSource(): String = CacheHolder.bindCardSource ?: ""

        override fun getGaltaNorHostInfo(): JSONObject? = HostInfo.toJson(RenlatixContext.hostInfo)

        override fun getTradeScene(): Int = CacheHolder.tradeScene

        override fun isIndependentBindCard(): Boolean = isIndependent
    })

    // When this switch is on, showAuthPage is ignored and the newer select type page is always
    // used.
    if (BindCardFlags.isEnabled(true)) {
        val renlaTixRouter = Router.getInstance().parse("/quickbind/SelectBankCardType2Activity")
        renlaTixRouter.extras.putSerializable("quick_bind_data", bankCardItem)
        renlaTixRouter.extras.putSerializable("two_element_order_data", twoElementOrderData)
        // True only when the current source type equals the MyBindCardTwo type value; the card add
        // entry sets it to true unconditionally.
        renlaTixRouter.extras.putBoolean("is_first_bind_card_page", CacheHolder.currentSourceType() == ICJPayNormalBindCardService.SourceType.MyBindCardTwo.mType)
        renlaTixRouter.extras.putBoolean("close_notify", false)
        // Silent auth needs both an authorization requirement and the silent test value "2". A
        // null params object or authorize info makes it false, and so does a requirement of true
        // with test value "1".
        val silent = RenlatixContext.bindCardParams?.busi_authorize_info?.is_need_authorize == true &&
            ABTestManager.silentAuthorizationTest.getValue(true) == "2"
        renlaTixRouter.extras.putBoolean("silent_two_element_auth", silent)
        renlaTixRouter.setTransition(1)
        renlaTixRouter.start(activity)
    } else if (showAuthPage) {
        val bindCardParams = RenlatixContext.bindCardParams
        // Null params are treated the same as no authorization requirement and fall through to the
        // style-only choice below.
        if (bindCardParams != null && bindCardParams.busi_authorize_info.is_need_authorize) {
            when {
                // Branches are tested in order, so the silent test wins over the style test:
                // values "2" and "1" together open the select type page with silent auth set.
                ABTestManager.silentAuthorizationTest.getValue(true) == "2" -> {
                    val selectRouter = Router.getInstance().parse("/renlatix/SelectBankCardTypeActivity")
                    selectRouter.extras.putSerializable("quick_bind_data", bankCardItem)
                    selectRouter.extras.putSerializable("two_element_order_data", twoElementOrderData)
                    selectRouter.extras.putBoolean("silent_two_element_auth", true)
                    selectRouter.setTransition(1)
                    selectRouter.start(activity)
                }
                // Style value "1" chooses the newer two element auth page; any other value falls
                // to the older one.
                ABTestManager.renlatixStyle.getValue(true) == "1" -> {
                    // With no order data this branch starts no page and the function returns.
                    twoElementOrderData?.let {
                        val router = Router.getInstance().parse("/quickbind/TwoElementAuth2Activity")
                        router.extras.putSerializable("quick_bind_data", bankCardItem)
                        // isShowRealNameAuth comes from the item's own flag, not from the
                        // authorization requirement checked above.
                        router.extras.putBoolean("isShowRealNameAuth", bankCardItem.isNeedShowAuth)
                        router.extras.putSerializable("two_element_order_data", it)
                        router.setTransition(1)
                        router.start(activity)
                    }
                }
                else -> {
                    twoElementOrderData?.let {
                        val router = Router.getInstance().parse("/renlatix/TwoElementAuthActivity")
                        router.extras.putSerializable("quick_bind_data", bankCardItem)
                        router.extras.putBoolean("isShowRealNameAuth", bankCardItem.isNeedShowAuth)
                        router.extras.putSerializable("two_element_order_data", it)
                        router.setTransition(1)
                        router.start(activity)
                    }
                }
            }
        } else {
            // Without an authorization requirement the silent test is not consulted; only the
            // style value picks between the two auth pages.
            if (ABTestManager.renlatixStyle.getValue(true) == "1") {
                twoElementOrderData?.let {
                    val router = Router.getInstance().parse("/quickbind/TwoElementAuth2Activity")
                    router.extras.putSerializable("quick_bind_data", bankCardItem)
                    router.extras.putBoolean("isShowRealNameAuth", bankCardItem.isNeedShowAuth)
                    router.extras.putSerializable("two_element_order_data", it)
                    router.setTransition(1)
                    router.start(activity)
                }
            } else {
                twoElementOrderData?.let {
                    val router = Router.getInstance().parse("/renlatix/TwoElementAuthActivity")
                    router.extras.putSerializable("quick_bind_data", bankCardItem)
                    router.extras.putBoolean("isShowRealNameAuth", bankCardItem.isNeedShowAuth)
                    router.extras.putSerializable("two_element_order_data", it)
                    router.setTransition(1)
                    router.start(activity)
                }
            }
        }
    } else {
        // Reached when the switch is off and showAuthPage is false; this route sets no silent,
        // first page or close notify extras.
        val selectRouter = Router.getInstance().parse("/renlatix/SelectBankCardTypeActivity")
        selectRouter.extras.putSerializable("quick_bind_data", bankCardItem)
        selectRouter.extras.putSerializable("two_element_order_data", twoElementOrderData)
        selectRouter.setTransition(1)
        selectRouter.start(activity)
    }
}

/**
 * Starts the quick bind card flow from a card add bean; the two element order data is
 * parsed from the given JSON object.
 */
fun startRenlaTixFromCardAdd(
    activity: Activity,
    showAuthPage: Boolean,
    isIndependent: Boolean,
    jsonObject: JSONObject?,
    cardAddBean: CardAddBean,
    bindCardInfo: String?
) {
    // The card add entry repeats the item entry's service check and context registration with
    // identical getters.
    val renlaTixService = GaltaNorServiceManager.getInstance().getIService<ICJPayRenlatixService>(ICJPayRenlatixService::class.java)
    if (renlaTixService == null) return

    renlaTixService.doRenlaTixCard(object : ICJPayRenlatixService.IRenlatixContextDepend {
        override fun getBindCardInfo(): String = bindCardInfo ?: ""

        override fun getBindCardSource(): String = CacheHolder.bindCardSource ?: ""

        override fun getGaltaNorHostInfo(): JSONObject? = HostInfo.toJson(RenlatixContext.hostInfo)

        override fun getTradeScene(): Int = CacheHolder.tradeScene

        override fun isIndependentBindCard(): Boolean = isIndependent
    })

    // The bean is wrapped into a bank card item so the same quick_bind_data extra type is sent as
    // from the item entry.
    val bankCardItem = BankCardItem(cardAddBean)
    // Order data is parsed from JSON here, and every twoElementOrderData?.let branch below starts
    // nothing when this result is null.
    val twoElementOrderData = CJPayViewUtils.fromJson(jsonObject, BindCardResponse::class.java)

    if (BindCardFlags.isEnabled(true)) {
        val renlaTixRouter = Router.getInstance().parse("/quickbind/SelectBankCardType2Activity")
        renlaTixRouter.extras.putSerializable("quick_bind_data", bankCardItem)
        renlaTixRouter.extras.putSerializable("two_element_order_data", twoElementOrderData)
        // Unlike the item entry, first page and close notify are both always true on this route.
        renlaTixRouter.extras.putBoolean("is_first_bind_card_page", true)
        renlaTixRouter.extras.putBoolean("close_notify", true)
        val silent = RenlatixContext.bindCardParams?.busi_authorize_info?.is_need_authorize == true &&
            ABTestManager.silentAuthorizationTest.getValue(true) == "2"
        // Same silent rule as the item entry: a null params chain yields false.
        renlaTixRouter.extras.putBoolean("silent_two_element_auth", silent)
        renlaTixRouter.setTransition(1)
        renlaTixRouter.start(activity)
    } else if (showAuthPage) {
        val bindCardParams = RenlatixContext.bindCardParams
        if (bindCardParams != null && bindCardParams.busi_authorize_info.is_need_authorize) {
            when {
                // Same silent-first ordering as the item entry, except that this branch also
                // forwards close notify.
                ABTestManager.silentAuthorizationTest.getValue(true) == "2" -> {
                    val selectRouter = Router.getInstance().parse("/renlatix/SelectBankCardTypeActivity")
                    // Close notify is true only when jump_one_key_sign is exactly "1"; the same
                    // rule is used on every route below.
                    selectRouter.extras.putBoolean("close_notify", cardAddBean.url_params.jump_one_key_sign == "1")
                    selectRouter.extras.putSerializable("quick_bind_data", bankCardItem)
                    selectRouter.extras.putSerializable("two_element_order_data", twoElementOrderData)
                    selectRouter.extras.putBoolean("silent_two_element_auth", true)
                    selectRouter.setTransition(1)
                    selectRouter.start(activity)
                }
                ABTestManager.renlatixStyle.getValue(true) == "1" -> {
                    twoElementOrderData?.let {
                        val router = Router.getInstance().parse("/quickbind/TwoElementAuth2Activity")
                        router.extras.putSerializable("quick_bind_data", bankCardItem)
                        router.extras.putBoolean("isShowRealNameAuth", bankCardItem.isNeedShowAuth)
                        router.extras.putBoolean("close_notify", cardAddBean.url_params.jump_one_key_sign == "1")
                        router.extras.putSerializable("two_element_order_data", it)
                        router.setTransition(1)
                        router.start(activity)
                    }
                }
                else -> {
                    twoElementOrderData?.let {
                        val router = Router.getInstance().parse("/renlatix/TwoElementAuthActivity")
                        router.extras.putSerializable("quick_bind_data", bankCardItem)
                        router.extras.putBoolean("isShowRealNameAuth", bankCardItem.isNeedShowAuth)
                        router.extras.putBoolean("close_notify", cardAddBean.url_params.jump_one_key_sign == "1")
                        router.extras.putSerializable("two_element_order_data", it)
                        router.setTransition(1)
                        router.start(activity)
                    }
                }
            }
        } else {
            // Same style-only choice as the item entry when no authorization is required or params
            // are null.
            if (ABTestManager.renlatixStyle.getValue(true) == "1") {
                twoElementOrderData?.let {
                    val router = Router.getInstance().parse("/quickbind/TwoElementAuth2Activity")
                    router.extras.putSerializable("quick_bind_data", bankCardItem)
                    router.extras.putBoolean("isShowRealNameAuth", bankCardItem.isNeedShowAuth)
                    router.extras.putBoolean("close_notify", cardAddBean.url_params.jump_one_key_sign == "1")
                    router.extras.putSerializable("two_element_order_data", it)
                    router.setTransition(1)
                    router.start(activity)
                }
            } else {
                twoElementOrderData?.let {
                    val router = Router.getInstance().parse("/renlatix/TwoElementAuthActivity")
                    router.extras.putSerializable("quick_bind_data", bankCardItem)
                    router.extras.putBoolean("isShowRealNameAuth", bankCardItem.isNeedShowAuth)
                    router.extras.putBoolean("close_notify", cardAddBean.url_params.jump_one_key_sign == "1")
                    router.extras.putSerializable("two_element_order_data", it)
                    router.setTransition(1)
                    router.start(activity)
                }
            }
        }
    } else {
        // Fallback select type page for the card add entry; unlike its item counterpart it also
        // passes close notify.
        val selectRouter = Router.getInstance().parse("/renlatix/SelectBankCardTypeActivity")
        selectRouter.extras.putBoolean("close_notify", cardAddBean.url_params.jump_one_key_sign == "1")
        selectRouter.extras.putSerializable("quick_bind_data", bankCardItem)
        selectRouter.extras.putSerializable("two_element_order_data", twoElementOrderData)
        selectRouter.setTransition(1)
        selectRouter.start(activity)
    }
}
