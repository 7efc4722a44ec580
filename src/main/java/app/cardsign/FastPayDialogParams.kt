/*
 * Builds retain dialog settings for fast pay, giving KeepDialogConfig the pay amount and activity
 * info; the view model, keepMessage and retainInfo arguments are not passed on.
 */
package app.cardsign

import keepdialog.ActionListener
import keepdialog.KeepDialogConfig
import cashdesk.sdk.model.RetainInfo
class FastPayDialogParams(
    faceVerifyVM: FaceVerifyVM,
    keepMessage: String,
    retainInfo: RetainInfo?,
    payAmount: String,
    activityInfo: RetainInfo?,
    couponEnabled: Boolean,
    couponAvailable: Boolean,
    couponClickListener: ActionListener,
) : KeepDialogConfig(
    payAmount,
    activityInfo,
    couponEnabled,
    couponAvailable,
    couponClickListener,
)
