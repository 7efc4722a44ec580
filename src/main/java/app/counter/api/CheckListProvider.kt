/*
 * Read-only property exposing a check list as one string.
 */
package app.counter.api

interface CheckListProvider {

    val checkList: String
}
