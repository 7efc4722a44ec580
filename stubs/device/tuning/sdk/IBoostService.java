// Stand-in for the phone maker's tuning service binder interface: registration under the app's config key.
package device.tuning.sdk;

import android.os.RemoteException;

import device.tuning.sdk.callback.BoostSessionToken;

public interface IBoostService {
    boolean register(String configKey, BoostSessionToken token) throws RemoteException;
}
