/*
 * Extends PwdActionHandler with a five-argument report method that the OCR reporters implement.
 */
package app.ocr.track

import app.pay.pwd.action.PwdActionHandler

interface EventTracker : PwdActionHandler {
    fun report(tag: String, methodName: String, paramValue1: String?, paramValue2: String?, paramValue3: String?)
}
