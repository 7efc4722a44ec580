// Stand-in for the install SDK's provider of device identifiers the app may hand over (or not).
package com.bytedance.bdinstall;

import android.content.Context;

public interface ISstInfoProvider {
    String getImei(Context context, int slotIndex);

    String getMac(Context context);

    String getSerial(Context context);

    String[] getSimSerialNumbers(Context context);

    String getMeid(Context context, int slotIndex);

    String reflectGetDeviceIdWithSlotIndex(Context context, int slotIndex);

    String getDefaultImeiOrMeid(Context context);
}
