package app.bridge.method

/**
 * The push switch entity a [PushStatusListener] is told about.
 */
class RuleRegistry
