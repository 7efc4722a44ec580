/*
 * Gates SensorManager lookups behind a cert check and then a HeliosApiHook pre-invoke step. Each
 * public extension has a plain form that runs its Unsafe twin through safeCall, with null as
 * safeCall's first argument. Each Unsafe form first calls BPEACertAuthEntry.checkBPEAEntryCert
 * with the deviceInfo tag and a per-API key built from PREFIX, and only then delegates. The
 * getDefaultSensor and getSensorList paths go through private hooked helpers, which return
 * preInvoke's intercepted value or fall through to the real SensorManager method.
 * getDynamicSensorList skips the hook step.
 */
package com.bytedance.bpea.entry.api.device.info

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build

import androidx.annotation.RequiresApi

import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

class SensorEntry {

    companion object {

        /**
         * Every key below starts with PREFIX, so GET_SENSOR_LIST is
         * deviceInfo_sensorManager_getSensorList. Each key is the last argument of its cert check.
         */
        private const val PREFIX = "deviceInfo_sensorManager_"

        const val GET_DEFAULT_SENSOR = PREFIX + "getDefaultSensor"
        const val GET_DYNAMIC_SENSOR_LIST =
            PREFIX + "getDynamicSensorList"
        const val GET_SENSOR_LIST = PREFIX + "getSensorList"

        /**
         * The extra cert parameter makes this a separate overload from the platform member, so
         * calls in this file that pass only type resolve to the SensorManager member instead.
         */
        fun SensorManager.getDefaultSensor(type: Int, cert: Cert?): Sensor? {
            return safeCall(null) { getDefaultSensorUnsafe(type, cert) }
        }

        fun SensorManager.getDefaultSensorUnsafe(type: Int, cert: Cert?): Sensor? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEFAULT_SENSOR)
            return sensorManagerGetDefaultSensorHooked(this, type)
        }

        @RequiresApi(Build.VERSION_CODES.N)
        fun SensorManager.getDynamicSensorList(type: Int, cert: Cert?): List<Sensor>? {
            return safeCall(null) { getDynamicSensorListUnsafe(type, cert) }
        }

        @RequiresApi(Build.VERSION_CODES.N)
        fun SensorManager.getDynamicSensorListUnsafe(type: Int, cert: Cert?): List<Sensor>? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_DYNAMIC_SENSOR_LIST
            )
            // With one argument this resolves to SensorManager's own getDynamicSensorList member,
            // not this extension, and no preInvoke step runs for it.
            return getDynamicSensorList(type)
        }

        fun SensorManager.getSensorList(type: Int, cert: Cert?): List<Sensor>? {
            return safeCall(null) { getSensorListUnsafe(type, cert) }
        }

        fun SensorManager.getSensorListUnsafe(type: Int, cert: Cert?): List<Sensor>? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SENSOR_LIST)
            return sensorManagerGetSensorListHooked(this, type)
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun SensorManager.getDefaultSensor(
            type: Int,
            wakeup: Boolean,
            cert: Cert?
        ): Sensor? {
            return safeCall(null) { getDefaultSensorUnsafe(type, wakeup, cert) }
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun SensorManager.getDefaultSensorUnsafe(
            type: Int,
            wakeup: Boolean,
            cert: Cert?
        ): Sensor? {
            // This shares GET_DEFAULT_SENSOR with the one-argument overload, so the cert check
            // sees the same key for both.
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEFAULT_SENSOR)
            return sensorManagerGetDefaultSensorWithWakeupHooked(this, type, wakeup)
        }

        // Lets Helios intercept the call before it reaches the system API.
        private fun sensorManagerGetDefaultSensorHooked(
            sensorManager: SensorManager,
            type: Int
        ): Sensor? {
            // A new HeliosApiHook is built on each call. The arguments describe the target as the
            // JVM sees it: the owner class path, the method name, the receiver, the boxed args,
            // and the (I)Landroid/hardware/Sensor; descriptor of getDefaultSensor(int).
            val result = HeliosApiHook().preInvoke(
                100703,
                "android/hardware/SensorManager",
                "getDefaultSensor",
                sensorManager,
                arrayOf(type),
                "android.hardware.Sensor",
                ExtraInfo(
                    false,
                    "(I)Landroid/hardware/Sensor;"
                )
            )
            if (result.isIntercept) {
                // The cast to Sensor? lets an intercepted null through, but throws
                // ClassCastException if the hook returns an object that is not a Sensor.
                return result.returnValue as Sensor?
            }
            return sensorManager.getDefaultSensor(type)
        }

        // Lets Helios intercept the call before it reaches the system API.
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        private fun sensorManagerGetDefaultSensorWithWakeupHooked(
            sensorManager: SensorManager,
            type: Int,
            wakeup: Boolean
        ): Sensor? {
            // This uses the same id, 100703, as the one-argument form. Only the args array and the
            // (IZ) descriptor differ, where (IZ) means int plus boolean.
            val result = HeliosApiHook().preInvoke(
                100703,
                "android/hardware/SensorManager",
                "getDefaultSensor",
                sensorManager,
                arrayOf(type, wakeup),
                "android.hardware.Sensor",
                ExtraInfo(
                    false,
                    "(IZ)Landroid/hardware/Sensor;"
                )
            )
            if (result.isIntercept) {
                // The declared return type is nullable, so an intercepted null reaches the
                // caller.
                return result.returnValue as Sensor?
            }
            return sensorManager.getDefaultSensor(type, wakeup)
        }

        // Lets Helios intercept the call before it reaches the system API.
        private fun sensorManagerGetSensorListHooked(
            sensorManager: SensorManager,
            type: Int
        ): List<Sensor>? {
            val result = HeliosApiHook().preInvoke(
                100702,
                "android/hardware/SensorManager",
                "getSensorList",
                sensorManager,
                arrayOf(type),
                "java.util.List",
                ExtraInfo(
                    false,
                    "(I)Ljava/util/List;"
                )
            )
            if (result.isIntercept) {
                // The cast only checks that the value is a List. A wrong element type shows up
                // later, when a caller reads an element as a Sensor.
                @Suppress("UNCHECKED_CAST")
                return result.returnValue as List<Sensor>?
            }
            return sensorManager.getSensorList(type)
        }
    }

}
