/*
 * Lazily created process-wide holder of an Android Context that reads battery data from the
 * current battery broadcast intent and keeps the sampled history that BatterySampler fills and
 * trims. Each getter queries the intent again rather than caching it.
 */
package ms.bd.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class CounterManager {
    public static CounterManager instance = null;
    public List<Integer> levelHistory = new ArrayList<>();
    public Context context = null;

    public CounterManager(Context mContext) {
        this.context = mContext;
    }

    /**
     * The first caller's context is kept; later calls get the same instance and their argument is
     * ignored.
     */
    public static CounterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CounterManager.class) {
                if (instance == null) {
                    instance = new CounterManager(context);
                }
            }
        }
        return instance;
    }

    public int getBatteryPercent() {
        // Registering a null receiver only returns the current sticky intent, or null when none
        // has been broadcast.
        Intent battery = this.context.registerReceiver(null, new IntentFilter((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), -1);
        int scale = battery.getIntExtra((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), -1);
        // Scales to tenths of a percent, rounds, then integer-divides by 10. For example, level 57
        // and scale 60 give 95.0, then 950, then 95.
        return Math.round(((float) level / scale) * 100.0f * 10.0f) / 10;
    }

    public int getBatteryStatus() {
        Intent battery = this.context.registerReceiver(null, new IntentFilter((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})));
        if (battery == null) {
            return -1;
        }
        int status = battery.getIntExtra((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), -1);
        return status;
    }

    public int getData() {
        // Packs both values the same way as BatterySampler, so status 3 and percent 40 give 30040.
        return getBatteryStatus() * 10000 + getBatteryPercent();
    }
}
