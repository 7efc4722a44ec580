/*
 * Open base result that carries a code and a message string, both empty by default.
 */
package app.auth.model

open class BaseResult(var code: String = "", var msg: String = "")
