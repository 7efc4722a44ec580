/*
 * Carries face verification data and turns it into JSON request parameters in two shapes. The
 * source field is compared against fixed codes to tell which flow started the check.
 */
package app.pay.event

import galtanor.bridge.annotation.field.FieldTag
import galtanor.bridge.annotation.field.ModelMarker
import app.eventbus.Event2
import app.util.CJPayViewUtils
import org.json.JSONObject

class FaceCheckEvent(
    var ticket: String = "",
    var sdkData: String = "",
    var faceAppId: String = "",
    var scene: String = "",
    @FieldTag var source: Int = -1,
    var faceScene: String = ""
) : Event2(), ModelMarker {

    /**
     * Builds a fresh object holding the three keys that both parameter shapes share.
     */
    private fun getCommonFaceCheckParams(): JSONObject {
        return JSONObject().also { json ->
            CJPayViewUtils.safePut(json, "face_app_id", faceAppId)
            CJPayViewUtils.safePut(json, "face_veri_ticket", ticket)
            CJPayViewUtils.safePut(json, "face_sdk_data", sdkData)
        }
    }

    /**
     * Adds scene and faceScene, each under its own key.
     */
    fun getFaceCheckParamsForMember(): JSONObject {
        return getCommonFaceCheckParams().also { json ->
            CJPayViewUtils.safePut(json, "scene", scene)
            CJPayViewUtils.safePut(json, "face_scene", faceScene)
        }
    }

    /**
     * Unlike the member shape, scene is sent as face_scene and faceScene is left out.
     */
    fun getFaceCheckParamsForCashDesk(): JSONObject {
        return getCommonFaceCheckParams().also { json ->
            CJPayViewUtils.safePut(json, "face_scene", scene)
        }
    }

    /**
     * source defaults to -1, which matches none of the four checks.
     */
    fun isFromBindCard(): Boolean {
        return source == 1001
    }

    fun isFromPay(): Boolean {
        return source == 1000
    }

    fun isFromPwdWrongVerify(): Boolean {
        return source == 1004
    }

    fun isFromBullet(): Boolean {
        return source == 1003
    }
}
