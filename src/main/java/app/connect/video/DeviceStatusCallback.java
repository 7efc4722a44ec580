/*
 * Parses the device status JSON and moves the record activity into a warning state when memory or
 * battery is low; if both are fine, the status is left unchanged.
 */
package app.connect.video;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceStatusCallback implements Function1 {
  public final VideoRecordActivity activity;

  @Override
  public final Object invoke(Object jsonStr) {
    try {
      JSONObject jsonObject = new JSONObject((String) jsonStr);
      // optLong and optInt return 0 for a missing key, so a reply without "memory" counts as low
      // memory and gives status 2.
      long memory = jsonObject.optLong("memory");
      int battery = jsonObject.optInt("battery");
      // Memory is checked first: memory 400 with battery 10 gives status 2, not 3, and battery
      // only matters once memory is above 500.
      if (memory <= 500L) {
        this.activity.updateVrStatus(2);
      } else if (battery <= 20) {
        this.activity.updateVrStatus(3);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return Unit.INSTANCE;
  }

  public DeviceStatusCallback(VideoRecordActivity videoRecordActivity) {
    this.activity = videoRecordActivity;
  }
}
