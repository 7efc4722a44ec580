/*
 * Marker type for prefetch callers; PrefetchWaiter casts it to PrefetchListener.
 */
package app.cache.prefetch

interface PrefetchCallback
