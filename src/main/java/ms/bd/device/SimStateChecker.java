/*
 * Returns as a Boolean whether the SIM state is 5 (SIM_STATE_READY), read from the system service
 * cast to TelephonyManager. A null service gives false.
 */
package ms.bd.device;

import android.telephony.TelephonyManager;

public final class SimStateChecker extends FriendDataController.CallHandler {
    @Override
    public Object invoke(int input, long outSize, String signature, Object context) throws Throwable {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.INSTANCE.context.getApplicationContext().getSystemService((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
        boolean hasSim = telephonyManager != null && telephonyManager.getSimState() == 5;
        return Boolean.valueOf(hasSim);
    }
}
