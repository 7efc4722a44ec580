package app.counter.api

/**
 * Marker interface.
 */
interface CounterMarker
