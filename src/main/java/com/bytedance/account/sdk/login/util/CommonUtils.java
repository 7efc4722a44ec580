/*
 * Stateless static helpers for the login UI. They cover: dp and pixel conversion; phone number
 * masking, live spacing and validation; and drawable lookup by resource name, falling back from
 * page content to the common config to built-in icons. They also set corner radius and tint on
 * button backgrounds, find the Activity behind a Context chain, and cache the UI config in shared
 * preferences keyed by its hash. Order-independent hash and equality helpers compare maps of
 * JSONObjects. The icon lookups and getCacheConfig read the current InitParams, so those
 * parameters must be set up first.
 */
package com.bytedance.account.sdk.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.sdk.account.utils.Utils;
import com.quasavex.assistantphone.R;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    private static final String TAG = "CommonUtils";
    private static final String DEF_TYPE_DRAWABLE = "drawable";
    /**
     * Added before the value is truncated to an int, so conversions round to the nearest value
     * instead of down.
     */
    private static final float FLOAT_BIAS = 0.5f;
    public static final String KEY_CACHE_CONFIG_CONTENT = "key_cache_config_content";
    public static final String KEY_CACHE_CONFIG_HASHCODE = "key_cache_config_hashcode";

    private CommonUtils() {
    }

    /**
     * dip转像素
     */
    public static float dip2Px(Context context, float dip) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // The result is a float that already includes the bias, so a caller casting to int gets a
        // rounded value. For example, 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, which casts to
        // 5.
        return dip * density + FLOAT_BIAS;
    }

    /**
     * px转dip
     */
    public static int px2dip(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 100 px at density 3 gives 33.33 + 0.5, which truncates to 33.
        return (int) (pxValue / density + FLOAT_BIAS);
    }

    /**
     * Checks if the object equals the other
     */
    public static boolean equals(Object o, Object other) {
        // Null-safe: two nulls count as equal, while a null and a non-null never do.
        return (o == other) || (o != null && o.equals(other));
    }

    /**
     * 给手机号加星号保护隐私
     */
    public static String formatMaskMobileNum(String mobileNum) {
        // Only strings exactly 11 characters long are masked; any other string, and null, comes
        // back unchanged. For example, "12345678901" becomes "123 **** **01".
        if (mobileNum != null && mobileNum.length() == 11) {
            return mobileNum.substring(0, 3) + " **** **" + mobileNum.substring(9);
        }
        return mobileNum;
    }

    /**
     * 格式化手机号，加空格
     *
     * @param s            手机号
     * @param etMobile     手机号输入框
     * @param mobileWather 相应的监听
     */
    public static void formatMobileNum(CharSequence s, EditText etMobile, TextWatcher mobileWather) {
        if (s == null || s.length() == 0 || etMobile == null || mobileWather == null) {
            return;
        }
        // selectIndex tracks where the cursor should land after spaces are removed or inserted
        // before it.
        int selectIndex = etMobile.getSelectionEnd();
        StringBuilder sb = new StringBuilder();
        int position = 0;
        for (int i = 0; i < s.length(); i++) {
            // 除第3、8位（且不是最后一位）外的空格都去掉
            if ((i != 3 && i != 8 || i == (s.length() - 1)) && s.charAt(i) == ' ') {
                if (i < etMobile.getSelectionEnd()) {
                    selectIndex--;
                }
                continue;
            }
            sb.append(s.charAt(i));
            /**前4位或者9位之后的字符不是空格，补一个空格**/
            if ((sb.length() == 4 || sb.length() == 9)) {
                // When the built text reaches 4 or 9 characters and the last one is not a space, a
                // space is inserted before it, giving groups of 3-4-4. For example, typing "1234"
                // yields "123 4" and moves the cursor one place right.
                char c2 = sb.charAt(sb.length() - 1);
                if (c2 != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                    if (i < etMobile.getSelectionEnd()) {
                        selectIndex++;
                    }
                }
            }
        }
        // The text is rewritten only when formatting changed it. The watcher is detached around
        // setText so that this call is not triggered again from the watcher's own callback, then
        // it is reattached.
        if (!s.toString().equals(sb.toString())) {
            etMobile.removeTextChangedListener(mobileWather);
            etMobile.setText(sb.toString());
            if (!TextUtils.isEmpty(etMobile.getText().toString())) {
                // The cursor is clamped to the new text length; for empty text it stays at 0.
                position = selectIndex > etMobile.getText().toString().length() ? etMobile.getText().toString().length() : selectIndex;
            }
            etMobile.setSelection(position);
            etMobile.addTextChangedListener(mobileWather);
        }
    }

    /**
     * Lookup order: first the page content's back icon name; if that is empty, the common config's
     * name; if no name is set or no drawable matches it, the built-in back icon. A null context is
     * replaced with the application context from InitParams.
     */
    public static Drawable getBackIconDrawable(Context context, PageContent content) {
        if (context == null) {
            context = InitParams.getCurrentParams().getTtAccountConfig().getApplicationContext();
        }
        String pageBackIconResource = "";
        if (content != null) {
            pageBackIconResource = content.getBackIconResourceName();
        }
        CommonConfig commonConfig = InitParams.getCurrentParams().getCustomUiConfig().getCommonConfig();
        if (TextUtils.isEmpty(pageBackIconResource) && commonConfig != null) {
            pageBackIconResource = commonConfig.getBackIconResourceName();
        }
        if (!TextUtils.isEmpty(pageBackIconResource)) {
            Drawable drawable = getDrawableByName(context, pageBackIconResource);
            if (drawable != null) {
                return drawable;
            }
        }
        return context.getResources().getDrawable(R.drawable.account_x_ic_back);
    }

    /**
     * Uses the same lookup chain as getBackIconDrawable, but with close icon names and the
     * built-in close drawable.
     */
    public static Drawable getCloseIconDrawable(Context context, PageContent content) {
        if (context == null) {
            context = InitParams.getCurrentParams().getTtAccountConfig().getApplicationContext();
        }
        String pageBackIconResource = "";
        if (content != null) {
            pageBackIconResource = content.getCloseIconResourceName();
        }
        CommonConfig commonConfig = InitParams.getCurrentParams().getCustomUiConfig().getCommonConfig();
        if (TextUtils.isEmpty(pageBackIconResource) && commonConfig != null) {
            pageBackIconResource = commonConfig.getCloseIconResourceName();
        }
        if (!TextUtils.isEmpty(pageBackIconResource)) {
            Drawable drawable = getDrawableByName(context, pageBackIconResource);
            if (drawable != null) {
                return drawable;
            }
        }
        return context.getResources().getDrawable(R.drawable.account_x_ic_close);
    }

    /**
     * 设置Drawable圆角
     *
     * @param drawable Drawable
     * @param radius   圆角弧度，如果大于0小于1，则弧度是高度乘以大小。
     */
    public static void setDrawableRadius(final Button button, final Drawable drawable, final float radius) {
        // A negative radius does nothing. A radius strictly between 0 and 1 is a fraction of the
        // button height, so 0.5 on a 96 px button gives 48 px corners. A radius of 0, or of 1 or
        // more, is used as pixels directly.
        if (radius < 0) {
            return;
        }
        int height = button.getHeight();
        // Before the first layout the height is still 0, so a fractional radius is deferred. A
        // one-shot layout listener removes itself and then retries with the real height.
        if (height == 0 && radius > 0 && radius < 1) {
            button.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    button.removeOnLayoutChangeListener(this);
                    CommonUtils.setDrawableRadius(button, drawable, radius);
                }
            });
            return;
        }

        if (drawable instanceof GradientDrawable) {
            if (radius > 0 && radius < 1) {
                ((GradientDrawable) drawable).setCornerRadius(height * radius);
            } else {
                ((GradientDrawable) drawable).setCornerRadius(radius);
            }
        } else if (drawable instanceof StateListDrawable) {
            // The state count and each state's drawable are fetched through reflection, and every
            // child gets the same radius by recursion. Any reflection failure is swallowed and
            // leaves the children unchanged.
            try {
                Method getStateCountMethod = StateListDrawable.class.getMethod("getStateCount");
                getStateCountMethod.setAccessible(true);

                Method getStateDrawableMethod = StateListDrawable.class.getMethod("getStateDrawable", int.class);
                getStateDrawableMethod.setAccessible(true);

                int count = (int) getStateCountMethod.invoke(drawable);
                for (int i = 0; i < count; i++) {
                    Drawable stateDrawable = (Drawable) getStateDrawableMethod.invoke(drawable, i);
                    setDrawableRadius(button, stateDrawable, radius);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The disabled state gets the colour with its alpha set to 77 out of 255. The enabled state
     * gets the colour unchanged.
     */
    public static void setDrawableEnableStateTintList(Drawable drawable, @ColorInt int color) {
        if (drawable != null) {
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{android.R.attr.state_enabled} // enabled
            };

            int[] colors = new int[]{
                    ColorUtils.setAlphaComponent(color, 77),
                    color
            };

            ColorStateList myList = new ColorStateList(states, colors);
            DrawableCompat.setTintList(drawable, myList);
        }
    }

    public static String getColorString(int color) {
        // Formats the colour as eight uppercase hex digits with alpha first. For example,
        // 0xFF00FF00 (a negative int) prints as "#FF00FF00" because %X shows the two's-complement
        // bits.
        return String.format("#%08X", color);
    }

    /**
     * 获取resourceName对应的资源id
     */
    public static int getResourceIdentity(Context context, String resourceName, String resourceType) {
        // Missing input returns 0, and getIdentifier also returns 0 when nothing matches, so 0
        // always means "not found".
        if (context == null || TextUtils.isEmpty(resourceName) || TextUtils.isEmpty(resourceType)) {
            return 0;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(resourceName, resourceType, packageName);
    }

    /**
     * 获取resourceName对应的Drawable
     */
    @Nullable
    public static Drawable getDrawableByName(Context context, String resourceName) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        if (resources == null || TextUtils.isEmpty(resourceName)) {
            return null;
        }
        // The name is looked up as a drawable in the app's own package. An id of 0 or less is
        // logged and gives null, which lets the icon getters fall back to their built-in
        // drawables.
        int resId = resources.getIdentifier(resourceName, DEF_TYPE_DRAWABLE, packageName);
        if (resId <= 0) {
            LogWrapper.error(TAG, "resId is invalid");
            return null;
        }
        return resources.getDrawable(resId);
    }

    /**
     * 判断是否是页面存活状态
     **/
    public static boolean isActivityActive(Context context) {
        // "Active" means the context unwraps to an Activity that is neither finishing nor
        // destroyed. If no Activity is found, the result is false.
        Activity activity = CommonUtils.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            return !activity.isDestroyed();
        }
        return false;
    }

    /**
     * @return 返回context对应的activity
     */
    public static Activity getActivity(Context context) {
        // Walks down ContextWrapper base contexts until it reaches an Activity. A context that is
        // not a ContextWrapper ends the walk with null.
        if (context != null) {
            if (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                } else {
                    ContextWrapper wrapper = (ContextWrapper) context;
                    return CommonUtils.getActivity(wrapper.getBaseContext());
                }
            }
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Only the "+86" prefix is checked, not the digits that follow it.
     */
    public static boolean isInlandMobile(CharSequence mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        String mobileStr = mobile.toString();
        if (mobileStr.startsWith("+86")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only checks that "@" appears and is not the first or last character, so "a@b" passes.
     */
    public static boolean isEmail(String account) {
        if (account.contains("@") && !account.startsWith("@") && !account.endsWith("@")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMobileNum(CharSequence mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Input without "+86" that either starts with '+' or is not 11 characters long gets the
        // loose check: an optional '+' followed by digits. Everything else must be an optional 86
        // or +86, then 1 and ten more digits. For example, "12345" passes the loose check, while
        // "1234567890a" goes to the strict check and fails.
        if (!isInlandMobile(mobile) && (mobile.charAt(0) == '+' || mobile.length() != 11)) {
            //普通检测
            String regExp = "^\\+?[0-9]+";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(mobile);
            return m.matches();
        } else {
            //专门检测
            String regExp = "^((\\+86)|(86))?(1\\d{10})$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(mobile);
            return m.matches();
        }
    }

    /**
     * 更新uiConfig的缓存
     */
    public static void setCacheConfig(UiConfigEntity entity) {
        if (entity == null) {
            return;
        }
        // The entity's hashCode is stored as a string, and the content is rewritten only when that
        // hash differs from the stored one. The stored content is entity.toString(), which
        // getCacheConfig parses back.
        String lastCacheHashcode = SharedPreferenceHelper.getInstance().getString(KEY_CACHE_CONFIG_HASHCODE, "");
        String currentHashcode = String.valueOf(entity.hashCode());
        if (!TextUtils.equals(currentHashcode, lastCacheHashcode)) {
            SharedPreferenceHelper.getInstance().putString(KEY_CACHE_CONFIG_HASHCODE, currentHashcode);
            String configContents = entity.toString();
            SharedPreferenceHelper.getInstance().putString(KEY_CACHE_CONFIG_CONTENT, configContents);
            LogWrapper.debug("devtag", "save ui config in sp: " + configContents);
        }

    }

    /**
     * 获取当前shp中缓存的uiConfig数据
     */
    public static UiConfigEntity getCacheConfig() {
        // When nothing has been cached, "{}" is passed to the parser instead.
        String configContent = SharedPreferenceHelper.getInstance().getString(KEY_CACHE_CONFIG_CONTENT, "{}");
        UiConfigEntity cacheConfigEntity = UiConfigEntity.parse(InitParams.getCurrentParams().getTtAccountConfig().getApplicationContext(), configContent);
        return cacheConfigEntity;
    }

    /**
     * Builds {keyName: first, valueName: second}. Returns null when the pair or either name is
     * null, or when both names are equal, since the second put would overwrite the first. A
     * JSONException also gives null.
     */
    public static JSONObject getJsonObjectFromPair(Pair<String, String> keyValueNamePair, String keyName, String valueName) {
        if (keyValueNamePair == null) {
            return null;
        }
        if (keyName == null || valueName == null || keyName.equals(valueName)) {
            return null;
        }
        JSONObject returnJson = new JSONObject();
        try {
            returnJson.put(keyName, keyValueNamePair.first);
            returnJson.put(valueName, keyValueNamePair.second);
            return returnJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getJsonObjectHashCode(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        int result = 0;
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            // Nested JSONObjects are hashed recursively by content. Any other value goes through
            // hash, which for a non-null value x gives 31 + x.hashCode().
            int valueHashCode = value instanceof JSONObject ? getJsonObjectHashCode((JSONObject) value) : hash(value);
            // Per-key terms are summed, so the result does not depend on the order in which keys
            // are iterated.
            result += hash(key) ^ hash(valueHashCode);
        }
        return result;
    }

    /**
     * The maps are equal when they are the same reference, or when they have the same size and
     * every key of map1 maps in map2 to a JSONObject that Utils.isJsonObjectEquals accepts. The
     * size check plus key containment rules out extra keys on either side.
     */
    public static <T> boolean isMapOfJsonObjectValueEquals(Map<T, JSONObject> map1, Map<T, JSONObject> map2) {
        if (map1 == map2) {
            return true;
        }
        if (map1 == null || map2 == null || map1.size() != map2.size()) {
            return false;
        }
        for (T key : map1.keySet()) {
            if (!map2.containsKey(key)) {
                return false;
            }
            if (!Utils.isJsonObjectEquals(map1.get(key), map2.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entries are summed like in getJsonObjectHashCode, so entry order does not matter. Keys go
     * through hash, while values go straight to the JSON content hash.
     */
    public static <T> int getMapOfJsonObjectValueHashCode(Map<T, JSONObject> map) {
        int result = 0;
        for (Map.Entry<T,JSONObject> entry: map.entrySet()) {
            int keyHashCode = hash(entry.getKey());
            int valueHashCode = getJsonObjectHashCode(entry.getValue());
            result += keyHashCode ^ valueHashCode;
        }
        return result;
    }

    /**
     * A varargs wrapper over Arrays.hashCode; a single non-null argument x gives 31 +
     * x.hashCode().
     */
    public static int hash(Object... objs) {
        return Arrays.hashCode(objs);
    }
}
