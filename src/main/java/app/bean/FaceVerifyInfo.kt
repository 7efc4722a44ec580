package app.bean

import java.io.Serializable

/** What the face check's first-sign page shows and signs: the agreement, the masked name and the face content the pay server gave. */
class FaceVerifyInfo : Serializable {
    @JvmField var agreement_desc: String = ""
    @JvmField var agreement_url: String = ""
    @JvmField var name_mask: String = ""
    @JvmField var face_content: String? = null
}
