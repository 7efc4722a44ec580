/*
 * Service locator with three stores. sServices holds one instance per class. sServiceCreators
 * holds factories that getService turns into instances on first lookup. gServices holds tagged
 * instances per class. When the object loads, the init block reflectively creates
 * HybridDevToolService and registers it under IHybridDevToolService, passing any failure to
 * handleThrowable. initAutoServices finds IAutoService implementations through ServiceLoader,
 * registers each one, and posts its onCreate to the main thread.
 */
package com.bytedance.ies.stark.framework.service

import android.os.Handler
import android.os.Looper

import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.service.api.IHybridDevToolService

import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

import app.util.error.handleThrowable

object ServiceManager {

    private var gServices: HashMap<Class<*>, HashMap<String, Any?>>? = null
    /**
     * Untagged instances; ConcurrentHashMap rejects null values, so registering a null instance
     * here throws.
     */
    private val sServices = ConcurrentHashMap<Class<*>, Any?>()
    /**
     * Each creator is removed after its first use, whether or not it produced an instance.
     */
    private val sServiceCreators = ConcurrentHashMap<Class<*>, ServiceCreator>()

    init {
        try {
            registerService(
                IHybridDevToolService::class.java,
                Class.forName("com.bytedance.ies.stark.framework.impl.HybridDevToolService")
                    .newInstance()
            )

        } catch (e: Throwable) {
            e.handleThrowable()
        }

    }

    /**
     * Reads lock-free first, then re-reads and creates under the sServices lock, so a creator runs
     * at most once; if it returns null, nothing is stored and later calls return null.
     */
    fun <T> getService(clazz: Class<T>): T? {
        var instance = sServices[clazz]
        if (instance == null) {
            synchronized(sServices) {
                instance = sServices[clazz] as T?
                if (instance == null) {
                    // Lazily create the service from its registered creator
                    val creator = sServiceCreators[clazz]
                    if (creator != null) {
                        instance = creator.create(clazz) as T
                        if (instance != null) {
                            sServices[clazz] = instance
                        }
                        sServiceCreators.remove(clazz)
                    }
                }
            }
        }
        return instance as? T
    }

    /**
     * Returns the internal tag map itself, so callers see later changes and any mutation they make
     * bypasses the lock.
     */
    fun <T> getServices(clazz: Class<T>): Map<String, T>? {
        synchronized(this) {
            if (gServices != null && gServices!!.containsKey(clazz)) {
                val hashMap = gServices!![clazz]
                return hashMap as Map<String, T>?
            }
            return null
        }
    }

    fun initAutoServices(classLoader: ClassLoader) {
        try {
            val serviceLoader = ServiceLoader.load(IAutoService::class.java, classLoader)
            val iterator = serviceLoader.iterator()
            while (iterator.hasNext()) {
                try {
                    val instance: IAutoService = iterator.next()
                    // Uses the concrete class's directly declared interfaces in declaration order,
                    // so class Foo : IAutoService, IBar registers under IBar; inherited interfaces
                    // are not considered.
                    val targetClass = instance.javaClass.interfaces.firstOrNull {
                        it != IAutoService::class.java
                    }
                    XDBLog.e("service", instance.javaClass.interfaces.toString())
                    // A service with no other interface is skipped; the services after it still
                    // load.
                    if (targetClass == null) {
                        continue
                    }
                    if (instance.name.isNullOrEmpty()) {
                        registerService(targetClass, instance)
                    } else {
                        registerService(targetClass, instance, instance.name)
                    }
                    // onCreate runs later on the main thread, so getService can return an instance
                    // whose onCreate has not run yet.
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            try {
                                instance.onCreate()
                            } catch (throwable: Throwable) {
                                XDBLog.e("service", throwable)
                            }
                        }
                    })
                } catch (t: Throwable) {
                    XDBLog.e("service", t)
                }
            }
        } catch (e: Throwable) {
            XDBLog.e("service", e)
        }
    }

    /**
     * Overwrites any earlier instance; a pending creator for the same class is then never used
     * because getService checks sServices first.
     */
    fun <T> registerService(clazz: Class<out T>, instance: T) {
        sServices[clazz] = instance
    }

    fun <T> unregisterService(clazz: Class<out T>, instance: T) {
        // Removes only when the current mapping equals this instance.
        sServices.remove(clazz, instance)
    }

    /**
     * Ignored in effect when an instance is already registered, since creators are consulted only
     * when sServices has none.
     */
    fun <T> registerService(clazz: Class<out T>, creator: ServiceCreator) {
        sServiceCreators[clazz] = creator
    }

    @Synchronized
    fun <T> unregisterService(clazz: Class<out T>, service: T?, tag: String) {
        if (gServices == null || service == null) {
            return
        }

        val hashMap = gServices!![clazz] as HashMap<String, T>?
        hashMap?.remove(tag)
    }

    @Synchronized
    fun <T> registerService(clazz: Class<out T>, service: T?, tag: String?) {
        // A null or empty tag falls back to the untagged store; the same tag again overwrites the
        // earlier service.
        if (tag == null || tag.isEmpty()) {
            registerService(clazz, service)
            return
        }

        if (gServices == null) {
            gServices = HashMap<Class<*>, HashMap<String, Any?>>()
        }

        var hashMap: HashMap<String, Any?>? = gServices!![clazz]
        if (hashMap == null) {
            hashMap = HashMap()
            gServices!![clazz] = hashMap
        }

        hashMap[tag] = service
    }

    fun <T> getService(clazz: Class<T>, tag: String?): T? {
        // A null or empty tag uses the untagged lookup, which may run a pending creator; an empty
        // tag map yields null.
        if (tag == null || "" == tag) {
            return getService(clazz)
        }

        var service : T?
        synchronized(this) {
            service = null
            if (gServices != null && gServices!!.containsKey(clazz)) {
                val hashMap = gServices!![clazz]
                if (hashMap != null && hashMap.size != 0) {
                    service = hashMap[tag] as T?
                }
            }
        }

        return service
    }
}
