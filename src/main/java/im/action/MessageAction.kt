/*
 * Enumerates message-list actions, each tied to an integer code from -1 to 5.
 */
package im.action

enum class MessageAction(val code: Int) {
    OTHER(-1),
    INIT(0),
    LOAD_OLDER(1),
    LOAD_NEWER(2),
    NEW(3),
    DELETE_MESSAGE(4),
    GET_MESSAGE(5)
}
