/*
 * Loads local debug configs from JSON files kept in the app's external files directory. Each
 * getter names one file and calls readFile2Str, which returns the whole text or an empty string.
 * The two partner getters then parse the text and return only its "data" object as a string. The
 * other getters return the file text unparsed, so a missing or unreadable file yields "".
 */
package com.bytedance.alliance.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.alliance.helper.LoggerHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class LocalDebug {

    /**
     * File names, each resolved against the external files directory by readFile2Str.
     */
    public static final String COMPOSE_DATA_FILE_NAME = "compose_data.json";
    public static final String LOCAL_PUSH_FILE_NAME = "localpush.json";
    public static final String PARTNER_FILE_NAME = "partner.json";
    public static final String PARTNER_V3_FILE_NAME = "partner_v3.json";
    public static final String REDBADGE_FILE_NAME = "redbadge.json";
    public static final String SWITCH_ICON_FILE_NAME = "switchicon.json";

    //partner
    public static String getConfig(Context context){
        // Reads partner.json, then returns its "data" object re-serialized. For a file holding
        // {"data":{"a":1}} the result is {"a":1}. A missing file, malformed JSON, or a "data"
        // value that is absent or not an object all lead to "".
        String partnerJsonStr = readFile2Str(context,PARTNER_FILE_NAME);
        String localPartner = null;
        if (!TextUtils.isEmpty(partnerJsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(partnerJsonStr);
                JSONObject partnerData = jsonObject.optJSONObject("data");
                if (partnerData != null) {
                    localPartner = partnerData.toString();
                }
            } catch (Throwable throwable) {
                // A parse error is logged and not rethrown, so localPartner stays null and the
                // method falls back to "".
                LoggerHelper.e("BDAlliance","getConfig error",throwable);
            }

        }
        return localPartner != null ? localPartner:"";
    }
    //partner_v3
    public static String getConfigV3(Context context){
        // Same steps as getConfig but reads partner_v3.json. Its log message still says getConfig.
        String partnerJsonStr = readFile2Str(context,PARTNER_V3_FILE_NAME);
        String localPartner = null;
        if (!TextUtils.isEmpty(partnerJsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(partnerJsonStr);
                JSONObject partnerData = jsonObject.optJSONObject("data");
                if (partnerData != null) {
                    localPartner = partnerData.toString();
                }
            } catch (Throwable throwable) {
                LoggerHelper.e("BDAlliance","getConfig error",throwable);
            }

        }
        return localPartner != null ? localPartner:"";
    }

    //redbadge
    public static String getRedbadge(Context context) {
        // Returns the raw text with a newline after each line, or "" if the file is absent or
        // cannot be read.
        String redbadgeJsonStr = readFile2Str(context,REDBADGE_FILE_NAME);
        return redbadgeJsonStr;
    }

    //compose
    public static String getComposeData(Context context) {
        String composeDataJsonStr = readFile2Str(context,COMPOSE_DATA_FILE_NAME);
        return composeDataJsonStr;
    }

    //localpush
    public static String getLocalPush(Context context) {
        String localPushJsonStr = readFile2Str(context,LOCAL_PUSH_FILE_NAME);
        return localPushJsonStr;
    }

    //switchicon
    public static String getSwitchIcon(Context context) {
        String switchiconJsonStr = readFile2Str(context,SWITCH_ICON_FILE_NAME);
        return switchiconJsonStr;
    }

    /**
     * Joins the external files directory, File.separator and the given name into a path. If
     * getExternalFilesDir returns null, StringBuilder writes the text "null" in its place. Every
     * line read gets "\n" appended, including the last one. readFile is only replaced after the
     * whole loop finishes, so an error partway through the read returns "", not partial text.
     */
    private static String readFile2Str(Context context, String filePath) {
        String readFile = "";
        FileInputStream fis = null;
        BufferedReader br = null;
        StringBuilder sb = null;
        String filePathTmp = new StringBuilder().append(context.getExternalFilesDir(null)).append(File.separator).append(filePath).toString();
        File file = new File(filePathTmp);
        try {
            sb = new StringBuilder();
            if (file.exists()) {
                fis = new FileInputStream(file);
                br = new BufferedReader(new InputStreamReader(fis));
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                readFile = sb.toString();
            }
        } catch (Throwable e) {
            //ignore
        } finally {
            // Each stream is closed in its own try block, so a failure closing the file stream
            // does not stop the reader from being closed.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable igoreE) {
                //ignore
            }
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Throwable igoreE) {
                //ignore
            }
        }
        return readFile;
    }
}
