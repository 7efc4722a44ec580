/*
 * Runs in the background to write a payload to the BLE GATT target held by the BleService's
 * client. It enables notifications on the characteristic, encodes the payload with
 * FeatureFlags.encodeBytes, and copies the encoded bytes into a ring buffer. It then drains that
 * buffer in 20-byte packets, sleeping 600 ms before each characteristic write. If the client has
 * no target, nothing is sent. The task returns TRUE in every case, and onSuccess only logs the
 * payload length.
 */
package app.connect.device;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.BleService;

import app.ble.scan.BleClient;
import app.util.common.helper.AsyncTaskRunner;
import app.common.FeatureFlags;
import app.ble.sender.WifiGattTarget;
import app.utils.AppUtilsKt;

import java.util.Objects;

public class BleWifiDataSender extends AsyncTaskRunner.AsyncTaskBase<Boolean> {
    public final BleService bleService;
    public final byte[] data;

    public BleWifiDataSender(BleService bleService2, byte[] data2) {
        this.bleService = bleService2;
        this.data = data2;
    }

    @Override
    public void onSuccess(@Nullable Boolean result) {
        AppUtilsKt.logFormatted("BLE_BT_BleService", "sendData: onSuccess, %d bytes", this.data.length);
    }

    @Override
    public Boolean doInBackground() throws Throwable {
        // The client is read once from the service and reused for the final null-check log.
        BleClient bleClient = this.bleService.bleClient;
        byte[] payload = this.data;
        WifiGattTarget dataSender = bleClient.getResultState();
        if (dataSender != null) {
            // A second getResultState call. The null check above used the first call's value, and
            // this one is the value actually used.
            WifiGattTarget sender = bleClient.getResultState();
            Objects.requireNonNull(sender);
            try {
                // The boolean from setCharacteristicNotification is only logged and never checked.
                Logger.d("BLE_BT_SetWiFiBleDataSender",
                        "send(), start send bytes, enable notification : " + sender.getGatt().setCharacteristicNotification(sender.getGattCharacteristic(), true));
                // An empty encoded array skips both loops, so no packet is written.
                byte[] encoded = FeatureFlags.encodeBytes(payload);
                int length = encoded.length;
                // ring buffer holding at most length - 1 bytes
                byte[] buffer = new byte[length];
                int writeIndex = 0;
                // The loop stops one slot short of a full buffer: with 45 encoded bytes, bytes 0
                // to 43 are copied and writeIndex ends at 44.
                for (int index = 0; index < length; index++) {
                    int next = writeIndex + 1;
                    if (next % length == 0) {
                        break;
                    }
                    buffer[writeIndex] = encoded[index];
                    writeIndex = next % length;
                }
                // written in 20-byte packets, 600 ms apart
                int packetCount = length / 20;
                int sentCount = 0;
                int readIndex = 0;
                while (sentCount < packetCount) {
                    sentCount++;
                    byte[] packet = new byte[20];
                    // Once readIndex has caught up with writeIndex the buffer is drained, and the
                    // packet goes out with zeros in its remaining slots.
                    if (writeIndex != readIndex) {
                        for (int offset = 0; offset < 20; offset++) {
                            packet[offset] = buffer[readIndex];
                            readIndex++;
                            readIndex %= length;
                            // Stops filling this packet as soon as the buffer is drained, leaving
                            // the rest of it zero.
                            if (writeIndex == readIndex) {
                                break;
                            }
                        }
                    }
                    // The sleep comes before every write, including the first. Pacing between
                    // writes depends on this delay alone, because the write result is only logged.
                    Thread.sleep(600L);
                    sender.getGattCharacteristic().setValue(packet);
                    Logger.d("BLE_BT_SetWiFiBleDataSender",
                            "send(), result: " + sender.getGatt().writeCharacteristic(sender.getGattCharacteristic()));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger.d("BLE_BT_SetWiFiBleDataSender", "send(), IllegalArgumentException: " + e);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.d("BLE_BT_SetWiFiBleDataSender", "send(), InterruptedException: " + e);
            }
        }
        // Reached whether or not a target existed, so it logs the null state on both paths.
        Logger.d("BLE_BT_AbstractBleClient", "send(), mDataSender is null: " + (bleClient.getResultState() == null));
        return Boolean.TRUE;
    }
}
