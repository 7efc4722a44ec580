package app.pay.sdk.base.ui.card

import app.cashdesk.model.PayMethodInfo
import galtanor.bridge.annotation.field.ModelMarker

/** The card row the user tapped in the method list, handed back to the counter. */
class CardItemData(@JvmField var payMethodInfo: PayMethodInfo? = null) : ModelMarker
