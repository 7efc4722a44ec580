package app.eventbus

/**
 * 描述: 事件基类
 */
open class Event2
