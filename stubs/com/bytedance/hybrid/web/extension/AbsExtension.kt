// Stand-in for the web container's extension base: an extension binds to an extendable (the web view or one
// of its clients) and registers listener stubs for the events it wants, by event name and priority.
package com.bytedance.hybrid.web.extension

import java.util.concurrent.CopyOnWriteArrayList

abstract class AbsExtension<T : Any> : IExtension {
    lateinit var extendable: T
        private set
    private var matchable: String? = null
    private val eventListeners = CopyOnWriteArrayList<Pair<String, (Any?) -> Unit>>()

    /** Binds extensions to extendables while an extension is being created. */
    class CreateHelper {
        fun <E : Any> bindExtension(extendable: E, extension: AbsExtension<E>) {
            extension.attach(extendable)
        }
    }

    open fun isApprove(): Boolean = true

    abstract fun onCreateExtendable(helper: CreateHelper?)

    fun attach(target: T) {
        extendable = target
        onCreateExtendable(CreateHelper())
    }

    protected fun initMatchable(name: String) {
        matchable = name
    }

    /** Registers a stub for one event of the extendable; higher priorities run first. */
    protected fun register(eventName: String, stub: Any, priority: Int) {
        (extendable as? Extendable)?.registerListener(eventName, stub, priority)
    }

    fun onEvent(eventName: String, listener: (Any?) -> Unit) {
        eventListeners.add(eventName to listener)
    }

    protected fun emit(eventName: String, data: Any?) {
        eventListeners.filter { it.first == eventName }.forEach { it.second(data) }
    }

    /** What an extendable offers to extensions: listener stubs per event. */
    interface Extendable {
        fun registerListener(eventName: String, stub: Any, priority: Int)
        fun listeners(eventName: String): List<Any>
    }

    /** Keeps the registered stubs of an extendable, by event, highest priority first. */
    class ListenerTable : Extendable {
        private val table = HashMap<String, MutableList<Pair<Int, Any>>>()

        @Synchronized
        override fun registerListener(eventName: String, stub: Any, priority: Int) {
            val list = table.getOrPut(eventName) { ArrayList() }
            list.add(priority to stub)
            list.sortByDescending { it.first }
        }

        @Synchronized
        override fun listeners(eventName: String): List<Any> = table[eventName]?.map { it.second } ?: emptyList()
    }
}
