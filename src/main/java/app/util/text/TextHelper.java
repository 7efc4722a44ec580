/*
 * Static helpers with no fields and no shared state, covering several jobs: building strings and
 * StringBuilders, small arithmetic and hash-combining formulas, small maps, sets, lists, bundles
 * and JSON objects, logging through several logging classes, preference writes, path building and
 * Compose runtime steps. Many StringBuilder helpers append to the caller's builder and then return
 * its whole contents, so text already in the builder is part of the result. The Compose helpers
 * open or close replaceable groups and nodes on the caller's Composer and leave the matching end
 * or start to the caller, so each must be called exactly where that group pairing expects it.
 * updateLayoutNode depends on the private setUpdated, newSkippableUpdater and rethrowUnchecked
 * near the end of the class, and jsonOfTwo also uses rethrowUnchecked.
 */
package app.util.text;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.cast.common.CastLogger;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.services.interfaze.IEventSenderService;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.model.PushCommonConfiguration;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.forest.model.ForestNetAPI;
import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.lego.init.model.InitTaskInfo;
import com.bytedance.pia.core.api.bridge.PiaMethod;
import com.bytedance.pia.core.api.utils.IConsumer;
import com.bytedance.push.settings.storage.Storage;
import com.bytedance.timon.pipeline.TimonEntity;
import com.google.android.exoplayer2.util.Log;
import com.huawei.hms.support.log.HMSLog;
import com.ss.android.vesdk.VEConfigCenter;
import com.ss.android.vesdk.VELogUtil;
import com.ss.bytertc.engine.utils.LogUtil;
import com.ss.ttvideoengine.TTVideoEngineImpl;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;
import com.tencent.open.utils.m_2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.commonsdk.debug.UMLogUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.tracking.GaltaNorCallBackCenter;
import app.anim.CashierUtils;
import app.settings.SettingsManager2;
import app.settings.config.BrandPromotionConfig;
import app.settings.config.CashierTitleConfig;
import pay.report.ErrorReportTask;
import app.cashier.withdraw.WithdrawProgressHolder;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Small static helpers for string building, logging, preferences, paths and Compose calls.
 */
public class TextHelper {

    /**
     * If either the context or the view is null, nothing happens. Otherwise the color is resolved
     * through ContextCompat and applied to the view.
     */
    public static void setTextColorResource(Context context, int colorResId, android.widget.TextView view) { if (context != null && view != null) view.setTextColor(androidx.core.content.ContextCompat.getColor(context, colorResId)); }

    public static String getResourceString(Context context, String name, int fallbackResId) {
        // The name argument is only the message of this null check, so a null context throws a
        // NullPointerException that mentions it. The returned text always comes from
        // fallbackResId.
        Intrinsics.checkNotNullExpressionValue(context, name);
        return context.getResources().getString(fallbackResId);
    }

    public static void reportError(String message, Function1 callback) {
        // The throwable is handed to the callback and is not thrown, so the caller carries on
        // after the callback returns. Its stack trace starts in this helper.
        Throwable error = new Throwable(message);
        callback.invoke(error);
    }

    public static void appendWithPrefix(StringBuilder builder, String prefix, String sep1, String sep2, String value) {
        // CashierUtils.getPrefix() goes first and no separators are inserted. For example, prefix
        // "a", sep1 ":", sep2 " " and value "b" add getPrefix() followed by "a: b".
        builder.append(CashierUtils.getPrefix());
        builder.append(prefix);
        builder.append(sep1);
        builder.append(sep2);
        builder.append(value);
    }

    /**
     * The int is written as decimal text, so ("id=", 7, ";") adds "id=7;".
     */
    public static void appendStringIntString(StringBuilder builder, String prefix, int value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    public static String joinFileString(StringBuilder builder, File file, String extension) {
        // A File appends through toString, which is its path. A file at /tmp/x with extension
        // ".log" adds "/tmp/x.log", and the return value also includes anything already in the
        // builder.
        builder.append(file);
        builder.append(extension);
        return builder.toString();
    }

    /**
     * For example, (3, ':', "a") adds "3:a". The char is appended as a character, not as its
     * numeric code.
     */
    public static void appendIntCharString(StringBuilder builder, int num, char separator, String suffix) {
        builder.append(num);
        builder.append(separator);
        builder.append(suffix);
    }

    public static void appendMixedParts(StringBuilder builder, int first, String second, int third, String suffix) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(suffix);
    }

    public static void addToTwoSets(HashSet firstSet, String firstValue, String secondValue, HashSet secondSet, String secondSetValue) {
        // Sets drop duplicates, so if firstValue equals secondValue, firstSet gains only one
        // entry.
        firstSet.add(firstValue);
        firstSet.add(secondValue);
        secondSet.add(secondSetValue);
    }

    public static String getPublicDirectoryPath(String type, String param, String fallback) {
        // stringPlus joins type and param into one directory type and turns a null param into
        // "null". The fallback text is only the message used if the path is null.
        String result = Environment.getExternalStoragePublicDirectory(Intrinsics.stringPlus(type, param)).getPath();
        Intrinsics.checkNotNullExpressionValue(result, fallback);
        return result;
    }

    public static double subtractProductDivide(double a, double b, double c, double d) {
        // Computes (c - a*b) / d. For example, a=2, b=3, c=10, d=2 gives (10-6)/2 = 2. A d of zero
        // gives infinity or NaN rather than an exception, because this is double arithmetic.
        return (c - (a * b)) / d;
    }

    public static int scaleIntOffset(int a, int b, int c, int d) {
        // The integer division truncates toward zero before d is added. For example, a=7, b=1,
        // c=4, d=10 gives 6/4 = 1, then 11. A c of zero throws ArithmeticException.
        return ((a - b) / c) + d;
    }

    public static void appendStringCharString(StringBuilder builder, String key, char separator, String suffix) {
        builder.append(key);
        builder.append(separator);
        builder.append(suffix);
    }

    public static void appendFourStringsTwo(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    /**
     * The int is appended as decimal text, so ("page", 2) gives "page2".
     */
    public static String concatStringInt(String s, int num) { return s + num; }
    /**
     * The int is first turned into text, so (3, "a") gives "3a"; there is no numeric addition.
     */
    public static String concatIntString(int num, String s) { return num + s; }
    public static String concatStringLong(String s, long num) { return s + num; }
    /**
     * The char is appended as a character because the left side is already a String, so ("x", 5,
     * '!') gives "x5!".
     */
    public static String concatStringIntChar(String s, int num, char c) { return s + num + c; }
    public static String concatTwoStrings(String a, String b) { return a + b; }
    /**
     * Returns a new mutable map on each call, holding exactly one entry.
     */
    public static HashMap<String, String> buildSingleMap(String key, String value) { HashMap<String, String> map = new HashMap<>(); map.put(key, value); return map; }
    /**
     * If key2 equals key1, the second put replaces the first, leaving one entry that holds value2.
     */
    public static HashMap<String, String> buildPairMap(String key1, String value1, String key2, String value2) { HashMap<String, String> map = buildSingleMap(key1, value1); map.put(key2, value2); return map; }
    /**
     * Counts from the end with a negative index: -1 gives the last element and -2 the one before
     * it. An index of 0 or more, or below minus the size, throws IndexOutOfBoundsException.
     */
    public static <T> T getIndexFromEnd(List<T> list, int index) { return list.get(list.size() + index); }
    public static void setComponentName(String packageName, String className, Intent intent) { intent.setComponent(new ComponentName(packageName, className)); }
    public static String concatStringIntStringInt(String s1, int num1, String s2, int num2) { return s1 + num1 + s2 + num2; }
    public static String concatStringIntString(String s1, int num, String s2) { return s1 + num + s2; }
    public static String concatMixedParts(String s1, int num1, String s2, int num2, String s3) { return s1 + num1 + s2 + num2 + s3; }
    public static String concatStringIntTwo(String s1, int num, String s2, String s3) { return s1 + num + s2 + s3; }
    public static String concatFourStrings(String s1, String s2, String s3, String s4) { return s1 + s2 + s3 + s4; }
    public static String concatFiveStrings(String s1, String s2, String s3, String s4, String s5) { return s1 + s2 + s3 + s4 + s5; }
    public static String concatThreeStrings(String s1, String s2, String s3) { return s1 + s2 + s3; }
    /**
     * The boolean becomes "true" or "false".
     */
    public static String concatStringBoolean(String s, boolean b) { return s + b; }
    /**
     * The fragment contributes its toString text, and a null fragment adds "null".
     */
    public static String concatFragment(String s, Fragment f, String value) { return s + f + value; }
    public static String concatStringLongString(String s1, long num, String s2) { return s1 + num + s2; }
    /**
     * A null object adds the text "null" instead of throwing.
     */
    public static String concatObject(String s, Object o) { return s + o; }
    public static String concatUri(String s, android.net.Uri u) { return s + u; }
    public static String concatThrowable(String s, Throwable t) { return s + t; }
    public static String concatClass(String text, Class<?> clazz) { return text + clazz; }

    /**
     * A null Integer goes through append(Object) and adds "null". Returns the builder's whole
     * contents.
     */
    public static String appendIntegerChar(StringBuilder builder, String prefix, char separator, Integer value) { builder.append(prefix); builder.append(separator); builder.append(value); return builder.toString(); }
    /**
     * The builder and the arithmetic are independent: the return is always index + step, whatever
     * was appended.
     */
    public static int appendTwoStringsAndAdd(StringBuilder builder, String s1, String s2, int index, int step) { builder.append(s1); builder.append(s2); return index + step; }
    public static String appendTwoStrings(StringBuilder builder, String s1, String s2) { builder.append(s1); builder.append(s2); return builder.toString(); }
    public static String appendStringChar(StringBuilder builder, String text, char c) { builder.append(text); builder.append(c); return builder.toString(); }

    /**
     * The list is written through its toString, for example "[1, 2]" followed by the char.
     */
    public static String appendListChar(StringBuilder builder, List<?> list, char c) { builder.append(list); builder.append(c); return builder.toString(); }
    public static String appendStringTwoChars(StringBuilder builder, String prefix, char c1, char c2) { builder.append(prefix); builder.append(c1); builder.append(c2); return builder.toString(); }
    public static String appendObjectChar(StringBuilder builder, Object obj, char c) { builder.append(obj); builder.append(c); return builder.toString(); }
    /**
     * Lower-case hex with no padding and no "0x". 255 gives "ff", and -1 gives "ffffffff" because
     * of two's complement.
     */
    public static String appendHex(int hex, StringBuilder sb) { sb.append(Integer.toHexString(hex)); return sb.toString(); }
    /**
     * Computes (a*b + c) / d. For example, 2, 3, 4, 5 gives (6+4)/5 = 2.0.
     */
    public static double multiplyAddDivide(double a, double b, double c, double d) { return ((a * b) + c) / d; }
    /**
     * Evaluated left to right as int arithmetic. For example, 3*4*5 = 60, then 60/6 = 10. The
     * product can wrap past Integer.MAX_VALUE before the division, and the division truncates.
     */
    public static int multiplyDivide(int count, int per, int total, int divisor) { return count * per * total / divisor; }
    /**
     * Computes d minus the triple product. For example, a=1, b=2, c=3, d=10 gives 4.
     */
    public static double subtractProduct(double a, double b, double c, double d) { return d - a * b * c; }
    public static int substringCheckSum(String value, int start, int end, String prefix, int multiplier, int multiplicand) { String sub = value.substring(start, end); Intrinsics.checkNotNullExpressionValue(sub, prefix); return multiplier + multiplicand; }

    public static void describeException(String tag, Exception ex) {
        String dbg = tag + ex;
    }

    public static void describeThrowable(String tag, Throwable t) {
        String dbg = tag + t;
    }

    public static void endComposeGroups(Composer composer) {
        // Closes two replaceable groups, then a node, then two more groups. Every end must match a
        // start the caller made earlier, innermost first, so the group tree stays balanced.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static String appendClassMethodName(Class owner, StringBuilder sb, String dot, Method method) {
        // For String.class, "." and the String.length method, this adds "java.lang.String.length".
        sb.append(owner.getName());
        sb.append(dot);
        sb.append(method.getName());
        return sb.toString();
    }

    public static double multiplyAdd(double a, double b, double c, double d) {
        // Computes a*b*c + d. For example, 2, 3, 4, 1 gives 25.
        return a * b * c + d;
    }

    public static double sinScaleOffset(double angle, double scale, double offset) {
        // The angle is in radians. For example, angle π/2, scale 10, offset 5 gives 15.
        return Math.sin(angle) * scale + offset;
    }

    public static List trianglePathRelative(PathBuilder pathBuilder, float cx, float cy, float dx, float dy) {
        // Both segments are relative: the first ends at the current point plus (cx, cy), and the
        // second moves a further (dx, dy) from there. close returns to the subpath's start point.
        pathBuilder.lineToRelative(cx, cy);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        // getNodes returns every node the builder holds, including commands added before this
        // call.
        return pathBuilder.getNodes();
    }

    public static void addFourStrings(ArrayList target, String s1, String s2, String s3, String s4) {
        // ArrayList keeps the insertion order and any duplicates, so all four values are always
        // added.
        target.add(s1);
        target.add(s2);
        target.add(s3);
        target.add(s4);
    }

    public static long elapsedTime(long start, long offset) {
        // uptimeMillis does not advance during deep sleep. For example, start 1000, now 1500 and
        // offset 20 give 520.
        return (SystemClock.uptimeMillis() - start) + offset;
    }

    public static float multiplyAddScale(float a, float b, float c, float d) {
        // Computes (a*b + c) * d. For example, 2, 3, 1, 2 gives 14.
        return ((a * b) + c) * d;
    }

    public static List relativeCurvePath(PathBuilder builder, float x1, float y1, float x2, float y2) {
        // The reflective curve takes its first control point as the mirror of the previous curve's
        // second control point. (x1, y1) is the second control point and (x2, y2) the end point,
        // both relative.
        builder.reflectiveCurveToRelative(x1, y1, x2, y2);
        builder.close();
        return builder.getNodes();
    }

    public static float scaleFloatToInt(float value, float center, float scale, float offset) {
        // Computes (value - center) * scale + offset. For example, value 5, center 3, scale 2,
        // offset 1 gives 5.0, still as a float.
        return (value - center) * scale + offset;
    }

    public static float solveLinear(float y, float m, float k, float b) {
        // Computes (k - y*m) / b. For example, y=2, m=3, k=10, b=2 gives 2.0, and a b of zero
        // gives infinity or NaN.
        return (k - y * m) / b;
    }

    public static void addToSetsTwo(HashSet set, String value1, HashSet set2, String value2, String replacement) {
        // set gets one value and set2 gets two. If value2 equals replacement, set2 still grows by
        // at most one.
        set.add(value1);
        set2.add(value2);
        set2.add(replacement);
    }

    public static void addFourToSet(HashSet set, String value1, String value2, String value3, String value4) {
        set.add(value1);
        set.add(value2);
        set.add(value3);
        set.add(value4);
    }

    public static void infoConcatTt(String prefix, String value, String tag) {
        // This and the next three helpers differ only in the logger and level they use. Each
        // builds prefix + value before the call, so the string is built even if that level is
        // filtered out.
        TTVideoEngineLog.i(tag, prefix + value);
    }

    public static void debugConcatLog(String prefix, String value, String tag) {
        LogUtil.d(tag, prefix + value);
    }

    public static void debugConcat(String prefix, String value, String tag) {
        Logger.d(tag, prefix + value);
    }

    public static void debugConcatCommon(String prefix, String value, String tag) {
        com.bytedance.common.utility.Logger.d(tag, prefix + value);
    }

    public static void infoAppendTt(StringBuilder builder, String s, String tag) {
        // The appended text stays in the caller's builder after logging, so later appends extend
        // the logged message.
        builder.append(s);
        TTVideoEngineLog.i(tag, builder.toString());
    }

    public static void debugAppendTt(StringBuilder builder, String s, String tag) {
        builder.append(s);
        TTVideoEngineLog.d(tag, builder.toString());
    }

    public static String appendRequestUrl(ForestNetAPI.HttpRequest request, StringBuilder builder) {
    // Appends the request's URL as returned by getUrl, then returns the builder's whole contents.
    builder.append(request.getUrl());
    return builder.toString();
}

public static void addConfigFeature(TTVideoEngineImpl engine, int sceneId, int featureId, IVideoEventLogger logger, String featureName) {
    // The engine's integer setting for sceneId and featureId is read first and recorded on the
    // logger under featureName.
    logger.addFeature(featureName, engine.getConfigInt(sceneId, featureId));
}

public static Object getFromEndKt(List list, int index) {
    // Counts from the end with a positive index: 1 gives the last element. An index of 0 or more
    // than the size throws IndexOutOfBoundsException.
    return list.get(list.size() - index);
}

public static float scaleSubtractProduct(float width, float multiplier, float offset, float scale) {
    // Computes (offset - width*multiplier) * scale. For example, width 2, multiplier 3, offset 10,
    // scale 0.5 gives 2.0.
    return (offset - width * multiplier) * scale;
}

public static int hashIntCombine(int value, int offset, int multiplier) {
    // These hash helpers share one step of a generated hashCode, (h + offset) * multiplier.
    // Integer's hash is the value itself, so value 5, offset 0, multiplier 31 gives 155, and
    // overflow wraps silently.
    int hashCode = Integer.valueOf(value).hashCode();
    return (hashCode + offset) * multiplier;
}

public static int hashBooleanCombine(boolean value, int offset, int multiplier) {
    // Boolean's hash is 1231 for true and 1237 for false. For example, true with offset 0 and
    // multiplier 31 gives 38161.
    int hashCode = Boolean.valueOf(value).hashCode();
    return (hashCode + offset) * multiplier;
}

public static int hashColorCombine(long value, int offset, int multiplier) {
    // Hashes the packed long that stores the color, so two colors are equal here only if their
    // packed values match.
    int hashCode = Color.hashCode_impl(value);
    return (hashCode + offset) * multiplier;
}

public static int hashDoubleCombine(double value, int offset, int multiplier) {
    // Double's hash folds the 64 bits of the IEEE encoding into an int. 0.0 and -0.0 therefore
    // hash differently.
    int hashCode = Double.valueOf(value).hashCode();
    return (hashCode + offset) * multiplier;
}

public static void appendListSize(List<?> list, StringBuilder builder, String format) {
    // Appends the size as decimal text; an empty list adds "0".
    builder.append(list.size());
    builder.append(format);
}

public static ArrayList<String> singletonList(String item) {
    // Unlike Collections.singletonList, the returned list is mutable and can grow.
    ArrayList<String> list = new ArrayList<>();
    list.add(item);
    return list;
}

public static ArrayList<String> addToTwoLists(ArrayList<String> firstList, String firstItem, ArrayList<String> secondList, String secondItem) {
    ArrayList<String> resultList = new ArrayList<>();
    firstList.add(firstItem);
    secondList.add(secondItem);
    return resultList;
}

public static void logCastDebug(String message, String suffix, CastLogger logger, String tag) {
    // Concatenates message and suffix and logs the result through the given logger at debug level
    // under tag.
    logger.d(tag, message + suffix);
}

public static void logCastInfo(String message, int suffix, CastLogger logger, String tag) {
    // The int suffix is appended as decimal text, so ("count ", 3) logs "count 3".
    logger.i(tag, message + suffix);
}

public static void logCastInfoConcat(String message, String suffix, CastLogger logger, String tag) {
    logger.i(tag, message + suffix);
}

public static void buildIndexedQuotedSum(StringBuilder builder, String prefix, String middle, int count, String suffix) {
    // The chained appends run left to right, so ("a", "b", 3, ")") adds "ab3)".
    builder.append(prefix).append(middle).append(count).append(suffix);
}

public static float dpToPx(android.content.Context context, int unit, float value) {
    // unit is a TypedValue COMPLEX_UNIT_* constant. With COMPLEX_UNIT_DIP, 16 on a screen of
    // density 2.0 gives 32.0 px. The result is not rounded.
    return android.util.TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
}

public static State rememberColorState(long color, Composer composer, int key) {
    // rememberUpdatedState keeps one State across recompositions and replaces its value with the
    // latest color each time. The packed long is boxed as Color to be stored.
    State<Color> state = SnapshotStateKt.rememberUpdatedState(Color.box_impl(color), composer, key);
    // Closes a replaceable group the caller opened before this call, so this helper must be called
    // inside that group.
    composer.endReplaceableGroup();
    return state;
}

public static void acceptInvalidParams(String message, IConsumer consumer) {
    // The error is passed to the consumer and not thrown, so the caller decides how to continue.
    consumer.accept(new PiaMethod.InvalidParamsError(message));
}

public static StackTraceElement[] getStackTrace2() {
    // Element 0 of the returned array is this helper and element 1 is its caller.
    return new Throwable().getStackTrace();
}

public static int hashFloatCombine(float value, int offset, int multiplier) {
    // Float's hash is its IEEE bit pattern. For example, 1.0f has bits 0x3F800000, and that is
    // then combined as (h + offset) * multiplier.
    int hashCode = Float.valueOf(value).hashCode();
    return (hashCode + offset) * multiplier;
}

public static Bundle createStringBundle(String key, String value) {
    // Each call creates a new Bundle, so callers never share one.
    Bundle bundle = new Bundle();
    bundle.putString(key, value);
    return bundle;
}

public static StringBuilder newBuilder(String value) {
    return new StringBuilder().append(value);
}

public static StringBuilder newBuilderWithTwo(String value1, String value2) {
    StringBuilder builder = new StringBuilder();
    // A null value is appended as "null".
    builder.append(value1).append(value2);
    return builder;
}

public static Bundle createTwoStringBundle(String key1, String value1, String key2, String value2) {
    Bundle bundle = new Bundle();
    bundle.putString(key1, value1);
    bundle.putString(key2, value2);
    return bundle;
}

public static void appendBase64Encoded(String value1, int flags, StringBuilder builder1, StringBuffer builder2) {
    // The bytes returned by m_2.j are Base64-encoded with the given flags, for example
    // Base64.NO_WRAP to drop line breaks.
    byte[] cache = m_2.j(value1);
    builder1.append(Base64.encodeToString(cache, flags));
    // builder2 receives builder1's whole contents, including any text it held before this call,
    // not just the new encoding.
    builder2.append(builder1.toString());
}

public static StringBuilder newBuilderWithBoolean(String value1, boolean value2, String value3) {
    StringBuilder builder = new StringBuilder();
    builder.append(value1).append(value2).append(value3);
    return builder;
}

public static StringBuilder newBuilderWithLong(String value1, long value2, String value3) {
    StringBuilder builder = new StringBuilder();
    builder.append(value1).append(value2).append(value3);
    return builder;
}

public static StringBuilder newBuilderWithCapacity(int capacity, String value) {
    // capacity only sets the starting size; the builder grows as needed, and a negative capacity
    // throws NegativeArraySizeException.
    StringBuilder builder = new StringBuilder(capacity);
    builder.append(value);
    return builder;
}

public static StringBuilder newBuilderFromString(String value2, String value4) {
    // The StringBuilder(String) constructor throws NullPointerException on a null value2, unlike
    // append, which would add "null".
    StringBuilder builder = new StringBuilder(value2);
    builder.append(value4);
    return builder;
}

public static String appendClassName(Class cls, StringBuilder builder) {
    // getName uses binary names, so a nested class such as Map.Entry becomes
    // "java.util.Map$Entry".
    builder.append(cls.getName());
    return builder.toString();
}

public static List<?> trianglePath(PathBuilder pathBuilder, float cx, float y2, float dx, float dy) {
    // Unlike trianglePathRelative, both points are absolute coordinates. close joins back to the
    // subpath's start point.
    pathBuilder.lineTo(cx, y2);
    pathBuilder.lineTo(dx, dy);
    pathBuilder.close();
    return pathBuilder.getNodes();
}

public static int appendSum(StringBuilder builder1, String prefix3, String prefix4, int value2, int value3) {
    // Only the two strings reach the builder; the returned sum is computed separately. For
    // example, 2 and 3 give 5.
    builder1.append(prefix3).append(prefix4);
    return (value2 + value3);
}

public static String buildWithCapacity(int capacity, String value2, int value3) {
    StringBuilder builder = new StringBuilder(capacity);
    // The int is written as decimal text after value2.
    builder.append(value2).append(value3);
    return builder.toString();
}

public static StringBuilder newBuilderFromParts(String value2, int value3, String value4) {
    StringBuilder builder = new StringBuilder();
    builder.append(value2).append(value3).append(value4);
    return builder;
}

public static StringBuilder newBuilderFromFour(String value2, int value3, String value4, String value5, String value6) {
    StringBuilder builder = new StringBuilder();
    builder.append(value2).append(value3).append(value4).append(value5).append(value6);
    return builder;
}

public static StringBuilder newBuilderFromFiveParts(String value2, int value3, String value4, int value5, String value6) {
    StringBuilder builder = new StringBuilder();
    builder.append(value2).append(value3).append(value4).append(value5).append(value6);
    return builder;
}

public static StringBuilder newBuilderFromFiveMixed(String value2, String value3, String value4, int value5, String value6) {
    StringBuilder builder = new StringBuilder();
    builder.append(value2).append(value3).append(value4).append(value5).append(value6);
    return builder;
}

    public static HashMap mapOfTwo(String key1, String value1, String key2, String value2) {
        // If key2 equals key1, value2 replaces value1 and the map holds one entry.
        HashMap map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void checkFourParameters(String value1, String name1, String value2, String name2,
            String value3, String name3, String value4, String name4) {
        // The checks run in argument order, and the first null throws a NullPointerException
        // naming its paired name, so later values are not checked.
        Intrinsics.checkNotNullParameter(value1, name1);
        Intrinsics.checkNotNullParameter(value2, name2);
        Intrinsics.checkNotNullParameter(value3, name3);
        Intrinsics.checkNotNullParameter(value4, name4);
    }

    public static ErrorReportTask newErrorReportTask(String first, String second, String third, String fourth, String name) {
        // The task receives the four strings in this order.
        ErrorReportTask task = new ErrorReportTask(first, second, third, fourth);
        Intrinsics.checkNotNullParameter(task, name);
        return task;
    }

    public static int hashLongCombine(long value, int offset, int multiplier) {
        // Long.hashCode folds the high and low 32 bits together with xor. For example, 1L << 32
        // hashes to 1, then combines as (h + offset) * multiplier.
        return (Long.hashCode(value) + offset) * multiplier;
    }

    public static IEventSenderService getEventSender(String tag, String message) {
        // Logs at error level before the lookup, so the message is written even if the lookup then
        // fails.
        LoggerHelper.e(tag, message);
        return AllianceSupport.getSupport().getEventSenderService();
    }

    public static String appendTextChar(StringBuilder builder, String text, char c) {
        // The cast selects append(Object). For a String this gives the same text, and null still
        // adds "null".
        builder.append((Object) text);
        builder.append(c);
        return builder.toString();
    }

    public static PushCommonConfiguration getPushCommonConfiguration() {
        // Reads the configuration through three chained getters from PushCommonSupport's singleton
        // on each call; nothing is cached here.
        return PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration();
    }

    // The caller must release the returned read lock.
    public static ReentrantReadWriteLock.ReadLock lockForRead(TimonEntity entity) {
        // Takes the entity's read lock, blocking while a writer holds the write lock. The lock is
        // reentrant, so each call needs its own unlock.
        ReentrantReadWriteLock.ReadLock lock = entity.getLock().readLock();
        lock.lock();
        return lock;
    }

    public static void logVeInfoBoolean(String message, boolean flag, String tag) {
        VELogUtil.i(tag, message + flag);
    }

    public static SparkContext newSparkContext(String url) {
        return new SparkContext().withUrl(url);
    }

    public static ReentrantReadWriteLock.ReadLock checkAndLockForRead(TimonEntity entity, String name) {
        // The null check runs before the lock is touched, so a null entity throws without locking
        // anything.
        Intrinsics.checkNotNullParameter(entity, name);
        ReentrantReadWriteLock.ReadLock lock = entity.getLock().readLock();
        lock.lock();
        return lock;
    }

    public static Object startGroupAndGetDensity(Composer composer, int key) {
        // Opens a group that the caller must close, then reads the current LocalDensity from the
        // composition.
        composer.startReplaceableGroup(key);
        return composer.consume(CompositionLocalsKt.getLocalDensity());
    }

    public static KotlinNothingValueException reportComposeError(String message) {
        // composeRuntimeError always throws, so the return below never runs. The return type lets
        // a caller write "throw reportComposeError(...)" so the compiler sees the path as ending.
        ComposerKt.composeRuntimeError(message.toString());
        return new KotlinNothingValueException();
    }

    public static void appendIntAndLogVeInfo(StringBuilder builder, int value, String tag) {
        builder.append(value);
        VELogUtil.i(tag, builder.toString());
    }

    public static Object startGroupsAndGetRemembered(Composer composer, int outerKey, int innerKey) {
        // Opens two nested groups that the caller must close. The value returned is the one
        // remembered at the current slot, which is Composer's empty marker if nothing has been
        // stored there yet.
        composer.startReplaceableGroup(outerKey);
        composer.startReplaceableGroup(innerKey);
        return composer.rememberedValue();
    }

    public static JSONObject jsonOfTwo(String key1, String value1, String key2, String value2) {
        try {
            JSONObject object = new JSONObject();
            // If key2 equals key1, value2 wins. A null value removes the key instead of storing
            // it.
            object.put(key1, value1);
            object.put(key2, value2);
            return object;
        } catch (Throwable error) {
            // JSONException is checked, and this rethrow passes it on unchanged and unwrapped.
            throw rethrowUnchecked(error);
        }
    }

    public static void appendIntAndLogTtDebug(StringBuilder builder, int value, String tag) {
        // Appends the int as decimal text, then logs the builder's whole contents at debug level.
        builder.append(value);
        TTVideoEngineLog.d(tag, builder.toString());
    }

    /**
     * Forwards to appendTwoAndGetValue unchanged.
     */
    public static Object appendEntryValue(StringBuilder builder, String first, String second, Map.Entry entry) { return appendTwoAndGetValue(builder, first, second, entry); }

    public static Object appendTwoAndGetValue(StringBuilder builder, String first, String second, Map.Entry entry) {
        builder.append(first);
        builder.append(second);
        // The builder writes and the returned value are independent; the entry's value comes back
        // as stored.
        return entry.getValue();
    }

    public static String appendStringException(StringBuilder builder, String prefix, Exception error) {
        builder.append(prefix);
        // An exception's toString is its class name plus its message, for example
        // "java.io.IOException: boom".
        builder.append(error.toString());
        return builder.toString();
    }

    public static void notifyPayResult(int code) {
        GaltaNorCallBackCenter center = GaltaNorCallBackCenter.getInstance();
        // The code is stored before the notification, so anything the center notifies can read the
        // new code.
        center.setResultCode(code);
        center.notifyPayResult();
    }

    public static void appendIntAndLogTtInfo(StringBuilder builder, int value, String tag) {
        builder.append(value);
        TTVideoEngineLog.i(tag, builder.toString());
    }

    public static Object getFromSizeOffset(List list, int offset) {
        // A negative offset counts from the end: -1 gives the last element.
        return list.get(list.size() + offset);
    }

    public static String appendTwoStringsAndClass(StringBuilder builder, String first, String second, Object value) {
        builder.append(first);
        builder.append(second);
        // getClass prints as "class " plus the full name, for example "class java.lang.String". A
        // null value throws NullPointerException.
        builder.append(value.getClass());
        return builder.toString();
    }

    public static void notifyUiError(int code, String message, String detail, IUiListener listener) {
        // The error is delivered through the listener's onError callback and not thrown.
        listener.onError(new UiError(code, message, detail));
    }

    public static String appendThreeStrings(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        return builder.toString();
    }

    public static void putFourInts(int value1, HashMap map, String key1, int value2, String key2,
            int value3, String key3, int value4, String key4) {
        // Each int is autoboxed to Integer as the map value. A repeated key keeps only the later
        // value.
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    public static String appendFourStrings(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
        return builder.toString();
    }

    // Runs the content, then closes the groups and the node opened around it.
    public static void invokeAndEndGroups(int changed, Function2 content, Composer composer) {
        // The content runs first, so anything it opens nests inside the groups closed below. Then
        // three groups, a node and two groups are closed, matching the caller's starts from the
        // innermost out.
        content.invoke(composer, changed);
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static int hashStringCombine(String value, int offset, int multiplier) {
        // String hashes are cached after the first computation. A null value throws
        // NullPointerException.
        return (value.hashCode() + offset) * multiplier;
    }

    public static void invokeAndStartGroup(int changed, Function3 content, SkippableUpdater updater, Composer composer, int key) {
        // The content runs with the updater before a new group is opened, and that group is left
        // open for the caller to end.
        content.invoke(updater, composer, changed);
        composer.startReplaceableGroup(key);
    }

    public static void appendStringLongString(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    public static String appendListString(StringBuilder builder, List list, String suffix) {
        // The list is written through its toString, for example "[a, b]".
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static void invokeAndStartTwoGroups(int changed, Function3 content, SkippableUpdater updater, Composer composer,
            int outerKey, int innerKey) {
        // Same as invokeAndStartGroup, but two nested groups are left open, outerKey first, and
        // the caller must end both.
        content.invoke(updater, composer, changed);
        composer.startReplaceableGroup(outerKey);
        composer.startReplaceableGroup(innerKey);
    }

    public static void debugAppend(StringBuilder builder, String s, String tag) {
        // Appends s, then logs the builder's whole contents at debug level.
        builder.append(s);
        Logger.d(tag, builder.toString());
    }

    public static String appendBooleanChar(StringBuilder builder, boolean value, char c) {
        // The boolean becomes "true" or "false".
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static void setFormattedText(long value, long factor, WithdrawProgressHolder holder, TextView view) {
        // The product is passed to formatDate. For example, value 1700 with factor 1000 passes
        // 1700000, and a large product can wrap as a long.
        view.setText(holder.formatDate(value * factor));
    }

    public static void debugAppendCommon(StringBuilder builder, String s, String tag) {
        builder.append(s);
        com.bytedance.common.utility.Logger.d(tag, builder.toString());
    }

    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        // Appends the application's package name, then the suffix.
        builder.append(context.getPackageName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendBooleanString(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        // This uses Resources.getColor without a theme, unlike setTextColorResource above, which
        // goes through ContextCompat.
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        // Each object is written through its toString, so a null adapter or layout manager appears
        // as "null".
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());  // RecyclerView.exceptionLabel() is package-private
        return builder.toString();
    }

    public static void appendResourceString(Context context, String name, int resId, StringBuilder builder) {
        // As in getResourceString, name only labels the null-check failure on context.
        Intrinsics.checkNotNullExpressionValue(context, name);
        builder.append(context.getResources().getString(resId));
    }

    public static void putStringPreference(SharedPreferences preferences, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // it returns no success result.
        preferences.edit().putString(key, value).apply();
    }

    public static void putBooleanPreference(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void appendThreeParts(StringBuilder builder, String s1, String s2, String s3) {
        // The three strings go into the caller's builder with nothing between them.
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }

    public static String appendExceptionMessage(Exception error, StringBuilder builder) {
        // getMessage can be null, in which case "null" is appended.
        builder.append(error.getMessage());
        return builder.toString();
    }

    public static void lineVerticalClose(PathBuilder builder, float x, float y, float dy) {
        // The vertical segment starts at (x, y), the end of the absolute line, and close joins
        // back to the subpath's start.
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.close();
    }

    public static void moveHorizontalVertical(PathBuilder builder, float x, float y, float dx, float dy) {
        // Starts a new subpath at (x, y) and draws two relative segments. The subpath is left open
        // for the caller.
        builder.moveTo(x, y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
    }

    public static String substringFromEnd(String value, int endOffset, int start) {
        // A negative endOffset trims from the end. For "abcdef", endOffset -2 and start 1 give
        // substring(1, 4) = "bcd". A start past the end index throws
        // StringIndexOutOfBoundsException.
        return value.substring(start, value.length() + endOffset);
    }

    public static void checkBridgeParameters(XReadableMap params, String paramsName, XBridgeMethod.Callback callback,
            String callbackName, XBridgePlatformType type, String typeName) {
        // Each non-null check names its parameter on failure, and the checks stop at the first
        // null.
        Intrinsics.checkNotNullParameter(params, paramsName);
        Intrinsics.checkNotNullParameter(callback, callbackName);
        Intrinsics.checkNotNullParameter(type, typeName);
    }

    public static float divideOffset(float value, float center, float scale, float offset) {
        // Computes (value - center) / scale + offset. For example, value 7, center 3, scale 2,
        // offset 1 gives 3.0.
        return (value - center) / scale + offset;
    }

    public static void putLongToStorage(Storage storage, String key, long value) {
        // The edit is applied asynchronously, as in the SharedPreferences helpers above.
        SharedPreferences.Editor editor = storage.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putStringToStorage(Storage storage, String key, String value) {
        SharedPreferences.Editor editor = storage.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBooleanToStorage(Storage storage, String key, boolean value) {
        SharedPreferences.Editor editor = storage.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean fileExists(String path) {
        // A relative path is resolved against the process working directory. The result is false
        // when nothing exists at that path.
        return new File(path).exists();
    }

    public static String appendThrowableMessage(Throwable error, StringBuilder builder) {
        // getMessage can be null, and then the text "null" is appended.
        builder.append(error.getMessage());
        return builder.toString();
    }

    public static void putPlatformConfig(SHARE_MEDIA media, Map map, SHARE_MEDIA key) {
        // The stored config wraps media, while the map entry uses key, so the two can differ.
        map.put(key, new PlatformConfig.APPIDPlatform(media));
    }

    public static boolean lowerCaseContains(String text, String part) {
        // Only text is lowercased, and with the default locale. An upper-case part never matches,
        // and in some locales "I" lowers to a dotless i.
        return text.toLowerCase(Locale.getDefault()).contains(part);
    }

    public static String appendSubstring(String value, int start, StringBuilder builder) {
        // Appends from index start to the end. A start equal to the length adds nothing, and a
        // start beyond it throws StringIndexOutOfBoundsException.
        builder.append(value.substring(start));
        return builder.toString();
    }

    public static String appendThrowable(Throwable error, StringBuilder builder) {
        // Uses toString, which includes the class name as well as the message.
        builder.append(error.toString());
        return builder.toString();
    }

    public static void appendMessageAndLogRtcDebug(Exception error, StringBuilder builder, String tag) {
        // A null message is appended as "null" before the line is logged.
        builder.append(error.getMessage());
        LogUtil.d(tag, builder.toString());
    }

    public static boolean getVeConfigBoolean(String key, boolean defaultValue) {
        // Reads the flag from VEConfigCenter's singleton, with defaultValue passed along as the
        // fallback.
        return VEConfigCenter.getInstance().getValue(key, defaultValue);
    }

    public static String appendNextCount(AtomicInteger counter, StringBuilder builder) {
        // getAndIncrement appends the old value: a counter at 4 adds "4" and is left at 5.
        // Concurrent callers get distinct numbers.
        builder.append(counter.getAndIncrement());
        return builder.toString();
    }

    public static StringBuilder newBuilderWithChar(char c) {
        // The char is appended as a character, not as its numeric code.
        return new StringBuilder().append(c);
    }

    public static void appendMessageAndLogRtcError(Exception error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        // Same as the debug variant, but logged at error level.
        LogUtil.e(tag, builder.toString());
    }

    public static void appendMessageAndLogVivo(Exception error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        // Appends the message, then passes the tag and the builder's whole contents to p_2.a.
        com.vivo.push.util.p_2.a(tag, builder.toString());
    }

    public static StringBuilder newBuilderWithString(String value) {
        return new StringBuilder().append(value);
    }

    public static void warnConcatInt(String message, int value, String tag) {
        // Logs through the imported Log class's warn level. The int is appended as decimal text.
        Log.w(tag, message + value);
    }

    public static void infoConcatHms(String message, int value, String tag) {
        HMSLog.i(tag, message + value);
    }

    public static Uri parseUri(String base, String path) {
        // No separator is added between base and path. Uri.parse does not validate its input.
        return Uri.parse(base + path);
    }

    public static void errorConcatVe(String message, int value, String tag) {
        VELogUtil.e(tag, message + value);
    }

    public static void infoConcatVe(String message, int value, String tag) {
        VELogUtil.i(tag, message + value);
    }

    public static HandlerThread startHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        // The thread is started before it is returned, so its looper is ready for handlers. The
        // caller must quit it to end the thread.
        thread.start();
        return thread;
    }

    public static RadioButton addRadioButton(Activity activity, String text, RadioGroup group) {
        // The button is added to the group before it is returned, so the group's checked-state
        // handling covers it.
        RadioButton button = new RadioButton(activity);
        button.setText(text);
        group.addView(button);
        return button;
    }

    // Applies the layout node's measure policy, density, direction and view configuration.
    public static SkippableUpdater updateLayoutNode(ComposeUiNode.Companion companion, Composer policyComposer,
            MeasurePolicy policy, Composer densityComposer, Density density, Composer directionComposer,
            LayoutDirection direction, Composer configurationComposer, ViewConfiguration configuration,
            Composer reusingComposer, Composer updaterComposer) {
        // Each setter runs only when the node is being inserted or the value has changed, so an
        // unchanged density or policy causes no node update.
        setUpdated(policyComposer, policy, companion.getSetMeasurePolicy());
        setUpdated(densityComposer, density, companion.getSetDensity());
        setUpdated(directionComposer, direction, companion.getSetLayoutDirection());
        setUpdated(configurationComposer, configuration, companion.getSetViewConfiguration());
        // Enables reusing on this composer before the updater is created from updaterComposer.
        reusingComposer.enableReusing();
        return newSkippableUpdater(updaterComposer);
    }

    public static StringBuilder newBuilderWithThree(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    public static String appendUmengUrl(String url, StringBuilder builder) {
        // Appends the URL returned by UMLogUtils.makeUrl for the given url, then returns the
        // builder's whole contents.
        builder.append(UMLogUtils.makeUrl(url));
        return builder.toString();
    }

    public static void setComponent(String packageName, String className, Intent intent) {
        intent.setComponent(new ComponentName(packageName, className));
    }

    public static StringBuilder newBuilderWithFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static PathBuilder newPathAt(float x, float y) {
        // The new builder starts its first subpath at (x, y).
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        return builder;
    }

    public static PathBuilder newPathWithLine(float x, float y, float toX, float toY) {
        PathBuilder builder = new PathBuilder();
        // The line is drawn in absolute coordinates from (x, y) to (toX, toY), and the subpath is
        // left open.
        builder.moveTo(x, y);
        builder.lineTo(toX, toY);
        return builder;
    }

    public static String appendFloatChar(StringBuilder builder, float value, char c) {
        // Float text uses Java's shortest form, for example 1.5f gives "1.5" and 2f gives "2.0".
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static FloatBuffer asNativeFloatBuffer(ByteBuffer buffer) {
        // order changes the given buffer's byte order in place. The float view shares its content
        // from the current position, with a capacity of the remaining bytes divided by four.
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static PathBuilder newPathWithRelativeLine(float x, float y, float dx, float dy) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        // The end point is (x + dx, y + dy).
        builder.lineToRelative(dx, dy);
        return builder;
    }

    public static MeasurePolicy rememberTopStartBoxPolicy(Alignment.Companion companion, boolean propagateMinConstraints,
            Composer composer, int changed, int key) {
        // Box content is aligned to the top-start corner. The remembered policy is kept as long as
        // the alignment and propagateMinConstraints stay the same.
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints, composer, changed);
        // The group opened here is left for the caller to end.
        composer.startReplaceableGroup(key);
        return policy;
    }

    public static String appendFloatString(StringBuilder builder, float value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void warnConcat(String message, String value, String tag) {
        // Logs through the imported Log class's warn level under tag.
        Log.w(tag, message + value);
    }

    public static ValueElementSequence setDpProperty(float value, ValueElementSequence sequence, String name, InspectorInfo info) {
        // Boxing as Dp gives the inspector a dp value, not a bare float.
        sequence.set(name, Dp.box_impl(value));
        return info.getProperties();
    }

    public static String appendIntChar(StringBuilder builder, int value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static ArrayList putTaskInfo(Map map, String key, InitTaskInfo info) {
        // An existing entry under key is replaced by info.
        map.put(key, info);
        return new ArrayList<>();
    }

    public static ValueElementSequence nameInspector(InspectorInfo info, String paramName, String name) {
        // The null check on info runs before its name is set.
        Intrinsics.checkNotNullParameter(info, paramName);
        info.setName(name);
        return info.getProperties();
    }

    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static ValueElementSequence setBooleanProperty(boolean value, ValueElementSequence sequence, String name, InspectorInfo info) {
        // The boolean is stored under name in the given sequence.
        sequence.set(name, value);
        return info.getProperties();
    }

    public static String appendLongChar(StringBuilder builder, long value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static HashMap mapOfOne(String key, String value) {
        // Returns a new mutable map holding exactly one entry.
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void checkThreeParameters(String value1, String name1, String value2, String name2,
            String value3, String name3) {
        // Checked in argument order, with a failure naming its paired name.
        Intrinsics.checkNotNullParameter(value1, name1);
        Intrinsics.checkNotNullParameter(value2, name2);
        Intrinsics.checkNotNullParameter(value3, name3);
    }

    public static CashierTitleConfig fromGaltaNorSettingsManager(String name) {
        SettingsManager2 manager = SettingsManager2.getInstance();
        // Here name is only the null-check message for the settings singleton.
        Intrinsics.checkNotNullExpressionValue(manager, name);
        return manager.getTitleConfig();
    }

    public static BrandPromotionConfig getBrandPromotionConfig(String name) {
        SettingsManager2 manager = SettingsManager2.getInstance();
        // Reads from the same SettingsManager2 singleton as fromGaltaNorSettingsManager.
        Intrinsics.checkNotNullExpressionValue(manager, name);
        return manager.getBrandPromotionConfig();
    }

    public static String appendLongString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The element offset places from the end (1 is the last). */
    public static <T> T getOffsetFromEnd(List<T> list, int offset) {
        // An offset of 0 or more than the size throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    // Updater.set: the node setter runs only when the value differs from the one remembered for the node.
    private static <V> void setUpdated(Composer composer, V value, Function2 setter) {
        // While inserting, the slot holds nothing yet, so the value is always stored. Otherwise it
        // is stored only when it differs from the remembered one.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            // apply queues the setter to run on the node when the composer applies its changes,
            // not immediately.
            composer.apply(value, setter);
        }
    }

    // SkippableUpdater is an inline class: Java reaches its boxing only by its compiled name.
    private static SkippableUpdater newSkippableUpdater(Composer composer) {
        try {
            // The method is looked up on every call and called statically with a null receiver. An
            // InvocationTargetException passes on unchanged, still wrapping its cause.
            return (SkippableUpdater) SkippableUpdater.class.getMethod("box-impl", Composer.class).invoke(null, composer);
        } catch (ReflectiveOperationException error) {
            throw rethrowUnchecked(error);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic casts are erased, so the throwable leaves unchanged and unchecked. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

    // A radio option with the given text, added to its group.
    public static RadioButton createRadioButton(Activity activity, String text, RadioGroup group) {
        RadioButton button = new RadioButton(activity);
        button.setText(text);
        group.addView(button);
        return button;
    }

    /** Each value must not be null; a null one throws, naming its key (the report task's four fields). */
    public static void checkFourPairs(Object v1, String k1, Object v2, String k2, Object v3, String k3, Object v4, String k4) {
        Object[] values = {v1, v2, v3, v4};
        String[] keys = {k1, k2, k3, k4};
        // Values are checked in order, so only the first null is reported even if several are
        // null.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                throw new NullPointerException("Parameter specified as non-null is null: " + keys[i]);
            }
        }
    }

    /** The task that reports one interface outcome (method, code, message, extra) as a tracking event. */
    public static pay.report.ErrorReportTask createReportTask(String method, String code, String msg, String ext, String name) {
        // The four strings are passed to the constructor in the order method, code, message,
        // extra.
        return new pay.report.ErrorReportTask(method, code, msg, ext);
    }

    /** Sends the intent straight to one screen of another app. */
    public static void setIntentComponent(String packageName, String className, Intent intent) {
        // Both names are needed: the package selects the app and className the full class name of
        // the component within it.
        intent.setComponent(new ComponentName(packageName, className));
    }
}
