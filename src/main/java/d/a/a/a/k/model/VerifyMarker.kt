/*
 * Marker interface with no members of its own.
 */
package d.a.a.a.k.model

interface VerifyMarker
