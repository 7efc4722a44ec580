package app.cashier.model

import galtanor.bridge.annotation.field.ModelMarker
import org.json.JSONObject
import java.io.Serializable

/**
 * What a finished face check hands back to the pay request that asked for it: the check's ticket, the face SDK's
 * data, the face app and the scene.
 */
class FaceCheckParam @JvmOverloads constructor(
    ticket: String? = "",
    type: String? = "",
    faceAppId: String? = "",
    scene: String? = ""
) : ModelMarker, Serializable {
    @JvmField var face_veri_ticket: String = ticket ?: ""
    @JvmField var face_sdk_data: String = type ?: ""
    @JvmField var face_app_id: String = faceAppId ?: ""
    @JvmField var face_scene: String = scene ?: ""

    /** Whether the face SDK handed back its data (the check ran and produced a source). */
    fun hasSrc(): Boolean = face_sdk_data.isNotEmpty()

    fun toJson(): JSONObject = JSONObject()
        .put("face_veri_ticket", face_veri_ticket)
        .put("face_sdk_data", face_sdk_data)
        .put("face_app_id", face_app_id)
        .put("face_scene", face_scene)
}
