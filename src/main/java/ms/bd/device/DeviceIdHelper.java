/*
 * Obtains a device identifier by choosing a strategy from the upper-cased Build.MANUFACTURER,
 * compared against strings produced by StringDecoder.decode. fetchId either reads the value
 * synchronously or starts a FetchTask2 thread, then passes whatever it has to callback. A
 * synchronous read uses a content provider query, a provider call or ShellIdReader. The background
 * task reports through that same callback, so a caller can receive null first and an identifier
 * later. System properties are read reflectively through invokeHooked, which lets HeliosApiHook
 * intercept the call, and they feed the two property checks that also steer the choice.
 */
package ms.bd.device;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class DeviceIdHelper {
    /**
     * Receives each result; when it is null, results are dropped.
     */
    public final IdCallback callback;

    public DeviceIdHelper(IdCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks HeliosApiHook.preInvoke first, passing the receiver and argument array together. An
     * intercepting hook supplies the return value and the real call is skipped; otherwise
     * Method.invoke runs and its exceptions propagate to the caller.
     */
    public static Object invokeHooked(Method method, Object receiver, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Result hookResult = new HeliosApiHook().preInvoke(110000, "", "", method, new Object[]{receiver, args}, "", new ExtraInfo(true, ""));
        if (hookResult.isIntercept()) {
            return hookResult.getReturnValue();
        } else {
            return method.invoke(receiver, args);
        }
    }

    public void fetchId(Context context) {
        // Stays null unless a synchronous branch succeeds; caught failures leave it null, and it
        // is also null whenever the work moves to a background thread.
        String result = null;
        label98:
        {
            // When the manufacturer matches any of these first four strings, the identifier is
            // fetched only in the background by FetchTask2.
            if (!((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this)) && !((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this)) && !((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this)) && !((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this))) {
                if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this))) {
                    ProviderQuery providerQuery = new ProviderQuery(context);
                    try {
                        // The lookup's result is discarded and a missing package is ignored; the
                        // query below runs either way.
                        context.getPackageManager().getPackageInfo((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), 0);
                    } catch (Exception e) {
                    }

                    Uri uri = Uri.parse((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
                    ContentResolver resolver = providerQuery.context.getContentResolver();
                    Cursor cursor = null;
                    try {
                        // Any throwable from querying or reading leaves result null, and the
                        // finally block closes the cursor in both cases.
                        cursor = ProviderQuery.query(resolver, uri, null, null, new String[]{(String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})}, null);
                        result = providerQuery.readValue(cursor);
                    } catch (Throwable e) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                    }
                    break label98;
                }

                if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this))) {
                    Uri uri = Uri.parse((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));

                    try {
                        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                        // acquireContentProviderClient returns null when no provider matches, so
                        // this line then throws; the catch below turns that into a null result.
                        Bundle bundle = client.call((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), null, null);
                        client.close();
                        // A status int of 0 selects the string. A missing key yields the default
                        // -1, so the string is taken only on an explicit 0; the other branch's
                        // read is discarded.
                        if (bundle.getInt((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), -1) == 0) {
                            result = bundle.getString((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
                        } else {
                            bundle.getString((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
                        }

                        break label98;
                    } catch (Exception e) {
                    }

                    // Reached only when the provider call threw.
                    result = null;
                    break label98;
                }

                // If the manufacturer equals either of these two strings, this block is skipped
                // and FetchTask2 is started instead.
                if (!((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this)) && !((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this))) {
                    if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this))) {
                        Uri uri = Uri.parse((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
                        ContentResolver resolver = context.getContentResolver();
                        Object[] queryArgs = new Object[]{uri, null, null, null, null};
                        // Lets HeliosApiHook replace the query (id 240004). An intercepted call
                        // uses the hook's cursor, which may be null and is then skipped.
                        Result hookResult = (new HeliosApiHook()).preInvoke(240004, "", "", resolver, queryArgs, "", new ExtraInfo(false, ""));
                        Cursor cursor = hookResult.isIntercept() ? (Cursor) hookResult.getReturnValue() : resolver.query(uri, null, null, null, null);

                        if (cursor != null) {
                            try {
                                // Only the first row is read; an empty cursor leaves result null.
                                if (cursor.moveToNext()) {
                                    result = cursor.getString(cursor.getColumnIndex((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})));
                                }
                            } catch (Throwable e) {
                                try {
                                    // If this decode call itself throws, the cursor is closed
                                    // before that error is rethrown; otherwise the read failure
                                    // just yields null.
                                    StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
                                } catch (Throwable decodeError) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable closeError) {
                                    }
                                    throw decodeError;
                                }
                                result = null;
                            }
                            try {
                                cursor.close();
                            } catch (Throwable e) {
                            }
                        }
                        break label98;
                    }

                    // Two further manufacturers are read synchronously through ShellIdReader; a
                    // last group, or either property check, starts FetchTask2.
                    if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this))) {
                        result = (new ShellIdReader(context)).readId();
                    } else if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this))) {
                        result = (new ShellIdReader(context)).readId();
                    } else if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this)) || ((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this)) || ((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this)) || this.hasMatchingProperty() || ((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer(this)) || this.hasNonMatchingProperty()) {
                        (new Thread(new FetchTask2(this, context))).start();
                    }
                    break label98;
                }

                (new Thread(new FetchTask2(this, context))).start();
            } else {
                (new Thread(new FetchTask2(this, context))).start();
            }
        }

        // Runs on the calling thread. When a FetchTask2 thread was started, result is still null
        // here, and the task may call this same callback again later from its own thread.
        IdCallback currentCallback = this.callback;
        if (currentCallback != null) {
            currentCallback.onIdResult(result);
        }

    }

    /**
     * The helper argument is only null-checked. toUpperCase uses the default locale.
     */
    public static String manufacturer(DeviceIdHelper helper) {
        Objects.requireNonNull(helper);
        return Build.MANUFACTURER.toUpperCase();
    }

    /**
     * Returns null for a null key and whenever the reflective lookup or the invoked getter fails.
     */
    public final String loadSystemProperty(String key) {
        if (null == key) {
            return null;
        } else {
            String value = null;

            try {
                // Looks up a class and its two-String method by reflection, then calls it through
                // invokeHooked. The Class object is passed as the receiver, which Method.invoke
                // ignores when the method is static.
                Class propertiesClass = Class.forName((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
                Method getter = propertiesClass.getMethod((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), String.class, String.class);
                Object[] getterArgs = new Object[]{key, (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})};
                value = (String) invokeHooked(getter, propertiesClass, getterArgs);
            } catch (Exception e) {
            }

            return value;
        }
    }

    /**
     * True only for a non-empty property that equals the decoded string, ignoring case.
     * hasNonMatchingProperty covers the non-empty unequal case, so both are false when the
     * property is empty or unreadable.
     */
    public boolean hasMatchingProperty() {
        String value = loadSystemProperty((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
        return !TextUtils.isEmpty(value) && value.equalsIgnoreCase((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
    }

    public boolean hasNonMatchingProperty() {
        String value = loadSystemProperty((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
    }

    /**
     * Implementations may be called on a background thread, since FetchTask2 passes this callback
     * to the fetchers it runs on its own thread.
     */
    public interface IdCallback {
        /**
         * @param id the device ID, which could be null
         */
        void onIdResult(String id);
    }
}
