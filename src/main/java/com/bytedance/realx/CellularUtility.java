/*
 * Requests a cellular network with internet capability from ConnectivityManager and relays that
 * network's lifecycle to native code through a handle supplied at init. Native code calls create,
 * then init with its handle, then bindSocketToNetwork for sockets that must go over cellular, and
 * unInit to unregister. The system callbacks record the first network granted. The "available"
 * notification is held back until link properties arrive, so native receives it together with the
 * interface name. One ReentrantLock serialises the system callback thread and native callers over
 * the shared network, handle, pending flag and interface name.
 */
package com.bytedance.realx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bytedance.realx.base.CalledByNative;
import com.bytedance.realx.base.RXLogging;

import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.ContextUtils;

@RequiresApi(api = Build.VERSION_CODES.M)
public class CellularUtility extends ConnectivityManager.NetworkCallback {

    private final static String TAG = "CellularUtility";
    private ConnectivityManager connectivityManager = null;
    private Network network = null;
    /**
     * Keeps init and unInit from running twice; unlike the other shared fields it is checked
     * outside the lock.
     */
    private Boolean inited = false;
    /**
     * Set when a network is first recorded and cleared once native has been told it is available;
     * it carries that pending notice from onAvailable to onLinkPropertiesChanged.
     */
    private Boolean shouldEmitAvailable = false;
    /**
     * Opaque handle from init, passed back on every native notification; 0 means no receiver, and
     * each callback checks it before calling out.
     */
    private long callback = 0;
    /**
     * Interface name of the recorded network, taken from its link properties; it is sent with lost
     * and blocked-status events and keeps its last value after the network is lost.
     */
    private String ifName;
    private ReentrantLock requestsLock = new ReentrantLock();

    @CalledByNative
    public static CellularUtility create() {
        // Returns null below API 26 even though the class is marked for API 23, so native callers
        // must handle a null instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RXLogging.w(TAG, "cellular_utility create");
            return new CellularUtility();
        }
        return null;
    }


    @CalledByNative
    public int bindSocketToNetwork(int fd) {
        // Returns 0 only when a network is recorded and binding succeeds; it returns -1 before
        // onAvailable, after onLost, or on any exception.
        int ret = -1;

        // Held across the check and the bind so onLost cannot clear network in between.
        requestsLock.lock();

        if (network != null) {
            RXLogging.w(TAG, "cellular_utility bind socket to network, fd: " + fd);
            try {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.fromFd(fd);
                network.bindSocket(pfd.getFileDescriptor());
                // pfd holds a duplicate of fd, so closing it releases only the duplicate and
                // native code still owns fd.
                pfd.close();
                ret = 0;
            } catch (Exception e) {
                RXLogging.w(TAG, "cellular_utility bind socket to network exception: " + e.toString());
                ret = -1;
                e.printStackTrace();
            }
        }

        requestsLock.unlock();

        return ret;
    }

    @CalledByNative
    public  void init(long callback) {
        if (inited == false) {
            try {
                RXLogging.w(TAG, "cellular_utility init");
                requestsLock.lock();
                this.callback = callback;
                Context applicationContext = ContextUtils.getApplicationContext();
                connectivityManager = (ConnectivityManager) applicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // The system keeps calling this object's callbacks for as long as this request
                // stays registered.
                NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                this.connectivityManager.requestNetwork(request, this);
                inited = true;
                requestsLock.unlock();
                RXLogging.w(TAG, "cellular_utility init, connectivity manager: " + connectivityManager.toString() + ", network request: " + request.toString());
            } catch (Exception e) {
                RXLogging.w(TAG, "cellular_utility init exception: " + e.toString());
                // An exception may come before the lock is taken or after it is released, so
                // unlocking only when held avoids IllegalMonitorStateException; if it came before
                // inited was set, a later init can retry.
                if (requestsLock.isHeldByCurrentThread()) {
                    requestsLock.unlock();
                }
            }
        }
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        RXLogging.w(TAG, "cellular_utility on available, network: " + network.toString());
        requestsLock.lock();
        // Only the first network is kept until onLost clears it; native is not told yet because
        // the interface name is still unknown.
        if (this.network == null) {
            this.network = network;
            shouldEmitAvailable = true;
        }
        requestsLock.unlock();
    }

    @Override
    public void onLost(@NonNull Network network) {
        RXLogging.w(TAG, "cellular_utility on lost, network: " + network.toString());
        requestsLock.lock();
        // Losses of other networks are ignored, and the name sent is the lost network's last known
        // name.
        if (network.equals(this.network)) {
            this.network = null;
            if (callback != 0) {
                NativeCellularFunctions.nativeOnNetworkLost(ifName, callback);
            }
        }
        requestsLock.unlock();
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        RXLogging.w(TAG, "cellular_utility on link properties changed, network: " + network.toString() + ", capabilities: " + linkProperties.toString());
        // This reads network and shouldEmitAvailable under the lock, like onAvailable and
        // onLost.
        requestsLock.lock();
        // Every link change refreshes ifName, but native hears "available" only once per recorded
        // network, on the first change after onAvailable.
        if (network.equals(this.network)) {
            ifName = linkProperties.getInterfaceName();
            if (callback != 0 && shouldEmitAvailable) {
                NativeCellularFunctions.nativeOnNetworkAvailable(ifName, callback);
                shouldEmitAvailable = false;
                RXLogging.w(TAG, "cellular_utility call native on network available, name: " + ifName);
            }
        }
        requestsLock.unlock();
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        RXLogging.w(TAG, "cellular_utility on capabilities changed, network: " + network.toString() + ", capabilities: " + networkCapabilities.toString());
    }

    @Override
    public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
        RXLogging.w(TAG, "cellular_utility on network block status changed, network: " + network.toString() + ", blocked: " + blocked);
        requestsLock.lock();
        // Forwarded only for the recorded network, with its last known interface name.
        if (network.equals(this.network)) {
            if (callback != 0) {
                NativeCellularFunctions.nativeOnBlockedStatusChanged(ifName, blocked, callback);
            }
        }
        requestsLock.unlock();
    }

    @Override
    public void onUnavailable() {
        RXLogging.w(TAG, "cellular_utility on unavailable");
        requestsLock.lock();
        // The system reports that the request could not be met; this is forwarded whether or not a
        // network was ever recorded.
        if (callback != 0) {
            NativeCellularFunctions.nativeOnNetworkUnavailable(callback);
        }
        requestsLock.unlock();
    }


    @CalledByNative
    public void unInit() {
        if (inited) {
            requestsLock.lock();
            // Unregistering comes first so no new callbacks start; zeroing callback makes any
            // callback already waiting on the lock skip its native call, and clearing inited
            // allows a later init.
            connectivityManager.unregisterNetworkCallback(this);
            connectivityManager = null;
            network = null;
            callback = 0;
            inited = false;
            requestsLock.unlock();
            RXLogging.w(TAG, "cellular_utility uninit");
        }
    }
}
