/*
 * Lazily creates one shared SingletonHolder with double-checked locking: the volatile field lets
 * the unlocked first check see a finished instance, and locking happens only while it is null.
 */
package app.singleton

class SingletonHolder {
    companion object {
        @Volatile
        private var instance: SingletonHolder? = null

        @JvmStatic
        fun getInstance(): SingletonHolder {
            if (instance == null) { // Check 1
                // synchronized 同步锁仅用于创建单例对象
                synchronized(SingletonHolder::class.java) {
                    if (instance == null) { // Check 2
                        instance = SingletonHolder()
                    }
                }
            }
            return instance!!
        }
    }
}
