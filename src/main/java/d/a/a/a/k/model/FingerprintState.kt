/*
 * Model with two mutable fingerprint flags, both false by default.
 */
package d.a.a.a.k.model

import galtanor.bridge.annotation.field.ModelMarker

class FingerprintState(
    var isFingerprintAdded: Boolean = false,
    var isLocalFingerprintTokenCleared: Boolean = false
) : ModelMarker
