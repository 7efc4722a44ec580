/*
 * Reads image EXIF metadata, mainly the GPS position, and copies it between images. Every EXIF
 * read goes through getAttribute, which consults a HeliosApiHook before calling
 * ExifInterface.getAttribute and may substitute the hook's value. copyExif moves a fixed set of
 * tags from one ExifInterface to another and saves the destination. queryExif opens a file with
 * getPicExif, checks the four GPS tags and converts the degree/minute/second rationals into signed
 * decimal degrees. The public methods log failures or fall back to default returns rather than
 * throwing.
 */
package com.bytedance.mediachooser.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.io.IOException;

public class ExifUtils {
    private static final String TAG = "ExifUtils";

    /**
     * Expects three comma-separated "num/den" rationals for degrees, minutes and seconds. The int
     * casts truncate degrees and minutes to whole numbers, while seconds keep their fraction. Any
     * RuntimeException from a short array or an unparsable number makes it return 0.
     */
    private static double convertRationalLatLonToFloat(String rationalString, String ref) {
        try {
            String[] parts = rationalString.split(",");

            String[] pair;
            pair = parts[0].split("/");
            int degrees = (int) (Float.parseFloat(pair[0].trim()) / Float.parseFloat(pair[1].trim()));

            pair = parts[1].split("/");
            int minutes = (int) (Float.parseFloat(pair[0].trim()) / Float.parseFloat(pair[1].trim()));

            pair = parts[2].split("/");
            float seconds = Float.parseFloat(pair[0].trim()) / Float.parseFloat(pair[1].trim());

            // For example, "30/1,15/1,3000/100" with ref "S" gives 30 + 15/60 + 30/3600 = 30.2583,
            // which is returned as -30.2583.
            double result = seconds / 3600.0F + (minutes / 60.0F + degrees);
            // Only an exact uppercase S or W negates the value, and any other ref leaves it
            // positive. A null ref throws here and ends in the 0 return.
            if ((ref.equals("S") || ref.equals("W"))) {
                return -result;
            }
            return result;
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    public static void copyExif(ExifInterface src, ExifInterface dst) {
        // Does nothing when either side is null.
        if (src == null || dst == null) {
            return;
        }
        try {
            // read each attribute only once and keep the result
            String tag = getAttribute(src, ExifInterface.TAG_DATETIME);
            // Skips a value that is null, empty, or the text "null" in any case after trimming, so
            // dst keeps its own value for that tag; the same check guards every tag below.
            if (!TextUtils.isEmpty(tag) && !"null".equalsIgnoreCase(tag.trim())) {
                dst.setAttribute(ExifInterface.TAG_DATETIME, tag);
            }

            String tag1 = getAttribute(src, ExifInterface.TAG_FLASH);
            if (!TextUtils.isEmpty(tag1) && !"null".equalsIgnoreCase(tag1.trim())) {
                dst.setAttribute(ExifInterface.TAG_FLASH, tag1);
            }

            String tag2 = getAttribute(src, ExifInterface.TAG_GPS_LATITUDE_REF);
            if (!TextUtils.isEmpty(tag2) && !"null".equalsIgnoreCase(tag2.trim())) {
                dst.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, tag2);
            }

            String tag3 = getAttribute(src, ExifInterface.TAG_GPS_LONGITUDE_REF);
            if (!TextUtils.isEmpty(tag3) && !"null".equalsIgnoreCase(tag3.trim())) {
                dst.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, tag3);
            }

            String tag4 = getAttribute(src, ExifInterface.TAG_MAKE);
            if (!TextUtils.isEmpty(tag4) && !"null".equalsIgnoreCase(tag4.trim())) {
                dst.setAttribute(ExifInterface.TAG_MAKE, tag4);
            }

            String tag5 = getAttribute(src, ExifInterface.TAG_MODEL);
            if (!TextUtils.isEmpty(tag5) && !"null".equalsIgnoreCase(tag5.trim())) {
                dst.setAttribute(ExifInterface.TAG_MODEL, tag5);
            }

            String tag6 = getAttribute(src, ExifInterface.TAG_WHITE_BALANCE);
            if (!TextUtils.isEmpty(tag6) && !"null".equalsIgnoreCase(tag6.trim())) {
                dst.setAttribute(ExifInterface.TAG_WHITE_BALANCE, tag6);
            }

            String tag7 = getAttribute(src, ExifInterface.TAG_GPS_LATITUDE);
            if (!TextUtils.isEmpty(tag7) && !"null".equalsIgnoreCase(tag7.trim())) {
                dst.setAttribute(ExifInterface.TAG_GPS_LATITUDE, tag7);
            }

            String tag8 = getAttribute(src, ExifInterface.TAG_GPS_LONGITUDE);
            if (!TextUtils.isEmpty(tag8) && !"null".equalsIgnoreCase(tag8.trim())) {
                dst.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, tag8);
            }
            // Writes the tags set above back to dst's file; without this call the changes live
            // only in the dst object. If the write throws, the error is logged and not rethrown.
            dst.saveAttributes();
        } catch (Exception e) {
            Logger.e(TAG, "catch", e);
        }
    }

    /**
     * Rejects only null and the exact lowercase "null", which is looser than copyExif's check:
     * padded or differently cased "null" passes here.
     */
    private static boolean exifPropertyValid(String value) {
        if (value == null || value.equals("null")) {
            return false;
        }
        return true;
    }

    /**
     * Returns null, after logging, when the file cannot be opened or parsed.
     */
    public static ExifInterface getPicExif(String file) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(file);
        } catch (IOException e) {
            Logger.e(TAG, "catch", e);
        } catch (Exception e) {
            Logger.e(TAG, "catch", e);
        }
        return exifInterface;
    }

    /**
     * On success, stores latitude in latLong[0] and longitude in latLong[1], so the array needs at
     * least two slots. A coordinate that fails to parse is stored as 0 while the method still
     * returns true.
     */
    public static boolean queryExif(String file, double latLong[]) {
        try {
            // If this returns null, getAttribute throws unless the hook intercepts, and the catch
            // below turns that into false.
            ExifInterface exifInterface = getPicExif(file);
            String latDegrees = getAttribute(exifInterface, ExifInterface.TAG_GPS_LATITUDE);
            String lonDegrees = getAttribute(exifInterface, ExifInterface.TAG_GPS_LONGITUDE);
            // the GPS reference tags must also be present for this check to pass
            String latRefStr = getAttribute(exifInterface, ExifInterface.TAG_GPS_LATITUDE_REF);
            String lonRefStr = getAttribute(exifInterface, ExifInterface.TAG_GPS_LONGITUDE_REF);
            if (!exifPropertyValid(latDegrees) || !exifPropertyValid(lonDegrees)
                    || !exifPropertyValid(latRefStr) || !exifPropertyValid(lonRefStr)) {
                return false;
            }
            double lat = convertRationalLatLonToFloat(latDegrees, latRefStr);
            double lon = convertRationalLatLonToFloat(lonDegrees, lonRefStr);
            latLong[0] = lat;
            latLong[1] = lon;
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "catch", e);
            return false;
        }
    }

    /**
     * Lets the Helios hook intercept the read. When it does, the hook's return value is cast to
     * String and used in place of the real attribute.
     */
    private static String getAttribute(ExifInterface exifInterface, java.lang.String tag) {
        String _result = null;
        Result _hook_result = new HeliosApiHook().preInvoke(
                100020, "android/media/ExifInterface",
                "getAttribute",
                exifInterface, new Object[]{tag}, "java.lang.String",
                new ExtraInfo(false, "(Ljava/lang/String;)Ljava/lang/String;"));
        if (_hook_result.isIntercept()) {
            _result = (String) _hook_result.getReturnValue();
        } else {
            _result = exifInterface.getAttribute(tag);
        }
        return _result;
    }
}
