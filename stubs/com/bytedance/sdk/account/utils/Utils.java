// Stand-in for the account SDK's small helpers.
package com.bytedance.sdk.account.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

public class Utils {
    /** Opens the SMS app with the number and text filled in; the user sends it. */
    public static void sendSms(Context context, String number, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Equal when both are null or both hold the same JSON text. */
    public static boolean isJsonObjectEquals(JSONObject a, JSONObject b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }
}
