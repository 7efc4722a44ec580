/*
 * Answers phone-state related API calls without the real call, but only while
 * TMEnv.enableReadPhoneStateDowngrade is on. preInvoke takes an id from ReflectInfo, or else from
 * ApiCallInfo, and handles it in one of three ways. It strips READ_PHONE_STATE from permission
 * arrays. It answers ids in fuseApiList with a null result. It answers network-type queries from
 * the value cached by NetworkTypeProxy. NetworkTypeProxy is set up once on a handler thread and
 * keeps that value in an AtomicInteger. The telephony and network callbacks write it, and
 * preInvoke callers read it.
 */
package com.bytedance.timon_monitor_impl.fuse

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.ReflectInfo
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.utils.TMThreadUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ReadPhoneStateFuseSystem(
    private val context: Context?,
    private val fuseApiList: List<Int> = listOf(
        101600,
        101601,
        101400,
        101900,
        102008
    )
) : TimonSystem {

    companion object {
        private const val NAME = "ReadPhoneStateFuse"
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        // With the flag off, no components are read and every call passes through.
        if (!TMEnv.enableReadPhoneStateDowngrade) {
            return true
        }
        val infoLock = entity.lock.readLock()
        infoLock.lock()
        val info = try {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        } finally {
            infoLock.unlock()
        }
        val reflectLock = entity.lock.readLock()
        reflectLock.lock()
        // The safe cast gives null when there is no ReflectInfo, so the id then falls back to
        // ApiCallInfo.
        val reflectInfo = try {
            entity.components[ReflectInfo::class] as? ReflectInfo
        } finally {
            reflectLock.unlock()
        }

        // Example: a call with ApiCallInfo id X and ReflectInfo realId 101600 is fused as 101600,
        // whatever X is.
        val realId = reflectInfo?.realId ?: info.id
        if (realId == 102600 || realId == 102601) {
            // Blank out the READ_PHONE_STATE entry of the requested permissions
            val milestone = info.parameters?.firstOrNull() as? Array<String>
            if (milestone != null) {
                for (i in milestone.indices) {
                    if (milestone[i] == "android.permission.READ_PHONE_STATE") {
                        milestone[i] = ""
                    }
                }
            }
            return true
        } else if (realId in fuseApiList) {
            // The result reports success but carries no value.
            entity.assignComponent(ApiCallResult(true, null))
            return false
        } else if (realId == 102043 || realId == 102044) {
            // Answer network type queries from the cached listener value
            NetworkTypeProxy.initialize(context)
            // Setup is posted asynchronously, so the first query gets -1. Later queries get the
            // last type reported by the listener.
            entity.assignComponent(ApiCallResult(true, NetworkTypeProxy.getNetworkType()))
            return false
        }
        return true
    }

    object NetworkTypeProxy {
        /**
         * -1 stands for no value received yet, or the cellular network was lost.
         */
        private var INVALID_NETWORK_TYPE = -1
        private var TAG = "network_type_proxy"
        /**
         * Callbacks on the handler and system threads write this field, and preInvoke callers read
         * it, so it is atomic.
         */
        private val mNetworkType = AtomicInteger(INVALID_NETWORK_TYPE)
        private val initialed = AtomicBoolean(false)

        fun getNetworkType(): Int {
            return mNetworkType.get()
        }

        @RequiresApi(Build.VERSION_CODES.N)
        fun initialize(context: Context?) {
            if (context == null) return
            // getAndSet lets only the first call with a non-null context post prepare. A null
            // context returns before the flag is touched. If prepare throws, the error is only
            // logged and the flag stays set.
            if (!initialed.getAndSet(true)) {
                asyncHandler.post {
                    try {
                        prepare(context)
                    } catch (e: Exception) {
                        TMLogger.e(TAG, "initialize: exception, fallback", e)
                    }
                }
            }
        }

        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.N)
        internal fun prepare(context: Context) {
            TMLogger.i(TAG, "initialize: ")
            // Resetting to -1 ensures the first onAvailable compares against a fresh value. The
            // listener then attaches to the current default data subscription before the cellular,
            // internet-capable network callback is registered.
            mLastDefaultDataSubId = -1
            mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            listenPhoneState(SubscriptionManager.getDefaultDataSubscriptionId())
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkRequest = NetworkRequest.Builder().addCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            )
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
            val networkCallback: ConnectivityManager.NetworkCallback = createNetworkCallback()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }

        /**
         * Built lazily on the first initialize, so all later setup runs on TMThreadUtils's handler
         * thread.
         */
        private val asyncHandler by lazy { Handler(TMThreadUtils.getHandlerThread().looper) }

        @RequiresApi(Build.VERSION_CODES.N)
        private fun createNetworkCallback(): ConnectivityManager.NetworkCallback {
            return object : ConnectivityManager.NetworkCallback() {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    TMLogger.d(TAG, "onAvailable: $network")
                    // Example: if the listener was set up for subscription 1 and the default data
                    // subscription is now 2, listenPhoneState(2) moves it over.
                    val currentDefaultDataSubId = SubscriptionManager.getDefaultDataSubscriptionId()
                    // Re-register the listener when the default data subscription changes
                    if (currentDefaultDataSubId != mLastDefaultDataSubId) {
                        TMLogger.i(
                            TAG,
                            "onAvailable: defaultDataSub $mLastDefaultDataSubId-->$currentDefaultDataSubId"
                        )
                        listenPhoneState(currentDefaultDataSubId)
                    }
                }

                @RequiresApi(Build.VERSION_CODES.N)
                override fun onLost(network: Network) {
                    super.onLost(network)
                    TMLogger.d(TAG, "onLost: $network")
                    // Network-type queries return -1 after a loss until the listener reports a
                    // value again.
                    mNetworkType.set(INVALID_NETWORK_TYPE)
                }
            }
        }

        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.N)
        internal fun listenPhoneState(subId: Int) {
            // The listener object is reused. A later call first detaches it with LISTEN_NONE and
            // then registers it again for LISTEN_DATA_CONNECTION_STATE. If mTelephonyManager is
            // null, nothing is registered.
            mTelephonyManager = mTelephonyManager?.createForSubscriptionId(subId)
            mLastDefaultDataSubId = subId
            val listener = mListener
            if (listener != null) {
                mTelephonyManager?.let { listenWithHook(it, listener, PhoneStateListener.LISTEN_NONE) }
            } else {
                mListener = createPhoneStateListener()
            }
            mTelephonyManager?.let {
                listenWithHook(
                    it,
                    mListener,
                    PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                )
            }
        }

        private var mTelephonyManager: TelephonyManager? = null
        private var mListener: PhoneStateListener? = null
        private fun createPhoneStateListener(): PhoneStateListener {
            return object : PhoneStateListener() {
                /**
                 * networkType holds the TelephonyManager network type reported with the data
                 * connection state.
                 */
                override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
                    super.onDataConnectionStateChanged(state, networkType)
                    mNetworkType.set(networkType)
                }
            }
        }

        /**
         * Written in listenPhoneState and read inside onAvailable, which may run on another
         * thread.
         */
        @Volatile
        private var mLastDefaultDataSubId = -1

        private fun listenWithHook(
            telephonyManager: TelephonyManager,
            listener: PhoneStateListener?,
            events: Int
        ) {
            // The listen call first goes through HeliosApiHook.preInvoke with its class, method,
            // arguments and signature. The real TelephonyManager.listen runs only if the hook does
            // not report isIntercept.
            if (HeliosApiHook().preInvoke(
                    100913, "android/telephony/TelephonyManager", "listen",
                    telephonyManager, arrayOf<Any?>(listener, events), "void", ExtraInfo(false, "(Landroid/telephony/PhoneStateListener;I)V")
                ).isIntercept
            ) {
            } else {
                telephonyManager.listen(listener, events)
            }
        }
    }

    override fun name(): String = NAME
}
