/*
 * Writes the owner's characteristic through its GATT connection once, then retries after
 * one-second pauses until a write is accepted or five retries are used up. Every attempt is logged
 * with the JSON payload. The task sets no value itself, so it writes whatever value the
 * characteristic already holds.
 */
package app.ble.sender;

import com.bytedance.android.standard.tools.logging.Logger;

import app.util.text.TextHelper;

import org.json.JSONObject;

public final class BleWriteRetryTask implements Runnable {

    public final BleDataSender owner;
    public final JSONObject jsonObject;

    public BleWriteRetryTask(BleDataSender owner, JSONObject jsonObject) {
        this.owner = owner;
        this.jsonObject = jsonObject;
    }

    @Override
    public final void run() {
        BleDataSender owner = this.owner;
        JSONObject jsonObject = this.jsonObject;
        // The result of this first attempt decides whether the retry loop runs at all.
        boolean writeSuccess = owner.gatt.writeCharacteristic(owner.characteristic);
        Logger.d("BLE_BT_BleDataSender", TextHelper.newBuilderWithChar('#').append(owner.hashCode()).append(" writeCharacteristic ").append(jsonObject).append(", success:").append(writeSuccess).toString());
        int i = 0;
        // Example: if every write fails, the loop runs for i = 0 to 4, giving six writes in total
        // and about five seconds asleep on the running thread.
        while (i < 5 && !writeSuccess) {
            Logger.d("BLE_BT_BleDataSender", "writeCharacteristic " + jsonObject + " :" + i + ", write success:" + writeSuccess);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // run cannot declare InterruptedException, so the interruption is rethrown
                // unchecked through sneakyThrow, and the remaining retries are abandoned.
                throw sneakyThrow(e);
            }
            writeSuccess = owner.gatt.writeCharacteristic(owner.characteristic);
            i++;
        }
    }

    // Rethrows a checked exception unchanged from a method that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
