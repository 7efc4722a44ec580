/*
 * Sealed marker type with no members; SingletonResult is its subclass.
 */
package app.result2

sealed class ResultBase
