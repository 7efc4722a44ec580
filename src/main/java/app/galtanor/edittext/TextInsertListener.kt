/*
 * Callback contract for receiving inserted text, which may be null.
 */
package app.galtanor.edittext

interface TextInsertListener {
    fun onTextInsert(txt: String?)
}
