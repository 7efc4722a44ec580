/*
 * Holds one process-wide id value that is filled in through DeviceIdHelper's callback when the
 * singleton is first created. Readers take the oaid field directly after getInstance.
 */
package ms.bd.device;

import android.content.Context;

public class OaidHelper {

    /**
     * Stays null until the callback runs, and for good if fetchId throws or never calls back.
     */
    public String oaid = null;

    public static volatile OaidHelper instance;

    /**
     * Double-checked on a volatile field, so only the first Context passed is used to start the
     * fetch.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    public OaidHelper(Context context) {
        try {
            DeviceIdHelper manager = new DeviceIdHelper(new DeviceIdHelper.IdCallback() {
                @Override
                public void onIdResult(String id)
                {
                    OaidHelper.this.oaid = id;
                }
            });
            // Any Throwable from setting up or fetching is swallowed, so construction never fails.
            manager.fetchId(context);
        } catch (Throwable th) {
            String message = (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {});
        }
    }
}
