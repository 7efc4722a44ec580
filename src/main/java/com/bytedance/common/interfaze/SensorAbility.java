/*
 * Declares a replaceable layer over SensorManager for looking up a default sensor by type and for
 * registering or unregistering a listener, with the caller passing the manager into each call.
 */
package com.bytedance.common.interfaze;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public interface SensorAbility {

    Sensor getDefaultSensor(final SensorManager sensorManager, final int sensorType);

    boolean registerListener(final SensorManager sensorManager, final SensorEventListener listener, final Sensor sensor,
                             final int rate);

    void unregisterListener(final SensorManager sensorManager, final SensorEventListener listener, final Sensor sensor);


}
