package app.forum.action

/**
 * Marker type for listeners that are told the result of a forum action.
 */
interface ActionListener
