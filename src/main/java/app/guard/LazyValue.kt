package app.guard

/**
 * 表示对象的惰性赋值
 *
 * @param T         对象泛型
 * @property creator 对象创建器
 * @constructor     构造器
 */
open class LazyValue<out T>(private val creator: () -> T) {
    /**
     * Only instanceSyn is read, so creator runs at most once, under a lock.
     */
    private val instanceSyn by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { creator() }
    private val instanceNone by lazy(LazyThreadSafetyMode.NONE) { creator() }

    /**
     * The first call runs creator, and every later call returns the same result.
     */
    fun getInstance(): T = instanceSyn
}
