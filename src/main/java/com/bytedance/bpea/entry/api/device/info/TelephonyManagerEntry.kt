/*
 * Puts a certificate check in front of reads and writes on the platform TelephonyManager, exposing
 * each operation as a pair of companion extension functions. The Unsafe form of each pair calls
 * BPEACertAuthEntry.checkBPEAEntryCert with the "deviceInfo" tag and that operation's key, and
 * only then reaches the platform. It gets there in one of three ways: directly, through a private
 * *Hooked helper that first asks HeliosApiHook().preInvoke whether to substitute a result, or
 * through a public hookGet* function that only logs and returns null. The plain form passes
 * safeCall a value of its own result type plus a closure object carrying the receiver, any
 * arguments and the cert. The companion keeps no mutable state, and every call builds its own hook
 * and closure objects.
 */
package com.bytedance.bpea.entry.api.device.info

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.PersistableBundle
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.NetworkScan
import android.telephony.NetworkScanRequest
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import android.telephony.TelephonyScanManager
import android.telephony.emergency.EmergencyNumber

import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.annotation.WorkerThread

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

import java.util.concurrent.Executor

class TelephonyManagerEntry {

    companion object {
        /**
         * Folded into every public key below at compile time, so each key reads as this prefix
         * followed by a method name; for example, GET_IMEI becomes
         * deviceInfo_telephonyManager_getImei.
         */
        private const val TELEPHONY_PREFIX = "deviceInfo_telephonyManager_"
        /**
         * Each public key is what one Unsafe variant passes to checkBPEAEntryCert as its third
         * argument; being const, the keys are usable as compile-time values from Java and in
         * annotations.
         */
        const val GET_ALL_CELL_INFO = "${TELEPHONY_PREFIX}getAllCellInfo"
        const val GET_CELL_LOCATION = "${TELEPHONY_PREFIX}getCellLocation"
        const val GET_DATA_NETWORK_TYPE = "${TELEPHONY_PREFIX}getDataNetworkType"
        /**
         * Both getDeviceIdUnsafe overloads check this same key, so the cert check cannot tell a
         * slot read from a no-slot read; GET_IMEI and GET_MEID are shared by their overloads in
         * the same way.
         */
        const val GET_DEVICE_ID = "${TELEPHONY_PREFIX}getDeviceId"
        const val GET_DEVICE_SOFTWARE_VERSION = "${TELEPHONY_PREFIX}getDeviceSoftwareVersion"
        const val GET_EMERGENCY_NUMBER_LIST = "${TELEPHONY_PREFIX}getEmergencyNumberList"
        const val GET_FORBIDDEN_PLMNS = "${TELEPHONY_PREFIX}getForbiddenPlmns"
        const val GET_GROUP_ID_LEVEL_1 = "${TELEPHONY_PREFIX}getGroupIdLevel1"
        const val GET_IMEI = "${TELEPHONY_PREFIX}getImei"
        const val GET_LINE_1_NUMBER = "${TELEPHONY_PREFIX}getLine1Number"
        const val GET_MEID = "${TELEPHONY_PREFIX}getMeid"
        const val GET_NETWORK_COUNTRY_ISO = "${TELEPHONY_PREFIX}getNetworkCountryIso"
        const val GET_NETWORK_OPERATOR_NAME = "${TELEPHONY_PREFIX}getNetworkOperatorName"
        const val GET_NETWORK_OPERATOR = "${TELEPHONY_PREFIX}getNetworkOperator"
        const val GET_NETWORK_TYPE = "${TELEPHONY_PREFIX}getNetworkType"
        const val GET_PREFERRED_OPPORTUNISTIC_DATA_SUBSCRIPTION =
            "${TELEPHONY_PREFIX}getPreferredOpportunisticDataSubscription"
        const val GET_SERVICE_STATE = "${TELEPHONY_PREFIX}getServiceState"
        const val GET_SIM_COUNT_ISO = "${TELEPHONY_PREFIX}getSimCountIso"
        const val GET_SIM_OPERATOR = "${TELEPHONY_PREFIX}getSimOperator"
        const val GET_SIM_SERIAL_NUMBER = "${TELEPHONY_PREFIX}getSimSerialNumber"
        const val GET_SUBSCRIBER_ID = "${TELEPHONY_PREFIX}getSubscriberId"
        const val GET_SUBSCRIPTION_ID = "${TELEPHONY_PREFIX}getSubscriptionId"
        const val IS_DATA_ROAMING_ENABLED = "${TELEPHONY_PREFIX}isDataRoamingEnabled"
        const val IS_MODEM_ENABLED_FOR_SLOT = "${TELEPHONY_PREFIX}isModemEnabledForSlot"
        const val IS_MULTI_SIM_SUPPORTED = "${TELEPHONY_PREFIX}isMultiSimSupported"
        const val IS_WORLD_PHONE = "${TELEPHONY_PREFIX}isWorldPhone"
        const val LISTEN = "${TELEPHONY_PREFIX}listen"
        const val REQUEST_CELL_INFO_UPDATE = "${TELEPHONY_PREFIX}requestCellInfoUpdate"
        const val REQUEST_NETWORK_SCAN = "${TELEPHONY_PREFIX}requestNetworkScan"
        const val SET_FORBIDDEN_PLMNS = "${TELEPHONY_PREFIX}setForbiddenPlmns"
        const val GET_CARRIER_CONFIG = "${TELEPHONY_PREFIX}getCarrierConfig"

        /**
         * The null passed to safeCall has this method's result type, and the closure object
         * captures this and cert; nothing here throws BPEAException itself.
         */
        @JvmStatic
        @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        fun TelephonyManager.getAllCellInfo(cert: Cert?): MutableList<CellInfo>? {
            return safeCall(null, TelephonyManagerEntryCompanionGetAllCellInfoClosure(this, cert))
        }

        /**
         * checkBPEAEntryCert runs before anything is read, so if it throws the declared
         * BPEAException, neither getAllCellInfoHooked nor the platform is reached; a null result
         * can come from the platform or from an intercepting hook.
         */
        @JvmStatic
        @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Throws(BPEAException::class)
        fun TelephonyManager.getAllCellInfoUnsafe(cert: Cert?): MutableList<CellInfo>? {
            // The scope array is the single tag deviceInfo in every Unsafe variant in this file;
            // only the third argument changes from method to method.
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_ALL_CELL_INFO)
            return this.getAllCellInfoHooked()
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @RequiresApi(Build.VERSION_CODES.O)
        @WorkerThread
        fun TelephonyManager.getCarrierConfig(cert: Cert?): PersistableBundle? {
            return safeCall(null, TelephonyManagerEntryCompanionGetCarrierConfigClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @RequiresApi(Build.VERSION_CODES.O)
        @WorkerThread
        @Throws(BPEAException::class)
        fun TelephonyManager.getCarrierConfigUnsafe(cert: Cert?): PersistableBundle? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CARRIER_CONFIG)
            // carrierConfig is Kotlin's property form of the platform getCarrierConfig(), read
            // with no hook step, so nothing in this file can substitute its result; the cert check
            // is the only gate.
            return this.carrierConfig
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        fun TelephonyManager.getCellLocation(cert: Cert?): CellLocation? {
            return safeCall(null, TelephonyManagerEntryCompanionGetCellLocationClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        @Throws(BPEAException::class)
        fun TelephonyManager.getCellLocationUnsafe(cert: Cert?): CellLocation? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CELL_LOCATION)
            // Without an explicit this, the call still binds to the extension receiver and goes
            // through the hook helper below.
            return getCellLocationHooked()
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @RequiresApi(Build.VERSION_CODES.N)
        fun TelephonyManager.getDataNetworkType(cert: Cert?): Int? {
            // -1 is the Int value given to safeCall by every plain Int getter here except
            // isMultiSimSupported, which uses the platform constant
            // MULTISIM_NOT_SUPPORTED_BY_HARDWARE instead.
            return safeCall(-1, TelephonyManagerEntryCompanionGetDataNetworkTypeClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @RequiresApi(Build.VERSION_CODES.N)
        @Throws(BPEAException::class)
        fun TelephonyManager.getDataNetworkTypeUnsafe(cert: Cert?): Int? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DATA_NETWORK_TYPE)
            // dataNetworkType is read straight from the platform; the Int? return type is wider
            // than the value actually produced here.
            return this.dataNetworkType
        }

        /**
         * Suppresses the permission and hardware-id lint checks instead of declaring a permission;
         * the value handed to safeCall is an empty string, whereas the Unsafe path yields null.
         */
        @JvmStatic
        @SuppressLint("MissingPermission", "HardwareIds")
        fun TelephonyManager.getDeviceId(cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetDeviceIdClosure(this, cert))
        }

        @JvmStatic
        @SuppressLint("MissingPermission", "HardwareIds")
        @Throws(BPEAException::class)
        fun TelephonyManager.getDeviceIdUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_ID)
            // hookGetDeviceId returns null and never calls the manager, so once the cert check
            // passes this method always yields null.
            return hookGetDeviceId(this)
        }

        /**
         * Slot overload with its own closure class that also carries slotIndex, yet it checks the
         * same GET_DEVICE_ID key as the no-slot form.
         */
        @JvmStatic
        @SuppressLint("MissingPermission", "HardwareIds")
        @RequiresApi(Build.VERSION_CODES.M)
        fun TelephonyManager.getDeviceId(slotIndex: Int, cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetDeviceIdForSlotClosure(this, slotIndex, cert))
        }

        @JvmStatic
        @SuppressLint("MissingPermission", "HardwareIds")
        @RequiresApi(Build.VERSION_CODES.M)
        @Throws(BPEAException::class)
        fun TelephonyManager.getDeviceIdUnsafe(slotIndex: Int, cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_ID)
            // The slot index ends up only in the log line inside hookGetDeviceId; the result is
            // null for any slot, including negative or out-of-range indices.
            return hookGetDeviceId(this, slotIndex)
        }

        @JvmStatic
        @RequiresPermission(value = Manifest.permission.READ_PHONE_STATE)
        fun TelephonyManager.getDeviceSoftwareVersion(cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetDeviceSoftwareVersionClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(value = Manifest.permission.READ_PHONE_STATE)
        @Throws(BPEAException::class)
        fun TelephonyManager.getDeviceSoftwareVersionUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_SOFTWARE_VERSION)
            // Routed through a hook helper, so an interceptor may replace the platform's software
            // version string.
            return this.getDeviceSoftwareVersionHooked()
        }

        /**
         * The result type widens the Unsafe MutableMap to a read-only Map?. A fresh empty HashMap
         * is built as the safeCall argument on every call, even when the read succeeds, because
         * Kotlin evaluates the argument eagerly.
         */
        @JvmStatic
        @RequiresPermission(value = Manifest.permission.READ_PHONE_STATE)
        fun TelephonyManager.getEmergencyNumberList(cert: Cert?): Map<Int, List<EmergencyNumber>>? {
            return safeCall(HashMap(), TelephonyManagerEntryCompanionGetEmergencyNumberListClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(value = Manifest.permission.READ_PHONE_STATE)
        @Throws(BPEAException::class)
        fun TelephonyManager.getEmergencyNumberListUnsafe(cert: Cert?): MutableMap<Int, MutableList<EmergencyNumber>> {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_EMERGENCY_NUMBER_LIST)
            // Returns the platform's map of keys to EmergencyNumber lists as is; there is no hook
            // step and no copy made in this code.
            return this.emergencyNumberList
        }

        @JvmStatic
        @RequiresPermission(value = Manifest.permission.READ_PHONE_STATE)
        @RequiresApi(Build.VERSION_CODES.O)
        fun TelephonyManager.getForbiddenPlmns(cert: Cert?): Array<out String>? {
            // null is the array-typed value here; the result is an array of forbidden network
            // codes as strings.
            return safeCall(null, TelephonyManagerEntryCompanionGetForbiddenPlmnsClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(value = Manifest.permission.READ_PHONE_STATE)
        @RequiresApi(Build.VERSION_CODES.O)
        @Throws(BPEAException::class)
        fun TelephonyManager.getForbiddenPlmnsUnsafe(cert: Cert?): Array<out String>? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_FORBIDDEN_PLMNS)
            // forbiddenPlmns is the platform property, read with no hook step.
            return this.forbiddenPlmns
        }

        @JvmStatic
        @RequiresPermission(value = Manifest.permission.READ_PHONE_STATE)
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        fun TelephonyManager.getGroupIdLevel1(cert: Cert?): String? {
            return safeCall(null, TelephonyManagerEntryCompanionGetGroupIdLevel1Closure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(value = Manifest.permission.READ_PHONE_STATE)
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Throws(BPEAException::class)
        fun TelephonyManager.getGroupIdLevel1Unsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_GROUP_ID_LEVEL_1)
            // groupIdLevel1 is read directly from the platform and may be null.
            return this.groupIdLevel1
        }

        /**
         * Same shape as getDeviceId: the value for safeCall is an empty string, while the Unsafe
         * path returns null from hookGetImei.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.O)
        fun TelephonyManager.getImei(cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetImeiClosure(this, cert))
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.O)
        @Throws(BPEAException::class)
        fun TelephonyManager.getImeiUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_IMEI)
            // hookGetImei only logs, so a successful cert check still yields null here.
            return hookGetImei(this)
        }

        /**
         * The slot version passes slotIndex into its closure; the key checked is still GET_IMEI.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.O)
        fun TelephonyManager.getImei(slotIndex: Int, cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetImeiForSlotClosure(this, slotIndex, cert))
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.O)
        @Throws(BPEAException::class)
        fun TelephonyManager.getImeiUnsafe(slotIndex: Int, cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_IMEI)
            // Result is null for every slotIndex; the index is only logged.
            return hookGetImei(this, slotIndex)
        }

        /**
         * Needs any one of the three listed permissions. Unlike the other identifier getters, it
         * reads the real number through getLine1NumberHooked, and it hands null to safeCall rather
         * than an empty string.
         */
        @JvmStatic
        @RequiresPermission(anyOf = [Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS])
        fun TelephonyManager.getLine1Number(cert: Cert?): String? {
            return safeCall(null, TelephonyManagerEntryCompanionGetLine1NumberClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(anyOf = [Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS])
        @Throws(BPEAException::class)
        fun TelephonyManager.getLine1NumberUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_LINE_1_NUMBER)
            // The hook may replace the number; otherwise the platform line1Number is returned,
            // which may be null.
            return this.getLine1NumberHooked()
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.O)
        fun TelephonyManager.getMeid(cert: Cert?): String? {
            // Empty-string value for safeCall, null from the Unsafe path via hookGetMeid.
            return safeCall("", TelephonyManagerEntryCompanionGetMeidClosure(this, cert))
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.O)
        @Throws(BPEAException::class)
        fun TelephonyManager.getMeidUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_MEID)
            // Yields null after a passing cert check, because hookGetMeid never reads the manager.
            return hookGetMeid(this)
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.O)
        fun TelephonyManager.getMeid(slotIndex: Int, cert: Cert?): String? {
            // The slot variant differs only in carrying slotIndex in its closure.
            return safeCall("", TelephonyManagerEntryCompanionGetMeidForSlotClosure(this, slotIndex, cert))
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        @RequiresApi(Build.VERSION_CODES.O)
        @Throws(BPEAException::class)
        fun TelephonyManager.getMeidUnsafe(slotIndex: Int, cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_MEID)
            // The slot index is only logged; the result stays null.
            return hookGetMeid(this, slotIndex)
        }

        /**
         * Carries no permission annotation, unlike most getters here.
         */
        @JvmStatic
        fun TelephonyManager.getNetworkCountryIso(cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetNetworkCountryIsoClosure(this, cert))
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelephonyManager.getNetworkCountryIsoUnsafe(cert: Cert?): String {
            // Non-null String return, matching the non-null cast inside
            // getNetworkCountryIsoHooked.
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_COUNTRY_ISO)
            return this.getNetworkCountryIsoHooked()
        }

        @JvmStatic
        fun TelephonyManager.getNetworkOperator(cert: Cert?): String? {
            // Plain forms of getNetworkOperator and getNetworkOperatorName sit together; their
            // Unsafe forms follow in the opposite order.
            return safeCall("", TelephonyManagerEntryCompanionGetNetworkOperatorClosure(this, cert))
        }

        @JvmStatic
        fun TelephonyManager.getNetworkOperatorName(cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetNetworkOperatorNameClosure(this, cert))
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelephonyManager.getNetworkOperatorNameUnsafe(cert: Cert?): String {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_OPERATOR_NAME)
            // Read from the platform property with no hook step, so no interceptor can replace the
            // operator name.
            return this.networkOperatorName
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelephonyManager.getNetworkOperatorUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_OPERATOR)
            // networkOperator is read directly, while getSimOperatorUnsafe goes through a hook.
            return this.networkOperator
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelephonyManager.getNetworkType(cert: Cert?): Int? {
            // -1 is the Int value for safeCall here.
            return safeCall(-1, TelephonyManagerEntryCompanionGetNetworkTypeClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @Throws(BPEAException::class)
        fun TelephonyManager.getNetworkTypeUnsafe(cert: Cert?): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_TYPE)
            // networkType is the platform property form, read with no hook step.
            return this.networkType
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelephonyManager.getPreferredOpportunisticDataSubscription(cert: Cert?): Int? {
            // Again -1 as the Int value for safeCall.
            return safeCall(-1, TelephonyManagerEntryCompanionGetPreferredOpportunisticDataSubscriptionClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @Throws(BPEAException::class)
        fun TelephonyManager.getPreferredOpportunisticDataSubscriptionUnsafe(cert: Cert?): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_PREFERRED_OPPORTUNISTIC_DATA_SUBSCRIPTION)
            // preferredOpportunisticDataSubscription is read directly from the platform.
            return this.preferredOpportunisticDataSubscription
        }

        /**
         * Requires both permissions at once, unlike the anyOf sets used by getLine1Number and
         * isDataRoamingEnabled.
         */
        @JvmStatic
        @RequiresPermission(allOf = [Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION])
        @RequiresApi(Build.VERSION_CODES.O)
        fun TelephonyManager.getServiceState(cert: Cert?): ServiceState? {
            return safeCall(null, TelephonyManagerEntryCompanionGetServiceStateClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(allOf = [Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION])
        @RequiresApi(Build.VERSION_CODES.O)
        @Throws(BPEAException::class)
        fun TelephonyManager.getServiceStateUnsafe(cert: Cert?): ServiceState? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SERVICE_STATE)
            // serviceState is read directly from the platform and may be null.
            return this.serviceState
        }

        /**
         * The key name ends in CountIso, while the hook below reports getSimCountryIso; the names
         * are used as they stand.
         */
        @JvmStatic
        fun TelephonyManager.getSimCountIso(cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetSimCountIsoClosure(this, cert))
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelephonyManager.getSimCountIsoUnsafe(cert: Cert?): String {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_COUNT_ISO)
            // Non-null String, which relies on the non-null cast in getSimCountryIsoHooked.
            return this.getSimCountryIsoHooked()
        }

        @JvmStatic
        fun TelephonyManager.getSimOperator(cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetSimOperatorClosure(this, cert))
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelephonyManager.getSimOperatorUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_OPERATOR)
            // The hook may substitute the SIM operator; otherwise simOperator is read.
            return this.getSimOperatorHooked()
        }

        /**
         * Empty string is handed to safeCall; the Unsafe path returns null from
         * hookGetSimSerialNumber.
         */
        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        fun TelephonyManager.getSimSerialNumber(cert: Cert?): String? {
            return safeCall("", TelephonyManagerEntryCompanionGetSimSerialNumberClosure(this, cert))
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        @Throws(BPEAException::class)
        fun TelephonyManager.getSimSerialNumberUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_SERIAL_NUMBER)
            // hookGetSimSerialNumber logs and returns null, so no serial number is produced here.
            return hookGetSimSerialNumber(this)
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        fun TelephonyManager.getSubscriberId(cert: Cert?): String? {
            // Empty string for safeCall; the Unsafe side yields null via hookGetSubscriberId.
            return safeCall("", TelephonyManagerEntryCompanionGetSubscriberIdClosure(this, cert))
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        @Throws(BPEAException::class)
        fun TelephonyManager.getSubscriberIdUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SUBSCRIBER_ID)
            // Always null once the cert check passes.
            return hookGetSubscriberId(this)
        }

        @JvmStatic
        fun TelephonyManager.getSubscriptionId(cert: Cert?): Int? {
            // -1 is the Int value for safeCall.
            return safeCall(-1, TelephonyManagerEntryCompanionGetSubscriptionIdClosure(this, cert))
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelephonyManager.getSubscriptionIdUnsafe(cert: Cert?): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SUBSCRIPTION_ID)
            // Goes through getSubscriptionIdHooked, which requires an Int from any interceptor.
            return this.getSubscriptionIdHooked()
        }

        @JvmStatic
        @RequiresPermission(anyOf = [Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE])
        /**
         * false is the Boolean value given to safeCall; needs either listed permission.
         */
        fun TelephonyManager.isDataRoamingEnabled(cert: Cert?): Boolean? {
            return safeCall(false, TelephonyManagerEntryCompanionIsDataRoamingEnabledClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(anyOf = [Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE])
        @Throws(BPEAException::class)
        fun TelephonyManager.isDataRoamingEnabledUnsafe(cert: Cert?): Boolean {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_DATA_ROAMING_ENABLED)
            // isDataRoamingEnabled is Kotlin's property form of the platform getter, with no hook
            // step.
            return this.isDataRoamingEnabled
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelephonyManager.isModemEnabledForSlot(slotIndex: Int, cert: Cert?): Boolean? {
            // The slot index rides in the closure along with the receiver and cert.
            return safeCall(false, TelephonyManagerEntryCompanionIsModemEnabledForSlotClosure(this, slotIndex, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @Throws(BPEAException::class)
        fun TelephonyManager.isModemEnabledForSlotUnsafe(slotIndex: Int, cert: Cert?): Boolean {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_MODEM_ENABLED_FOR_SLOT)
            // The one-argument call resolves to the platform member, because member functions win
            // over this companion's two-argument extension of the same name, so there is no
            // recursion here.
            return this.isModemEnabledForSlot(slotIndex)
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelephonyManager.isMultiSimSupported(cert: Cert?): Int? {
            // Uses the platform's not-supported constant, not -1, as the Int value for safeCall.
            return safeCall(TelephonyManager.MULTISIM_NOT_SUPPORTED_BY_HARDWARE,
                TelephonyManagerEntryCompanionIsMultiSimSupportedClosure(this, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @Throws(BPEAException::class)
        fun TelephonyManager.isMultiSimSupportedUnsafe(cert: Cert?): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_MULTI_SIM_SUPPORTED)
            // Resolves to the platform member isMultiSimSupported(), not to the one-argument
            // extension above.
            return this.isMultiSimSupported()
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.M)
        fun TelephonyManager.isWorldPhone(cert: Cert?): Boolean? {
            // false is the Boolean value for safeCall.
            return safeCall(false, TelephonyManagerEntryCompanionIsWorldPhoneClosure(this, cert))
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.M)
        @Throws(BPEAException::class)
        fun TelephonyManager.isWorldPhoneUnsafe(cert: Cert?): Boolean {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_WORLD_PHONE)
            // isWorldPhone is read directly from the platform.
            return this.isWorldPhone
        }

        @JvmStatic
        fun TelephonyManager.listen(listener: PhoneStateListener, events: Int, cert: Cert?) {
            // Returns nothing; Unit is passed to safeCall to match that, and the closure keeps
            // listener and events alongside the cert.
            safeCall(Unit, TelephonyManagerEntryCompanionListenClosure(this, listener, events, cert))
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelephonyManager.listenUnsafe(listener: PhoneStateListener, events: Int, cert: Cert?) {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), LISTEN)
            // Routed through listenHooked, so an intercept can drop the registration entirely.
            this.listenHooked(listener, events)
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        fun TelephonyManager.requestCellInfoUpdate(
            executor: Executor,
            callback: TelephonyManager.CellInfoCallback,
            cert: Cert?
        ) {
            // Unit is the value for safeCall; the closure carries executor and callback.
            safeCall(Unit, TelephonyManagerEntryCompanionRequestCellInfoUpdateClosure(this, executor, callback, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        @Throws(BPEAException::class)
        fun TelephonyManager.requestCellInfoUpdateUnsafe(
            executor: Executor,
            callback: TelephonyManager.CellInfoCallback,
            cert: Cert?
        ) {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), REQUEST_CELL_INFO_UPDATE)
            // The hook helper decides whether the platform request is issued at all.
            this.requestCellInfoUpdateHooked(executor, callback)
        }

        /**
         * Parameters are nullable here and are passed on unchanged; null is the NetworkScan? value
         * for safeCall.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.P)
        @RequiresPermission(allOf = [Manifest.permission.MODIFY_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION])
        fun TelephonyManager.requestNetworkScan(
            request: NetworkScanRequest?,
            executor: Executor?,
            callback: TelephonyScanManager.NetworkScanCallback?,
            cert: Cert?
        ): NetworkScan? {
            return safeCall(null,
                TelephonyManagerEntryCompanionRequestNetworkScanClosure(this, request, executor, callback, cert))
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.P)
        @RequiresPermission(allOf = [Manifest.permission.MODIFY_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION])
        @Throws(BPEAException::class)
        fun TelephonyManager.requestNetworkScanUnsafe(
            request: NetworkScanRequest?,
            executor: Executor?,
            callback: TelephonyScanManager.NetworkScanCallback?,
            cert: Cert?
        ): NetworkScan? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), REQUEST_NETWORK_SCAN)
            // Three arguments select the platform member requestNetworkScan rather than the
            // four-argument wrapper above; the scan is not hooked.
            return requestNetworkScan(request, executor, callback)
        }

        /**
         * The one set* operation in this file; fplmns, a mutable list of nullable strings, goes to
         * the platform untouched, and -1 is the Int value for safeCall.
         */
        @JvmStatic
        @RequiresPermission(Manifest.permission.MODIFY_PHONE_STATE)
        fun TelephonyManager.setForbiddenPlmns(fplmns: MutableList<String?>, cert: Cert?): Int? {
            return safeCall(-1, TelephonyManagerEntryCompanionSetForbiddenPlmnsClosure(this, fplmns, cert))
        }

        @JvmStatic
        @RequiresPermission(Manifest.permission.MODIFY_PHONE_STATE)
        @Throws(BPEAException::class)
        fun TelephonyManager.setForbiddenPlmnsUnsafe(fplmns: MutableList<String?>, cert: Cert?): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), SET_FORBIDDEN_PLMNS)
            // Resolves to the platform member setForbiddenPlmns(List), since the extension takes
            // an extra cert argument.
            return this.setForbiddenPlmns(fplmns)
        }

        /**
         * Builds a new HeliosApiHook and describes the call by a numeric id, the JVM internal
         * owner name, the method name, the receiver, the argument array, the return type name and
         * an ExtraInfo holding the JVM method descriptor. If isIntercept is set, the hook's
         * returnValue is cast and returned and the platform getter is skipped; otherwise
         * allCellInfo is read. Only the list's element type goes unchecked by the cast.
         */
        private fun TelephonyManager.getAllCellInfoHooked(): MutableList<CellInfo>? {
            val helios = HeliosApiHook().preInvoke(
                100909, "android/telephony/TelephonyManager",
                "getAllCellInfo", this, arrayOf(), "java.util.List",
                ExtraInfo(false, "()Ljava/util/List;")
            )
            if (helios.isIntercept) {
                return helios.returnValue as MutableList<CellInfo>?
            }
            return allCellInfo
        }

        /**
         * Same pattern with its own id; the cast target is nullable, so an interceptor may return
         * null as the cell location.
         */
        private fun TelephonyManager.getCellLocationHooked(): CellLocation? {
            val helios = HeliosApiHook().preInvoke(
                100900, "android/telephony/TelephonyManager",
                "getCellLocation", this, arrayOf(), "android.telephony.CellLocation",
                ExtraInfo(false, "()Landroid/telephony/CellLocation;")
            )
            if (helios.isIntercept) {
                return helios.returnValue as CellLocation?
            }
            return cellLocation
        }

        /**
         * A nullable cast, so an interceptor may supply null in place of the version string.
         */
        private fun TelephonyManager.getDeviceSoftwareVersionHooked(): String? {
            val helios = HeliosApiHook().preInvoke(
                102015,
                "android/telephony/TelephonyManager", "getDeviceSoftwareVersion", this,
                arrayOf(), "java.lang.String", ExtraInfo(false, "()Ljava/lang/String;")
            )
            if (helios.isIntercept) {
                return helios.returnValue as String?
            }
            return deviceSoftwareVersion
        }

        /**
         * The interceptor can return null or a String; any other type fails the cast and throws.
         */
        private fun TelephonyManager.getLine1NumberHooked(): String? {
            val helios = HeliosApiHook().preInvoke(
                102000, "android/telephony/TelephonyManager",
                "getLine1Number", this, arrayOf(), "java.lang.String",
                ExtraInfo(false, "()Ljava/lang/String;")
            )
            if (helios.isIntercept) {
                return helios.returnValue as String?
            }
            return line1Number
        }

        /**
         * The non-null cast means an interceptor must supply a non-null String: a null returnValue
         * fails the cast and throws rather than falling back to networkCountryIso.
         */
        private fun TelephonyManager.getNetworkCountryIsoHooked(): String {
            val helios = HeliosApiHook().preInvoke(
                102022,
                "android/telephony/TelephonyManager", "getNetworkCountryIso", this,
                arrayOf(), "java.lang.String", ExtraInfo(false, "()Ljava/lang/String;")
            )
            if (helios.isIntercept) {
                return helios.returnValue as String
            }
            return networkCountryIso
        }

        /**
         * Same non-null rule as the network country hook: an interceptor must supply a non-null
         * String.
         */
        private fun TelephonyManager.getSimCountryIsoHooked(): String {
            val helios = HeliosApiHook().preInvoke(
                102023,
                "android/telephony/TelephonyManager", "getSimCountryIso", this,
                arrayOf(), "java.lang.String", ExtraInfo(false, "()Ljava/lang/String;")
            )
            if (helios.isIntercept) {
                return helios.returnValue as String
            }
            return simCountryIso
        }

        /**
         * Nullable cast; on no intercept, the platform simOperator is returned.
         */
        private fun TelephonyManager.getSimOperatorHooked(): String? {
            val helios = HeliosApiHook().preInvoke(
                102021, "android/telephony/TelephonyManager",
                "getSimOperator", this, arrayOf(), "java.lang.String",
                ExtraInfo(false, "()Ljava/lang/String;")
            )
            if (helios.isIntercept) {
                return helios.returnValue as String?
            }
            return simOperator
        }

        /**
         * Here the return type name is int with descriptor ()I, and returnValue must be a boxed
         * Int, since the cast to Int throws on null or any other type.
         */
        private fun TelephonyManager.getSubscriptionIdHooked(): Int {
            val helios = HeliosApiHook().preInvoke(
                102014,
                "android/telephony/TelephonyManager", "getSubscriptionId", this,
                arrayOf(), "int", ExtraInfo(false, "()I")
            )
            if (helios.isIntercept) {
                return helios.returnValue as Int
            }
            return subscriptionId
        }

        /**
         * The argument array holds the listener and the boxed events mask, so the hook sees what
         * is being registered. On intercept the method returns before the platform call, so this
         * call registers nothing.
         */
        private fun TelephonyManager.listenHooked(listener: PhoneStateListener, events: Int) {
            val helios = HeliosApiHook().preInvoke(
                100913, "android/telephony/TelephonyManager",
                "listen", this, arrayOf(listener, events), "void",
                ExtraInfo(false, "(Landroid/telephony/PhoneStateListener;I)V")
            )
            if (helios.isIntercept) {
                return
            }
            // Resolves to the platform member listen, not the three-argument extension, so there
            // is no recursion.
            listen(listener, events)
        }

        /**
         * On intercept the platform request is skipped, so this call never leads to the callback
         * running on the executor.
         */
        private fun TelephonyManager.requestCellInfoUpdateHooked(
            executor: Executor,
            callback: TelephonyManager.CellInfoCallback
        ) {
            val helios = HeliosApiHook().preInvoke(
                100910,
                "android/telephony/TelephonyManager", "requestCellInfoUpdate", this,
                arrayOf(executor, callback), "void",
                ExtraInfo(
                    false,
                    "(Ljava/util/concurrent/Executor;Landroid/telephony/TelephonyManager\$CellInfoCallback;)V"
                )
            )
            if (helios.isIntercept) {
                return
            }
            // The two-argument call binds to the platform member, not the three-argument extension
            // above.
            this.requestCellInfoUpdate(executor, callback)
        }

        // Privacy hooks: identifiers are never read, the call is only logged.
        fun hookGetDeviceId(telephonyManager: TelephonyManager): String? {
            // Writes a debug line under the PrivacyHook tag through Logger.d, then returns null
            // without touching the manager.
            Logger.d("PrivacyHook", "hookGetDeviceId() called")
            return null
        }

        /**
         * The slot value is only interpolated into the message; for example, slotIndex 1 logs
         * hookGetDeviceId() called with: slotIndex = [1].
         */
        fun hookGetDeviceId(telephonyManager: TelephonyManager, slotIndex: Int): String? {
            Logger.d("PrivacyHook", "hookGetDeviceId() called with: slotIndex = [$slotIndex]")
            return null
        }

        /**
         * Backs both getImeiUnsafe paths via its two overloads and returns null for each.
         */
        fun hookGetImei(telephonyManager: TelephonyManager): String? {
            Logger.d("PrivacyHook", "hookGetImei() called")
            return null
        }

        /**
         * Logs the slot, e.g. slotIndex 0 gives slotIndex = [0], and returns null.
         */
        fun hookGetImei(telephonyManager: TelephonyManager, slotIndex: Int): String? {
            Logger.d("PrivacyHook", "hookGetImei() called with: slotIndex = [$slotIndex]")
            return null
        }

        /**
         * Reached from getMeidUnsafe; the result is always null.
         */
        fun hookGetMeid(telephonyManager: TelephonyManager): String? {
            Logger.d("PrivacyHook", "hookGetMeid() called")
            return null
        }

        /**
         * The slot overload follows the same log-then-null pattern as the others.
         */
        fun hookGetMeid(telephonyManager: TelephonyManager, slotIndex: Int): String? {
            Logger.d("PrivacyHook", "hookGetMeid() called with: slotIndex = [$slotIndex]")
            return null
        }

        /**
         * Reached from getSubscriberIdUnsafe and returns null; it has no slot overload.
         */
        fun hookGetSubscriberId(telephonyManager: TelephonyManager): String? {
            Logger.d("PrivacyHook", "hookGetSubscriberId() called")
            return null
        }

        /**
         * Reached from getSimSerialNumberUnsafe; it returns null, with only the call itself
         * logged.
         */
        fun hookGetSimSerialNumber(telephonyManager: TelephonyManager): String? {
            Logger.d("PrivacyHook", "hookGetSimSerialNumber() called")
            return null
        }
    }

}
