/*
 * Holds a response's status, code and message, plus the status and code constants that mark
 * success.
 */
package app.counter.bean

import galtanor.bridge.annotation.field.ModelMarker

class ResponseBean : ModelMarker {

    var status: String = ""
    var code: String = ""
    var msg: String = ""

    companion object {
        const val SUCCESS_STATUS = "SUCCESS"
        const val SUCCESS_CODE = "MP000000"
    }
}
