// Stand-in for the security SDK's id-service proxy: asks the bound service (transaction 1) for its id string.
package ms.bd.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderIdParser {
    public final IBinder binder;

    public BinderIdParser(IBinder binder) {
        this.binder = binder;
    }

    public String readId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
