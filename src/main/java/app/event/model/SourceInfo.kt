/*
 * Pairs a source label with whether that source is enabled.
 */
package app.event.model

class SourceInfo(var from: String, var enabled: Boolean)
