/*
 * Carries one app's package name, its alive process names and a wakeup count, encoded as a JSON
 * string in which the process list is one comma-joined string. toString produces that JSON, and
 * toCursor wraps it as the single cell of a one-column cursor. The Cursor constructor reads the
 * first row back through init, so both sides must agree on the key names.
 */
package com.bytedance.alliance.bean;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.bytedance.alliance.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStatus {
    public static String KEY_PACKAGE_NAME = "package_name";
    public static String KEY_APP_STATUS = "app_status";
    public static String KEY_COMPONENTS_TO_WAKE_UP = "components_to_wakeup";
    public static String KEY_ALIVE_PROCESSES = "alive_processes";
    public static String KEY_HAS_WAKEUP_COUNT = "alive_components";
    public String mPackageName;
    public List<String> mAliveProcesses;
    public int mHasWakeupCount;

    public AppStatus(String packageName, List<String> alivePress, int count) {
        mPackageName = packageName;
        mAliveProcesses = alivePress;
        mHasWakeupCount = count;
    }

    public AppStatus(String data) {
        init(data);
    }

    /**
     * Bad JSON or a missing key stops parsing at that point, and the later fields keep their
     * previous values; for example, without "alive_processes" the package name is set but the list
     * stays null and the count 0 on a new object.
     */
    public void init(String data) {
        try {
            JSONObject json = new JSONObject(data);
            mPackageName = json.getString(KEY_PACKAGE_NAME);
            mAliveProcesses = Utils.stringDividedByCommaToList(json.getString(KEY_ALIVE_PROCESSES));
            mHasWakeupCount = json.getInt(KEY_HAS_WAKEUP_COUNT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Cursor toCursor() {
        String[] columnNames = {KEY_APP_STATUS};
        MatrixCursor mc = new MatrixCursor(columnNames);
        mc.addRow(new Object[]{toString()});
        return mc;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ALIVE_PROCESSES, Utils.listToStringDivideByComma(mAliveProcesses));
            json.put(KEY_HAS_WAKEUP_COUNT, mHasWakeupCount);
            json.put(KEY_PACKAGE_NAME, mPackageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public AppStatus(Cursor cursor) {
        // Only a MatrixCursor is read; any other cursor leaves all fields at their defaults.
        if (cursor instanceof MatrixCursor) {
            MatrixCursor c = (MatrixCursor) cursor;
            c.moveToFirst();
            init(c.getString(0));
        }
    }
}
