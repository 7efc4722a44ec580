/*
 * Recognises clipboard text as an invitation link and then drives attribution and invitation-code
 * storage. canHandle accepts the text if it starts with the "ttfission" prefix or if a configured
 * regex finds a token in it; a regex hit stores the token in mToken and starts attribution at
 * once. Otherwise the text is decoded and accepted only if isSelf finds its scheme in the host's
 * scheme list. Accepted decoded links go through doDealWithClipboardOnMainThread to the clipboard
 * callback and to attribution. check also saves the invitation code, and the instance keeps the
 * last accepted text, clip data and URI for later reads.
 */
package com.bytedance.ug.sdk.deeplink.fission;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.ClipboardHelper;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.HostCommonServices;
import com.bytedance.ug.sdk.deeplink.IClipboardChecker;
import com.bytedance.ug.sdk.deeplink.callback.CallbackManager;
import com.bytedance.ug.sdk.deeplink.settings.DeepLinkSettingsApi;
import com.bytedance.ug.sdk.deeplink.utils.Base64Util;
import com.bytedance.ug.sdk.deeplink.utils.CollectionsUtils;
import com.bytedance.ug.sdk.deeplink.utils.JSONUtils;
import com.bytedance.ug.sdk.deeplink.utils.SharedPreferencesHelper;
import com.bytedance.ug.sdk.deeplink.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FissionClipboardChecker implements IClipboardChecker {
    public static final String PREFIX = "ttfission";

    /**
     * mOriginText and mClipData are set only by check when it accepts the clipboard, or by their
     * setters; mUri is set by isSelf on a scheme match.
     */
    private String mOriginText;
    private String mToken;
    private ClipData mClipData;
    private Uri mUri;
    /**
     * Compiled patterns keyed by their regex source, created on first use so that each configured
     * regex is compiled once per instance.
     */
    private Map<String, Pattern> patternMapCache;

    @Override
    public int getPriority() {
        return 1;
    }


    @Override
    public boolean isMatch(String text, ClipData clipData) {
        //先走正则
        if (canHandle(clipData, text)) {
            // Unlike check, this path ignores mToken and always decodes; a regex hit has already
            // started attribution inside canHandle, whether or not the decoded text then passes
            // isSelf.
            String decodeText = decode(text);
            if (isSelf(decodeText)) {
                doDealWithClipboardOnMainThread(clipData, decodeText, text);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds {"ug_code": token, "extra": {}} and hands it straight to FissionServiceManager;
     * nothing here switches threads, so the caller's thread is used.
     */
    private void attributeOnMainThread(final ClipData cdp, final String originText, final String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        JSONObject result = new JSONObject();
        JSONUtils.safePutString(result, "ug_code", token);
        JSONUtils.safePutJSONObject(result, "extra", new JSONObject());
        FissionServiceManager.getInstance().doAttributionOnMainThread(cdp, originText, result);
    }


    /**
     * 根据剪切板内容识别匹配正则表达式
     *
     * @param cdp  剪切板数据
     * @param text 剪切板文本
     */
    private boolean canHandle(final ClipData cdp, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        //前缀存在，命中ttfission口令
        if (text.startsWith(PREFIX)) {
            return true;
        }
        // Only text without the prefix reaches the regex list; a prefix hit returns true without
        // setting mToken, which sends check down the decode path.
        List<String> tokenRegexList = DeepLinkSettingsApi.getTokenRegexForFission(DeepLinkApi.getApplication());
        if (!CollectionsUtils.isEmptyList(tokenRegexList)) {
            if (patternMapCache == null) {
                patternMapCache = new HashMap<>();
            }
            Matcher m;
            // Regexes are tried in list order, and the first one whose find() yields a non-empty
            // substring wins; for example, a rule [A-Z]{4} on "code ABCD here" gives the token
            // "ABCD". An invalid regex throws on compile, the throw is caught below, and the loop
            // moves on to the next regex.
            for (String regex : tokenRegexList) {
                Pattern p = patternMapCache.get(regex);
                try {
                    if (p == null) {
                        p = Pattern.compile(regex);
                        patternMapCache.put(regex, p);
                    }
                    m = p.matcher(text);
                    if (m.find()) {
                        String token = m.group();
                        if (!TextUtils.isEmpty(token)) {
                            this.mToken = token;
                            // A regex hit starts attribution here and also leaves mToken set,
                            // which check() uses to take the token path instead of decoding; the
                            // token is cleared at the start of each call to check(), so a later
                            // call does not see the old one.
                            attributeOnMainThread(cdp, text, token);
                            return true;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return false;
    }

    public void setDecodeText(String text) {
    }

    /**
     * 触发业务逻辑
     *
     * @param cdp     剪切板数据
     * @param decodeText 剪切板base64解码后，并获取到自定义参数数据
     * @param text    剪切板原始数据
     */
    private void doCallback(final ClipData cdp, final String decodeText, final String text) {
        // A repeated or invalid clipboard still fires the callback, but with null in place of
        // decodeText; attribution below runs in either case with the custom params taken from the
        // decoded scheme.
        CallbackManager.callBackForCheckClipboard(ClipboardHelper.getInstance().isRepeatedOrInvalid(cdp, text, decodeText) ? null : decodeText, text, cdp);
        //提取自定义参数传递给业务方
        JSONObject customParams = ClipboardHelper.getInstance().getCustomParamsFromScheme(decodeText);
        FissionServiceManager.getInstance().doAttributionOnMainThread( cdp, text, customParams);
    }

    private void doDealWithClipboardOnMainThread(final ClipData cdp, final String decodeText, final String text) {
        // Empty input or a missing host dependency ends here silently, so neither the callback nor
        // attribution runs.
        if (TextUtils.isEmpty(decodeText) || TextUtils.isEmpty(text)) {
            return;
        }
        if (HostCommonServices.getDeepLinkDepend() == null) {
            return;
        }

        // doCallback always runs on the main thread: directly when already there, otherwise
        // posted, in which case isMatch or check returns before it runs.
        if (ThreadUtils.isOnMainThread()) {
            doCallback(cdp, decodeText, text);
        } else {
            ThreadUtils.postMainThread(new Runnable() {
                @Override
                public void run() {
                    doCallback(cdp, decodeText, text);
                }
            });
        }

    }

    public boolean check(Context context, String clipboardText, ClipData cdp) {
        this.mToken = null;
        if (canHandle(cdp, clipboardText)) {
            // Token path: the regex token itself is saved as the invitation code without decoding,
            // and no callback is sent because canHandle already started attribution.
            if (!TextUtils.isEmpty(mToken)) {
                this.mOriginText = clipboardText;
                this.mClipData = cdp;
                saveInvitationCodeToSP(mToken);
                return true;
            }
            // Decode path, reached only for prefixed text: the invitation code inside the decoded
            // link is saved before the callback and attribution are dispatched.
            String decodeText = decode(clipboardText);
            if (isSelf(decodeText)) {
                this.mOriginText = clipboardText;
                this.mClipData = cdp;
                saveInvitationCode(decodeText);
                doDealWithClipboardOnMainThread(cdp, decodeText, clipboardText);
                return true;
            }
        }
        return false;

    }

    /**
     * 去除包头
     */
    public String decode(String originText) {
        if (TextUtils.isEmpty(originText)) {
            return originText;
        }
        // Empty or null input is returned unchanged; otherwise the whole text and the prefix go to
        // Base64Util.decode, whose result isSelf then checks.
        return Base64Util.decode(originText, PREFIX);
    }


    public String getOriginText() {
        return mOriginText;
    }

    public void setOriginText(String originText) {
        this.mOriginText = originText;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public ClipData getClipData() {
        return mClipData;
    }

    public void setClipData(ClipData clipData) {
        this.mClipData = clipData;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public boolean isSelf(String decodeText) {
        if (TextUtils.isEmpty(decodeText)) {
            return false;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(decodeText);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return false;
        }
        String clipboardScheme = uri.getScheme();
        List<String> inSchemeList = null;
        if (HostCommonServices.getDeepLinkDepend() != null) {
            inSchemeList = HostCommonServices.getDeepLinkDepend().getSchemeList();
        }
        if (!TextUtils.isEmpty(clipboardScheme)) {
            if (inSchemeList != null && !inSchemeList.isEmpty()) {
                for (String scheme : inSchemeList) {
                    if (clipboardScheme.equals(scheme)) {
                        mUri = uri;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Delegates to ClipboardHelper.checkFission; any exception is printed and reported as false.
     */
    public boolean process(long start, ClipData cdp) {
        boolean ret = false;
        try {
            ret = ClipboardHelper.getInstance().checkFission(start, cdp);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * 保存邀请码 采用受邀人保存邀请人的方式
     *
     * @param decodeText base64解码后的text
     */
    public void saveInvitationCode(String decodeText) {
        // The code sits as ug_code in a JSON object carried by the zlink_data query parameter.
        // getQueryParameter throws on non-hierarchical URIs, hence the catch. A missing parameter
        // or code saves nothing.
        Uri uri = TextUtils.isEmpty(decodeText) ? null : Uri.parse(decodeText);
        String lam_data = null;
        if (uri != null) {
            try {
                lam_data = uri.getQueryParameter("zlink_data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String invocationCode = getInvitationCode(lam_data);
        if (TextUtils.isEmpty(invocationCode)) {
            return;
        }
        saveInvitationCodeToSP(invocationCode);
    }


    public void saveInvitationCodeToSP(String invitationCode) {
        if (TextUtils.isEmpty(invitationCode)) {
            return;
        }

        SharedPreferencesHelper sharedPreferencesHelper =
                SharedPreferencesHelper.getInstance(DeepLinkApi.getApplication());
        if (sharedPreferencesHelper == null) {
            return;
        }
        // Only the first foreign code is kept: with nothing stored and a self code of "A1", "B2"
        // is saved, a later "C3" is ignored, and "A1" itself is never saved.
        String invitationCodeInSp =
                sharedPreferencesHelper.getString("invitation_code", "");
        String selfInvitationCode =
                sharedPreferencesHelper.getString("self_invitation_code", "");
        //如果新码是自己的口令，不保存
        if (selfInvitationCode.equals(invitationCode)) {
            return;
        }
        //如果之前保存过，则不需要再保存了
        if (!TextUtils.isEmpty(invitationCodeInSp)) {
            return;
        }
        sharedPreferencesHelper.putString("invitation_code", invitationCode);
    }

    public String findInvitationCode(String text) {
        if (TextUtils.isEmpty(text)) {
            // Unlike getInvitationCode, empty input gives "" rather than the input; other failures
            // can still yield null or empty from getInvitationCode.
            return "";
        }
        String decodeText = decode(text);
        Uri uri = TextUtils.isEmpty(decodeText) ? null : Uri.parse(decodeText);
        String lam_data = null;
        if (uri != null) {
            try {
                lam_data = uri.getQueryParameter("zlink_data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getInvitationCode(lam_data);
    }

    public String getInvitationCode(String lam_data) {
        if (TextUtils.isEmpty(lam_data)) {
            // Null or empty lam_data is returned as is. Malformed JSON leaves jsonObject null, and
            // that null is still passed to JSONUtils.safeOptString.
            return lam_data;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(lam_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONUtils.safeOptString(jsonObject, "ug_code");
    }

}
