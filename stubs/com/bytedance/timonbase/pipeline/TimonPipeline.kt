// Stand-in for the privacy SDK's pipeline: a tree of systems; a system that returns true lets its children run.
package com.bytedance.timonbase.pipeline

import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

open class TimonPipeline(private val name: String) : TimonSystem {
    private class Node(val system: TimonSystem, val filter: () -> Boolean)

    private val children = ConcurrentHashMap<String, CopyOnWriteArrayList<Node>>()

    val initialed = AtomicBoolean(false)

    override fun name(): String = name

    /** Adds [system] under [parent]; a system of the same name already there is replaced in its place. */
    fun addSystem(system: TimonSystem, parent: String = ROOT, filter: () -> Boolean = { true }) {
        val nodes = children.getOrPut(parent) { CopyOnWriteArrayList() }
        synchronized(nodes) {
            val index = nodes.indexOfFirst { it.system.name() == system.name() }
            if (index >= 0) nodes[index] = Node(system, filter) else nodes.add(Node(system, filter))
        }
    }

    fun addSystem(block: List<TimonSystem>, parent: String = ROOT, filter: () -> Boolean = { true }) {
        block.forEach { addSystem(it, parent, filter) }
    }

    fun markInitialed() {
        initialed.set(true)
    }

    fun isInitialed(): Boolean = initialed.get()

    /** Visits the children of [parent] in order; a child's own children run only when [visitor] returns true for it. */
    fun traverseSystem(parent: String, visitor: (TimonSystem) -> Boolean) {
        children[parent]?.forEach { node ->
            if (node.filter() && visitor(node.system)) {
                traverseSystem(node.system.name(), visitor)
            }
        }
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        if (!initialed.get()) return false
        traverseSystem(ROOT) { it.preInvoke(entity) }
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        if (!initialed.get()) return false
        traverseSystem(ROOT) { it.postInvoke(entity) }
        return true
    }

    companion object {
        const val ROOT = "pipeline_root"
    }
}
