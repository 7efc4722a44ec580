/*
 * A Binder interface with a single call, bindService, which sends two strings and a callback
 * binder to another process. The nested Proxy writes the interface token, both strings and the
 * callback's binder into a request parcel. It then sends transaction code 1 and rethrows any
 * exception written into the reply. Both parcels come from the Parcel pool and go back to it in
 * finally, even when transact or readException throws.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceBroker extends IInterface {
    void bindService(String componentName, String action, IServiceBrokerCallback serviceCallback) throws RemoteException;

    public abstract class Stub extends Binder implements IServiceBroker {
        public static final int DEFAULT_CODE = 0;

        public static class Proxy implements IServiceBroker {
            public IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            public void bindService(String target, String cls, IServiceBrokerCallback callback) throws RemoteException {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();

                try {
                    obtain.writeInterfaceToken("com.coloros.ocs.base.IServiceBroker");
                    obtain.writeString(target);
                    obtain.writeString(cls);
                    // callback must be non-null, because asBinder is called on it before any
                    // transaction.
                    IBinder internalBinder = callback.asBinder();
                    obtain.writeStrongBinder(internalBinder);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    // If the remote side wrote an exception into the reply, it is thrown here in
                    // this process.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
