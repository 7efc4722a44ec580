package app.misc

/**
 * Empty class
 *
 */
class EmptyHolder
