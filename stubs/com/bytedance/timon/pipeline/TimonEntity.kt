// Stand-in for the privacy SDK's pipeline entity: a bag of components, one per class, guarded by a read/write lock.
package com.bytedance.timon.pipeline

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass

/** A pipeline component: any data a system attaches to an entity. */
interface TimonComponent

/** The components of one entity, keyed by their class. */
class ComponentMap : HashMap<KClass<*>, TimonComponent>() {
    fun <T : Any> getComponent(clazz: KClass<T>): T? = uncheckedCast(get(clazz))

    inline fun <reified T> get(): T? = uncheckedCast(get(T::class))

    inline fun <reified T> component(): T? = uncheckedCast(get(T::class))

    inline fun <reified T> requiredComponent(): T =
        uncheckedCast(get(T::class) ?: throw IllegalStateException("missing component ${T::class.java.name}"))
}

@Suppress("UNCHECKED_CAST")
fun <T> uncheckedCast(value: Any?): T = value as T

class TimonEntity private constructor() {
    val lock = ReentrantReadWriteLock()

    val components = ComponentMap()

    fun assignComponent(component: TimonComponent) {
        lock.write { components[component::class] = component }
    }

    fun <T : Any> removeComponent(clazz: KClass<T>) {
        lock.write { components.remove(clazz) }
    }

    inline fun <R> withReadLock(block: TimonEntity.(ComponentMap) -> R): R = lock.read { block(components) }

    fun <T : Any> getComponent(clazz: KClass<T>): T? = lock.read { components.getComponent(clazz) }

    inline fun <R> timonRead(block: TimonEntity.() -> R): R = lock.read { block() }

    fun <T : Any> get(clazz: KClass<T>): T = uncheckedCast(components[clazz])

    inline fun <reified T> get(): T? = lock.read { uncheckedCast(components[T::class]) }

    inline fun <reified T> accessComponent(): T? = get<T>()

    inline fun <reified T> getComponentByType(): T = lock.read { uncheckedCast(components[T::class]) }

    inline fun <reified T> containsComponent(): Boolean = lock.read { components.containsKey(T::class) }

    fun <T : Any, R> withComponent(clazz: KClass<T>, block: (T?) -> R): R = block(lock.read { components.getComponent(clazz) })

    fun <T : Any, R> withComponentWithResult(clazz: KClass<T>, block: (T) -> R): R =
        block(lock.read { components.getComponent(clazz) } ?: throw IllegalStateException("missing component ${clazz.java.name}"))

    companion object {
        @JvmStatic
        fun obtain(): TimonEntity = TimonEntity()
    }
}
