package app.ipc;

import android.os.IInterface;

/**
 * Binder callback that IServiceBroker.bindService hands to the remote broker.
 */
public interface IServiceBrokerCallback extends IInterface {
}
