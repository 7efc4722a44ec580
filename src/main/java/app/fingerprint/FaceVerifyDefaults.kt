package app.fingerprint

/**
 * Scene and channel of a face re-check while turning fingerprint pay on: those the first check ran
 * with (the open-fingerprint page's source 1009 and the enabling key).
 */
object FaceVerifyDefaults {
    var faceScene: Int = 1009
    var faceSource: String = FingerprintConfig.enableKey
}
