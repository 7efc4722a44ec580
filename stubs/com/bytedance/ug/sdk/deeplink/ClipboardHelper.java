// Stand-in for the growth SDK's clipboard helper: holds the clipboard checkers (the fission one), feeds them
// the clipboard text, and tells repeated or foreign texts apart.
package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.fission.FissionClipboardChecker;
import com.bytedance.ug.sdk.deeplink.fission.FissionServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ClipboardHelper {
    private static final ClipboardHelper INSTANCE = new ClipboardHelper();
    private final Map<String, IClipboardChecker> mCheckers = new HashMap<>();
    private String mLastText;

    private ClipboardHelper() {
        mCheckers.put("fission", new FissionClipboardChecker());
    }

    public static ClipboardHelper getInstance() {
        return INSTANCE;
    }

    public IClipboardChecker getClipboardCheckerWithType(String type) {
        return mCheckers.get(type);
    }

    private static String text(ClipData clipData) {
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return null;
        }
        return clipData.getItemAt(0).getText().toString();
    }

    /** Offers the clipboard text to the fission checker. */
    public boolean checkFission(long start, ClipData clipData) {
        String text = text(clipData);
        return !TextUtils.isEmpty(text) && mCheckers.get("fission").isMatch(text, clipData);
    }

    /** A text seen before, or one that does not decode to a link, is not handed on again. */
    public synchronized boolean isRepeatedOrInvalid(ClipData clipData, String text, String decodeText) {
        boolean repeated = TextUtils.equals(mLastText, text);
        mLastText = text;
        return repeated || TextUtils.isEmpty(decodeText) || Uri.parse(decodeText).getScheme() == null;
    }

    /** The zlink_data JSON the decoded link carries. */
    public JSONObject getCustomParamsFromScheme(String decodeText) {
        if (TextUtils.isEmpty(decodeText)) {
            return null;
        }
        String data = Uri.parse(decodeText).getQueryParameter("zlink_data");
        try {
            return TextUtils.isEmpty(data) ? null : new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Reads the share code of the fission text on the clipboard and asks the server to bind it. */
    public void checkFissionInfoWithClipboard(String accessToken, String shareCode) {
        FissionClipboardChecker checker = (FissionClipboardChecker) mCheckers.get("fission");
        String code = shareCode;
        if (TextUtils.isEmpty(code)) {
            code = checker.findInvitationCode(text(ClipboardCompat.getClipBoardContent(DeepLinkApi.getApplication())));
        }
        if (!TextUtils.isEmpty(code)) {
            FissionServiceManager.getInstance().bindFissionShip(accessToken, code);
        } else {
            FissionServiceManager.getInstance().doCallbackForCheckFission(-1, "no invitation code", null);
        }
    }
}
