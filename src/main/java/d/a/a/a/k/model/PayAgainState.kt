/*
 * Model contract whose implementers report four boolean pay-again and front-method flags.
 */
package d.a.a.a.k.model

import galtanor.bridge.annotation.field.ModelMarker

interface PayAgainState : ModelMarker {
    fun getIsFromFrontMethod(): Boolean
    fun getIsFromPayAgainGuide(): Boolean
    fun getIsPayAgainGuideDialog(): Boolean
    fun getIsPayAgainScene(): Boolean
}
