/*
 * Builds, when the class loads, a static table that maps integer API IDs to ApiHookDef records for
 * hooked platform methods, plus a small map of named ActionInvoker objects. The static block fills
 * the invoker map first and then the table. The last step of filling the table swaps each record's
 * invoker names for the matching objects. Callers then read the table through getApiConfigs, a
 * version string through getInvokerVersion, and the resolved invokers for one ID through
 * getInvokersById, which falls back to a shared empty array. Any Throwable during setup is printed
 * and swallowed, so the class still loads with whatever state it had reached.
 */
package com.bytedance.helios.statichook.config;

import com.bytedance.helios.statichook.api.ActionInvoker;
import com.bytedance.timon_monitor_impl.TimonActionInvoker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field and method is static and is filled by the static block below. The shown code writes
 * the maps only during that block.
 */
public class ApiHookConfig {
    private static String desc = "This class is used as a dictionary maintains.\n" +
            "Dictionary layout:\n" +
            "    |---- key: API ID, an integer value\n" +
            "    |---- value: {API ID, API name hash code,                   API related resource id(may be empty),                  API related resource name(maybe empty),                  permissions(maybe empty),                  permission type(anyOf/allOf, maybe empty),                  data types,                  monitor class hash code,                  invoke type (before or/and around)}\n" +
            "In runtime, SampleApp will monitor these sensitive API usage according to this dictionary to make sure" +
            " there is no misuse. For example *getDeviceId/getSSID...etc* is not allowed in SampleApp. And the" +
            " ActionInvokers are used to intercept the usage of these API";

    /**
     * Maps an invoker key string to the ActionInvoker it names. It starts as an immutable empty
     * map, so a lookup made before initInvokers replaces it gives null instead of failing. The
     * resolution loop in initApiConfig needs it to already hold the real entries.
     */
    private static Map<String, ActionInvoker> invokers = Collections.emptyMap();

    /**
     * Keyed by the same integer that each ApiHookDef receives as its first constructor argument.
     * If setup throws before initApiConfig assigns a HashMap, this stays the immutable empty map
     * and every getInvokersById call returns the empty array.
     */
    private static Map<Integer, ApiHookDef> apiConfigs = Collections.emptyMap();

    /**
     * Empty until initApiConfig assigns it. If initInvokers throws, initApiConfig is skipped and
     * this stays empty.
     */
    private static String apiConfigVersion = "";

    static {
        // initInvokers has to come first because the resolution loop at the end of initApiConfig
        // reads the invoker map. Against the initial empty map, every invoker it looked up would
        // be null.
        try {
            initInvokers();
            initApiConfig();
        } catch (Throwable e) {
            // Catching Throwable lets class initialization finish normally. A setup failure then
            // shows up only as a printed stack trace and partly filled fields, not as an
            // ExceptionInInitializerError the first time the class is used.
            e.printStackTrace();
        }
    }


    /**
     * Hands back the field itself rather than a copy, so a caller that changes the returned map
     * changes what getInvokersById finds.
     */
    public static Map<Integer, ApiHookDef> getApiConfigs() {
        return apiConfigs;
    }

    /**
     * Returns the string that initApiConfig stores before it adds any entry. It is empty only if
     * setup failed before that method ran.
     */
    public static String getInvokerVersion() {
        return apiConfigVersion;
    }

    /**
     * Looks the ID up in the table and returns the invokers resolved for it at load time. For
     * example, ID 100000 lists one invoker key, so the resolution loop gave its definition a
     * one-element array. An ID with no entry, such as 102013, or a null ID (HashMap accepts null
     * keys) gives EMPTY_INVOKERS, so callers can loop over the result without a null check.
     */
    public static ActionInvoker[] getInvokersById(Integer id) {
        ApiHookDef cfg = apiConfigs.get(id);
        if (cfg != null) {
            return cfg.getActionInvokers();
        } else {
            return EMPTY_INVOKERS;
        }
    }

    /**
     * One shared zero-length array serves every miss; it has no elements that could be changed.
     * Static fields initialize in textual order, so this is still null while the static block
     * above runs. That block does not read it, but any code added there must not call
     * getInvokersById.
     */
    private static final ActionInvoker[] EMPTY_INVOKERS = new ActionInvoker[0];


    /**
     * Fills the table with one ApiHookDef per hooked API, then replaces each definition's invoker
     * key strings with invoker objects from the map built by initInvokers.
     */
    private static void initApiConfig() {
        // Set before any entry is added, so if a later constructor call fails the version is still
        // in place.
        apiConfigVersion = "20230207";

    // The table gets 133 entries, which matches this capacity. HashMap rounds 133 up to 256
    // buckets with a resize threshold of 192 at the default 0.75 load factor, so filling the table
    // never rehashes. The field is assigned before the puts, so an exception partway through
    // leaves a partly filled table visible to callers.
    apiConfigs = new HashMap<>(133);

    // Each entry passes, in order: the same ID as its map key; a fully qualified class name joined
    // to a method or field name; two empty strings; a permission array; the integer 0; an array of
    // data-type tags; an array of invoker keys; and "before" or "around". Keep the key equal to
    // the first argument, because getInvokersById finds a definition only by the key.
    apiConfigs.put(100000, new ApiHookDef(100000, "android.location.LocationManager.getLastKnownLocation", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The location IDs 100000 to 100012 have no gaps. The order of the puts has no effect on
    // lookups, since HashMap ignores insertion order.
    apiConfigs.put(100001, new ApiHookDef(100001, "android.location.LocationManager.requestLocationUpdates", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100002, new ApiHookDef(100002, "android.location.LocationManager.requestSingleUpdate", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Callbacks that the platform calls on app code, such as this WebChromeClient method, sit in
    // the table alongside ordinary calls. The entry format does not tell the two kinds apart.
    apiConfigs.put(100003, new ApiHookDef(100003, "android.webkit.WebChromeClient.onGeolocationPermissionsShowPrompt", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100004, new ApiHookDef(100004, "android.location.LocationManager.getCurrentLocation", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100005, new ApiHookDef(100005, "android.location.LocationManager.addGpsStatusListener", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100006, new ApiHookDef(100006, "android.location.LocationManager.addNmeaListener", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100007, new ApiHookDef(100007, "android.location.LocationManager.addProximityAlert", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100008, new ApiHookDef(100008, "android.location.LocationManager.registerAntennaInfoListener", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100009, new ApiHookDef(100009, "android.location.LocationManager.registerGnssMeasurementsCallback", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100010, new ApiHookDef(100010, "android.location.LocationManager.registerGnssNavigationMessageCallback", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100011, new ApiHookDef(100011, "android.location.LocationManager.registerGnssStatusCallback", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Nested types are written with "$", the Java binary-name form. So
    // GeolocationPermissions$Callback names the Callback type nested in GeolocationPermissions,
    // not a package path.
    apiConfigs.put(100012, new ApiHookDef(100012, "android.webkit.GeolocationPermissions$Callback.invoke", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Only camera, AudioRecord and MediaRecorder methods use "around" in this table, for calls
    // that open, start, prepare, stop, close or release a device. Every other entry uses "before".
    apiConfigs.put(100100, new ApiHookDef(100100, "android.hardware.Camera.open", "", "", new String[] {
        }, 0, new String[] {
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    apiConfigs.put(100101, new ApiHookDef(100101, "android.hardware.Camera.release", "", "", new String[] {
        }, 0, new String[] {
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    // This callback entry is marked "before", unlike the camera open and close calls next to it.
    apiConfigs.put(100200, new ApiHookDef(100200, "android.hardware.camera2.CameraDevice$StateCallback.onOpened", "", "", new String[] {
        }, 0, new String[] {
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100201, new ApiHookDef(100201, "android.hardware.camera2.CameraDevice.close", "", "", new String[] {
        }, 0, new String[] {
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    // The AudioRecord IDs skip 100402. A lookup for a skipped ID falls through to the empty array,
    // like any other unknown ID.
    apiConfigs.put(100400, new ApiHookDef(100400, "android.media.AudioRecord.startRecording", "", "", new String[] {
        }, 0, new String[] {
        "audio"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    apiConfigs.put(100401, new ApiHookDef(100401, "android.media.AudioRecord.stop", "", "", new String[] {
        }, 0, new String[] {
        "audio"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    apiConfigs.put(100403, new ApiHookDef(100403, "android.media.AudioRecord.release", "", "", new String[] {
        }, 0, new String[] {
        "audio"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    // An entry may carry several tags. The four MediaRecorder entries each carry both "audio" and
    // "video", so one call is listed under each type.
    apiConfigs.put(100500, new ApiHookDef(100500, "android.media.MediaRecorder.prepare", "", "", new String[] {
        }, 0, new String[] {
        "audio",
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    apiConfigs.put(100501, new ApiHookDef(100501, "android.media.MediaRecorder.release", "", "", new String[] {
        }, 0, new String[] {
        "audio",
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    apiConfigs.put(100502, new ApiHookDef(100502, "android.media.MediaRecorder.start", "", "", new String[] {
        }, 0, new String[] {
        "audio",
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    apiConfigs.put(100503, new ApiHookDef(100503, "android.media.MediaRecorder.stop", "", "", new String[] {
        }, 0, new String[] {
        "audio",
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    // IDs jump here from 100503 to 100702. 100700, for registerListener, is added much further
    // down; where an entry sits in this method has no effect on lookups.
    apiConfigs.put(100702, new ApiHookDef(100702, "android.hardware.SensorManager.getSensorList", "", "", new String[] {
        }, 0, new String[] {
        "motion"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100703, new ApiHookDef(100703, "android.hardware.SensorManager.getDefaultSensor", "", "", new String[] {
        }, 0, new String[] {
        "motion"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The 1009xx range covers cell-location reads from TelephonyManager, the cdma and gsm
    // CellLocation classes and PhoneStateListener callbacks, all tagged "location". 100913, for
    // TelephonyManager.listen, is added later and tagged "network" instead.
    apiConfigs.put(100900, new ApiHookDef(100900, "android.telephony.TelephonyManager.getCellLocation", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100901, new ApiHookDef(100901, "android.telephony.cdma.CdmaCellLocation.getBaseStationId", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100902, new ApiHookDef(100902, "android.telephony.cdma.CdmaCellLocation.getBaseStationLatitude", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100903, new ApiHookDef(100903, "android.telephony.cdma.CdmaCellLocation.getBaseStationLongitude", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100904, new ApiHookDef(100904, "android.telephony.cdma.CdmaCellLocation.getSystemId", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100905, new ApiHookDef(100905, "android.telephony.cdma.CdmaCellLocation.getNetworkId", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100906, new ApiHookDef(100906, "android.telephony.gsm.GsmCellLocation.getCid", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100907, new ApiHookDef(100907, "android.telephony.gsm.GsmCellLocation.getLac", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100908, new ApiHookDef(100908, "android.telephony.gsm.GsmCellLocation.getPsc", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100909, new ApiHookDef(100909, "android.telephony.TelephonyManager.getAllCellInfo", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100910, new ApiHookDef(100910, "android.telephony.TelephonyManager.requestCellInfoUpdate", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100911, new ApiHookDef(100911, "android.telephony.PhoneStateListener.onCellLocationChanged", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100912, new ApiHookDef(100912, "android.telephony.PhoneStateListener.onCellInfoChanged", "", "", new String[] {
        }, 0, new String[] {
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Three tags is the most any entry carries. Only this entry, 101100, 101700 and 240004 have
    // that many.
    apiConfigs.put(101000, new ApiHookDef(101000, "android.net.wifi.WifiInfo.getSSID", "", "", new String[] {
        }, 0, new String[] {
        "location",
        "wifi",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Tag order differs between entries. This one lists "location" before "wifi", while the
    // WifiManager entries at 102300 and 102301 list "wifi" first.
    apiConfigs.put(101001, new ApiHookDef(101001, "android.net.wifi.WifiManager.getConfiguredNetworks", "", "", new String[] {
        }, 0, new String[] {
        "location",
        "wifi"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101100, new ApiHookDef(101100, "android.net.wifi.WifiInfo.getBSSID", "", "", new String[] {
        }, 0, new String[] {
        "location",
        "wifi",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // getSerial (101200) and the Build.SERIAL field (102002) have separate IDs, so the method call
    // and the field read each have their own definition.
    apiConfigs.put(101200, new ApiHookDef(101200, "android.os.Build.getSerial", "", "", new String[] {
        }, 0, new String[] {
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The 1013xx block lists ActivityManager, PackageManager and AccessibilityManager queries
    // tagged "application". Its IDs run from 101300 to 101311 with no gaps.
    apiConfigs.put(101300, new ApiHookDef(101300, "android.app.ActivityManager.getRecentTasks", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101301, new ApiHookDef(101301, "android.app.ActivityManager.getRunningTasks", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101302, new ApiHookDef(101302, "android.app.ActivityManager.getRunningServices", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101303, new ApiHookDef(101303, "android.app.ActivityManager.getRunningAppProcesses", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101304, new ApiHookDef(101304, "android.content.pm.PackageManager.getInstalledApplications", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101305, new ApiHookDef(101305, "android.content.pm.PackageManager.getInstalledApplicationsAsUser", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101306, new ApiHookDef(101306, "android.view.accessibility.AccessibilityManager.getInstalledAccessibilityServiceList", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Unlike its neighbour 101306, this entry passes an empty data-type array, so its definition
    // carries no tags.
    apiConfigs.put(101307, new ApiHookDef(101307, "android.view.accessibility.AccessibilityManager.getEnabledAccessibilityServiceList", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101308, new ApiHookDef(101308, "android.content.pm.PackageManager.getInstalledPackagesAsUser", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101309, new ApiHookDef(101309, "android.content.pm.PackageManager.getInstalledPackages", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101310, new ApiHookDef(101310, "android.content.pm.PackageManager.getPackagesForUid", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101311, new ApiHookDef(101311, "android.content.pm.PackageManager.queryIntentActivities", "", "", new String[] {
        }, 0, new String[] {
        "application"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Entries that pair "network" with "device_info" cover SIM, subscriber and device identifiers
    // read through TelephonyManager, SubscriptionInfo and SubscriptionManager.
    apiConfigs.put(101400, new ApiHookDef(101400, "android.telephony.TelephonyManager.getSimSerialNumber", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101500, new ApiHookDef(101500, "android.telephony.SubscriptionInfo.getIccId", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101600, new ApiHookDef(101600, "android.telephony.TelephonyManager.getDeviceId", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101601, new ApiHookDef(101601, "android.telephony.TelephonyManager.getImei", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101602, new ApiHookDef(101602, "android.telephony.TelephonyManager.getMeid", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Hardware address reads appear under two IDs: 101700 through WifiInfo, and 101701 through
    // java.net.NetworkInterface, which is tagged only "device_info".
    apiConfigs.put(101700, new ApiHookDef(101700, "android.net.wifi.WifiInfo.getMacAddress", "", "", new String[] {
        }, 0, new String[] {
        "location",
        "wifi",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101701, new ApiHookDef(101701, "java.net.NetworkInterface.getHardwareAddress", "", "", new String[] {
        }, 0, new String[] {
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The clipboard block, 101800 to 101809, covers reads, writes, presence checks and listener
    // registration alike, all with the single tag "clipboard".
    apiConfigs.put(101800, new ApiHookDef(101800, "android.content.ClipboardManager.clearPrimaryClip", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101801, new ApiHookDef(101801, "android.content.ClipboardManager.addPrimaryClipChangedListener", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101802, new ApiHookDef(101802, "android.content.ClipboardManager.removePrimaryClipChangedListener", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101803, new ApiHookDef(101803, "android.content.ClipboardManager.getPrimaryClip", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101804, new ApiHookDef(101804, "android.content.ClipboardManager.getText", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101805, new ApiHookDef(101805, "android.content.ClipboardManager.hasPrimaryClip", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101806, new ApiHookDef(101806, "android.content.ClipboardManager.hasText", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101807, new ApiHookDef(101807, "android.content.ClipboardManager.setPrimaryClip", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101808, new ApiHookDef(101808, "android.content.ClipboardManager.setText", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101809, new ApiHookDef(101809, "android.content.ClipboardManager.getPrimaryClipDescription", "", "", new String[] {
        }, 0, new String[] {
        "clipboard"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(101900, new ApiHookDef(101900, "android.telephony.TelephonyManager.getSubscriberId", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102000, new ApiHookDef(102000, "android.telephony.TelephonyManager.getLine1Number", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102001, new ApiHookDef(102001, "android.telephony.TelephonyManager.getVoiceMailNumber", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102002, new ApiHookDef(102002, "android.os.Build.SERIAL", "", "", new String[] {
        }, 0, new String[] {
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Settings$System.getString and Settings$Secure.getString get distinct IDs, 102003 and 102004.
    // The "$" marks the System and Secure classes nested in Settings.
    apiConfigs.put(102003, new ApiHookDef(102003, "android.provider.Settings$System.getString", "", "", new String[] {
        }, 0, new String[] {
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102004, new ApiHookDef(102004, "android.provider.Settings$Secure.getString", "", "", new String[] {
        }, 0, new String[] {
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102005, new ApiHookDef(102005, "android.telephony.SubscriptionManager.getActiveSubscriptionInfo", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Some SubscriptionManager entries, such as this count query and isActiveSubscriptionId, carry
    // only "network". Those that return subscription info also carry "device_info".
    apiConfigs.put(102006, new ApiHookDef(102006, "android.telephony.SubscriptionManager.getActiveSubscriptionInfoCount", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102007, new ApiHookDef(102007, "android.telephony.SubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102008, new ApiHookDef(102008, "android.telephony.SubscriptionManager.getActiveSubscriptionInfoList", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102009, new ApiHookDef(102009, "android.telephony.SubscriptionManager.getOpportunisticSubscriptions", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102010, new ApiHookDef(102010, "android.telephony.SubscriptionManager.getSubscriptionsInGroup", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102011, new ApiHookDef(102011, "android.telephony.SubscriptionManager.isActiveSubscriptionId", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Same method name as 102000 but on a different class, so it has its own ID and name string.
    apiConfigs.put(102012, new ApiHookDef(102012, "android.telecom.TelecomManager.getLine1Number", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // No entry uses 102013, so getInvokersById(102013) returns the empty array.
    apiConfigs.put(102014, new ApiHookDef(102014, "android.telephony.TelephonyManager.getSubscriptionId", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The screen_record group is split: 102100 to 102102 are added here and 102103 to 102105
    // further down.
    apiConfigs.put(102100, new ApiHookDef(102100, "android.media.projection.MediaProjectionManager.createScreenCaptureIntent", "", "", new String[] {
        }, 0, new String[] {
        "screen_record"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102101, new ApiHookDef(102101, "android.media.projection.MediaProjectionManager.getMediaProjection", "", "", new String[] {
        }, 0, new String[] {
        "screen_record"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102102, new ApiHookDef(102102, "android.media.projection.MediaProjection.stop", "", "", new String[] {
        }, 0, new String[] {
        "screen_record"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102300, new ApiHookDef(102300, "android.net.wifi.WifiManager.getScanResults", "", "", new String[] {
        }, 0, new String[] {
        "wifi",
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102301, new ApiHookDef(102301, "android.net.wifi.WifiManager.getConnectionInfo", "", "", new String[] {
        }, 0, new String[] {
        "wifi",
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102302, new ApiHookDef(102302, "android.net.wifi.WifiManager.startScan", "", "", new String[] {
        }, 0, new String[] {
        "wifi"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The account group is split the same way: 102500 to 102502 here, then 102503 and 102504 near
    // the end.
    apiConfigs.put(102500, new ApiHookDef(102500, "android.accounts.AccountManager.getAccounts", "", "", new String[] {
        }, 0, new String[] {
        "account"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102501, new ApiHookDef(102501, "android.accounts.AccountManager.getAccountsByType", "", "", new String[] {
        }, 0, new String[] {
        "account"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102502, new ApiHookDef(102502, "android.accounts.AccountManager.getAccountsByTypeAndFeatures", "", "", new String[] {
        }, 0, new String[] {
        "account"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The permission-request entries 102600, 102601 and 102604 to 102606 all pass empty data-type
    // arrays. 102602 and 102603 have no entry.
    apiConfigs.put(102600, new ApiHookDef(102600, "android.app.Activity.requestPermissions", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102601, new ApiHookDef(102601, "android.app.Fragment.requestPermissions", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102604, new ApiHookDef(102604, "android.webkit.WebChromeClient.onPermissionRequest", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102605, new ApiHookDef(102605, "android.webkit.PermissionRequest.grant", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102606, new ApiHookDef(102606, "android.webkit.PermissionRequest.deny", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // Method.invoke and Runtime.exec (102900) are the only java.lang entries, and neither carries
    // a data-type tag.
    apiConfigs.put(110000, new ApiHookDef(110000, "java.lang.reflect.Method.invoke", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The only entry in the 24xxxx range. Its three tags list one generic query method under
    // album, calendar and contact at once.
    apiConfigs.put(240004, new ApiHookDef(240004, "android.content.ContentResolver.query", "", "", new String[] {
        }, 0, new String[] {
        "album",
        "calendar",
        "contact"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The only entry in this table with a non-empty permission array; it names the camera
    // permission.
    apiConfigs.put(100206, new ApiHookDef(100206, "android.hardware.camera2.CameraManager.openCamera", "", "", new String[] {
        "android.permission.CAMERA"
        }, 0, new String[] {
        "video"
    }, new String[] {
        "-6589579158015428227"
    }, "around"));
    // IDs 100014 to 100023 continue the 1000xx range from the top of the method but are added
    // here, after higher IDs. The values() iteration in the loop below does not follow insertion
    // order either.
    apiConfigs.put(100014, new ApiHookDef(100014, "android.bluetooth.BluetoothDevice.getAddress", "", "", new String[] {
        }, 0, new String[] {
        "device_info",
        "bluetooth"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100015, new ApiHookDef(100015, "android.bluetooth.BluetoothAdapter.getAddress", "", "", new String[] {
        }, 0, new String[] {
        "device_info",
        "bluetooth"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100016, new ApiHookDef(100016, "java.net.NetworkInterface.getNetworkInterfaces", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100017, new ApiHookDef(100017, "android.bluetooth.BluetoothAdapter.getBondedDevices", "", "", new String[] {
        }, 0, new String[] {
        "bluetooth"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100018, new ApiHookDef(100018, "android.bluetooth.BluetoothAdapter.startDiscovery", "", "", new String[] {
        }, 0, new String[] {
        "bluetooth"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The ExifInterface reads and MediaMetadataRetriever.extractMetadata are all tagged both
    // "exif" and "location".
    apiConfigs.put(100019, new ApiHookDef(100019, "android.media.ExifInterface.getLatLong", "", "", new String[] {
        }, 0, new String[] {
        "exif",
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100020, new ApiHookDef(100020, "android.media.ExifInterface.getAttribute", "", "", new String[] {
        }, 0, new String[] {
        "exif",
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100021, new ApiHookDef(100021, "android.media.ExifInterface.getAttributeDouble", "", "", new String[] {
        }, 0, new String[] {
        "exif",
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100022, new ApiHookDef(100022, "android.media.ExifInterface.getAttributeInt", "", "", new String[] {
        }, 0, new String[] {
        "exif",
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100023, new ApiHookDef(100023, "android.media.MediaMetadataRetriever.extractMetadata", "", "", new String[] {
        }, 0, new String[] {
        "exif",
        "location"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // 100700 fills the gap before 100702 and 100703, giving SensorManager three "motion" entries.
    apiConfigs.put(100700, new ApiHookDef(100700, "android.hardware.SensorManager.registerListener", "", "", new String[] {
        }, 0, new String[] {
        "motion"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(100913, new ApiHookDef(100913, "android.telephony.TelephonyManager.listen", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102015, new ApiHookDef(102015, "android.telephony.TelephonyManager.getDeviceSoftwareVersion", "", "", new String[] {
        }, 0, new String[] {
        "network",
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102016, new ApiHookDef(102016, "android.telephony.CellIdentityLte.getTac", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102017, new ApiHookDef(102017, "android.telephony.TelephonyManager.getEsn", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // These IDs skip 102018 to 102020, which have no entries.
    apiConfigs.put(102021, new ApiHookDef(102021, "android.telephony.TelephonyManager.getSimOperator", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102022, new ApiHookDef(102022, "android.telephony.TelephonyManager.getNetworkCountryIso", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102023, new ApiHookDef(102023, "android.telephony.TelephonyManager.getSimCountryIso", "", "", new String[] {
        }, 0, new String[] {
        "network"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // VirtualDisplay.release, PixelCopy.request and UiAutomation.takeScreenShot extend
    // screen_record beyond the MediaProjection classes.
    apiConfigs.put(102103, new ApiHookDef(102103, "android.hardware.display.VirtualDisplay.release", "", "", new String[] {
        }, 0, new String[] {
        "screen_record"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102104, new ApiHookDef(102104, "android.view.PixelCopy.request", "", "", new String[] {
        }, 0, new String[] {
        "screen_record"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102105, new ApiHookDef(102105, "android.app.UiAutomation.takeScreenShot", "", "", new String[] {
        }, 0, new String[] {
        "screen_record"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // With 102503 and 102504, the account IDs run from 102500 to 102504 with no gaps.
    apiConfigs.put(102503, new ApiHookDef(102503, "android.accounts.AccountManager.addAccount", "", "", new String[] {
        }, 0, new String[] {
        "account"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102504, new ApiHookDef(102504, "android.accounts.AccountManager.addAccountExplicitly", "", "", new String[] {
        }, 0, new String[] {
        "account"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The only entry tagged "bookmark".
    apiConfigs.put(102800, new ApiHookDef(102800, "android.provider.Browser.getAllBookmarks", "", "", new String[] {
        }, 0, new String[] {
        "bookmark"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(102900, new ApiHookDef(102900, "java.lang.Runtime.exec", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // IDs 910001 to 910003 form a separate range for advertising-identifier lookups in classes
    // outside the android package.
    apiConfigs.put(910001, new ApiHookDef(910001, "com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo", "", "", new String[] {
        }, 0, new String[] {
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(910002, new ApiHookDef(910002, "androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo", "", "", new String[] {
        }, 0, new String[] {
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    apiConfigs.put(910003, new ApiHookDef(910003, "androidx.ads.identifier.AdvertisingIdClient.isAdvertisingIdProviderAvailable", "", "", new String[] {
        }, 0, new String[] {
        "device_info"
    }, new String[] {
        "-6589579158015428227"
    }, "before"));
    // The last entry added. By number it sits next to the telephony identifiers 101600 to 101602,
    // but it passes no data-type tags.
    apiConfigs.put(101603, new ApiHookDef(101603, "com.android.id.impl.IdProviderImpl.getOAID", "", "", new String[] {
        }, 0, new String[] {
        }, new String[] {
        "-6589579158015428227"
    }, "before"));

        // For each definition, this pass replaces the invoker key strings with the objects they
        // name in the invoker map. Every entry above lists one key, the one registered in
        // initInvokers, so each definition gets a one-element array holding that invoker. If a key
        // is added here without a matching put in initInvokers, callers of getInvokersById will
        // see a null slot.
        for (ApiHookDef cfg : apiConfigs.values()) {
            String[] invokerKeys = cfg.getActionInvokerNames();
            // This local array shadows the static invokers field, which is why the lookup below
            // qualifies the field with the class name.
            ActionInvoker[] invokers = new ActionInvoker[invokerKeys.length];
            for (int i = 0; i < invokerKeys.length; ++i) {
                // HashMap.get gives null for a missing key, so the array keeps its full length and
                // holds null at that index.
                invokers[i] = ApiHookConfig.invokers.get(invokerKeys[i]);
            }
            cfg.setActionInvokers(invokers);
            // The names are not kept after this step, so any code that needs them must read them
            // before this pass runs.
            cfg.setActionInvokerNames(null);
        }
    }

    /**
     * Builds the key-to-invoker map that the resolution loop in initApiConfig reads. It creates a
     * single invoker object, which is shared by every definition that lists its key.
     */
    private static void initInvokers() {
        invokers = new HashMap<>(1);
        // This key must match the invoker-key strings in initApiConfig character for character,
        // since lookups compare strings and not numbers.
        invokers.put("-6589579158015428227", new TimonActionInvoker());
    }
}
