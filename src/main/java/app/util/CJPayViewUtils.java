package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;

import app.anim.ToastUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;

import org.json.JSONObject;

/**
 * View and activity helpers of the cashier screens.
 */
public final class CJPayViewUtils {

    private CJPayViewUtils() {
    }

    /** dp in pixels, unrounded. */
    public static float dipToPx(float dp, Context context) {
        if (context == null) {
            return dp;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Closes the activity unless it is already closing. */
    public static void handleActivity(Activity activity) {
        if (isActivityAvailable(activity)) {
            activity.finish();
        }
    }

    /** The JSON object as an instance of type (fields by name, through Gson); null for a null object. */
    public static <T> T fromJson(JSONObject json, Class<T> type) {
        return json == null ? null : new Gson().fromJson(json.toString(), type);
    }

    /** Same as fromJson. */
    public static <T> T parseObject(JSONObject json, Class<T> type) {
        return fromJson(json, type);
    }

    /** The block's result, or null when it throws. */
    public static <T> T execute(Function0<T> block) {
        try {
            return block.invoke();
        } catch (Throwable t) {
            return null;
        }
    }

    /** The object's values as strings by key; an empty map for null. */
    public static java.util.Map<String, String> jsonToMap(JSONObject json) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        java.util.Iterator<String> keys = json == null ? null : json.keys();
        while (keys != null && keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /** Reports one bridge call (method, page url, render type, extra fields) to the pay event log. */
    public static void reportCall(String method, String url, app.cache.prefetch.PageRenderType renderType, JSONObject extra, String code, String msg) {
        JSONObject params = extra == null ? new JSONObject() : extra;
        try {
            params.put("method", method).put("url", url).put("render_type", renderType == null ? "" : renderType.desc).put("code", code).put("msg", msg);
        } catch (org.json.JSONException ignored) {
        }
        app.tracking.GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_jsb_call", params);
    }

    public static boolean isAndroidQOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /** The path with each run of slashes made one. */
    public static String formatPath(String path) {
        return path == null ? null : path.replaceAll("/{2,}", "/");
    }

    /** dp in whole pixels (rounded). */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dipToPx(dp, context));
    }

    /** Runs action on a click, letting through one click per 500 ms of the view. */
    public static <T extends View> void setSafeClickListener(final T view, final Function1<? super T, Unit> action) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick != 0 && now - lastClick < 500) {
                    return;
                }
                lastClick = now;
                if (action != null) {
                    action.invoke(view);
                }
            }
        });
    }

    public static void setCheckChangeListener(CheckBox checkBox, CompoundButton.OnCheckedChangeListener listener) {
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(listener);
        }
    }

    /** False for a finishing or destroyed activity, else true for any context. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || isActivityAvailable((Activity) context);
    }

    /** Finishes every open page of the pay SDK. */
    public static void closeAllPages() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity.getClass().getName().startsWith("com.android.ttcjpaysdk.")) {
                handleActivity(activity);
            }
        }
    }

    // ---- dialogs ----

    public static CommonDialogBuilder createDialogBuilder(Activity activity) {
        return new CommonDialogBuilder(activity);
    }

    public static GaltaNorCommonDialog buildDialog(CommonDialogBuilder builder) {
        return builder == null ? null : builder.build();
    }

    /** Shows the dialog while its activity is alive. */
    public static void showDialog(Dialog dialog, Activity activity) {
        if (dialog != null && isActivityAvailable(activity) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // its window went away with the activity
            }
        }
    }

    // ---- JSON ----

    /** Puts the value, ignoring a failure (a NaN number); a null object or key is skipped. */
    public static void safePut(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (org.json.JSONException e) {
            // not a valid JSON value: left out
        }
    }

    /** The object's fields as JSON (through Gson); null for null or on failure. */
    public static JSONObject toJsonObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return new JSONObject(new Gson().toJson(object));
        } catch (Exception e) {
            return null;
        }
    }

    /** The JSON text as an instance of type; null for empty or malformed text. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- look ----

    /** The cashier's number font (font/cj_pay_bytenumber_bold.ttf in the assets); null without it. */
    public static Typeface getTypeface(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), "font/cj_pay_bytenumber_bold.ttf");
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void applyTypeface(Context context, TextView textView) {
        Typeface typeface = getTypeface(context);
        if (textView != null && typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /** The colour of a theme attribute of the context (0 when the theme has none). */
    public static int getThemeColor(Context context, int attr) {
        if (context == null) {
            return 0;
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static Drawable getAttrDrawable(Context context, int attr) {
        if (context == null) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }

    /** Colour of the cashier's error tips. */
    public static int getErrorTextColor() {
        return Color.parseColor("#FE2C55");
    }

    /** A solid rounded background (radius in dp) in the button's colour, its pressed state in pressedColor. */
    public static void setButtonStyle(View button, Context context, int color, int pressedColor, int radius) {
        if (button == null || context == null) {
            return;
        }
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(color);
        normal.setCornerRadius(dipToPx(radius, context));
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        pressed.setCornerRadius(dipToPx(radius, context));
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);
        button.setBackground(states);
    }

    // ---- window ----

    public static void setWindowFlags(Window window, int flags) {
        if (window != null) {
            window.addFlags(flags);
        }
    }

    public static int getStatusBarHeight(Context context) {
        return ToastUtils2.getStatusBarHeight(context);
    }

    /** Draws the page under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status bar icons on a light page (dark true), light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Transparent status bar with the root view padded below it; dark icons when darkIcons. */
    public static void adaptStatusBar(Activity activity, View root, boolean darkIcons) {
        setTransparentStatusBar(activity);
        setLightStatusBar(activity, darkIcons);
        if (root != null) {
            root.setPadding(root.getPaddingLeft(), getStatusBarHeight(activity), root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /** Runs task on a worker thread. */
    public static void ShellIdReader(Runnable task) {
        app.anim.AsyncExecutors.INSTANCE.getExecutor().execute(task);
    }

    /** Finishes the activity unless it is already closing (null is ignored). */
    public static void finishActivity(Activity activity) {
        handleActivity(activity);
    }

    /** The pay pages' status bar: transparent, dark icons. */
    public static void setupStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
        setLightStatusBar(activity, true);
    }

    /** A tap on the round check box runs action with the box (debounced like other clicks). */
    public static void setCheckChangeListener(com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox box, Function1<? super com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox, Unit> action) {
        setSafeClickListener(box, action);
    }

    /** The JSON text as an instance of type; JSONObject and JSONArray fields keep their JSON. Null for empty or malformed text. */
    public static <T> T parseObject(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON_GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static final Gson JSON_GSON = new com.google.gson.GsonBuilder()
            .registerTypeAdapter(JSONObject.class, (com.google.gson.JsonDeserializer<JSONObject>) (element, t, c) -> {
                try {
                    return new JSONObject(element.toString());
                } catch (org.json.JSONException e) {
                    throw new com.google.gson.JsonParseException(e);
                }
            })
            .registerTypeAdapter(org.json.JSONArray.class, (com.google.gson.JsonDeserializer<org.json.JSONArray>) (element, t, c) -> {
                try {
                    return new org.json.JSONArray(element.toString());
                } catch (org.json.JSONException e) {
                    throw new com.google.gson.JsonParseException(e);
                }
            })
            .create();

    public static void putJsonValue(JSONObject json, String key, Object value) {
        safePut(json, key, value);
    }

    public static void putValue(JSONObject json, String key, Object value) {
        safePut(json, key, value);
    }

    public static void putSafely(JSONObject json, String key, Object value) {
        safePut(json, key, value);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Whether external storage is mounted for reading and writing. */
    public static boolean isExternalStorageAvailable() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /** A config value: the system property of that name, else the file .SystemConfig/name on external storage. */
    public static String readValue(String name) {
        String value = System.getProperty(name);
        if (isNotEmpty(value) || !isExternalStorageAvailable()) {
            return value;
        }
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), ".SystemConfig" + java.io.File.separator + name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Writes the entries into the private preferences file prefName. */
    public static void writePrefs(Context context, String prefName, java.util.Map<String, String> values) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        for (java.util.Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** Runs the action on the page's main thread after the delay. */
    public static void runDelayed(Activity activity, final Function0<Unit> action, long delayMillis) {
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                action.invoke();
            }
        }, delayMillis);
    }

    /** The page URL with the full-page mode the pay web page is shown in. */
    public static String getGatewayUrl(String url, int fullPage) {
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter("fullpage", String.valueOf(fullPage)).build().toString();
    }
}
