/*
 * Adapts a Keva repository to the SharedPreferences interface, so code written against
 * SharedPreferences reads and writes Keva storage. The constructor first sets the Keva context
 * once through a double-checked flag, then opens the named repo, using repo mode 1 for
 * MODE_MULTI_PROCESS and 0 otherwise. Reads delegate straight to Keva. The editor passes each put,
 * remove and clear to the repo at once, so commit and apply have nothing left to do. Change
 * listeners are wrapped in Keva listeners and tracked in a weak map so they can be unregistered
 * later.
 */
package com.bytedance.mpaas.keva;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.bytedance.keva.Keva;
import com.bytedance.keva.KevaBuilder;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class KevaSharedPreferences implements SharedPreferences {
    /**
     * Set once in the constructor; every editor returned by edit works on this same repo.
     */
    public Keva mKeva;
    /**
     * Maps each caller's listener to its Keva wrapper so unregister can find the wrapper; weak
     * keys let an otherwise unreferenced listener drop out. Registering the same listener twice
     * replaces the mapping while the first wrapper stays registered with Keva.
     */
    private final WeakHashMap<OnSharedPreferenceChangeListener, Keva.OnChangeListener> mListeners = new WeakHashMap<>();

    public KevaSharedPreferences(Context context, String name, int mode) {
        init(context);

        // multi-process preferences use Keva repo mode 1, everything else mode 0
        if (mode == Context.MODE_MULTI_PROCESS) {
            mKeva = Keva.getRepo(name, 1);
        } else {
            mKeva = Keva.getRepo(name, 0);
        }
    }

    /**
     * Volatile so the unlocked first check in init sees the write made inside the lock.
     */
    private static volatile boolean inited = false;

    private static void init(Context context) {
        if (!inited) {
            synchronized (KevaSharedPreferences.class) {
                // Checked again under the lock because another thread may have finished init
                // between the first check and acquiring the lock.
                if (inited) {
                    return;
                }

                KevaBuilder builder = KevaBuilder.getInstance();
                // Any non-Application context is swapped for its application context, so the
                // shared builder does not hold an Activity.
                if (context instanceof Application) {
                    builder.setContext(context);
                } else {
                    builder.setContext(context.getApplicationContext());
                }
                // Set only after setContext, so no thread can skip init before the context is in
                // place.
                inited = true;
            }
        }
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, ?> map = mKeva.getAll();
        return map;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        // When Keva yields null but a default was given, the default is returned; e.g.
        // getString("k", "x") gives "x". With a null default, Keva's result passes through
        // unchanged.
        String v = mKeva.getString(key, defValue);
        if (v == null && defValue != null) {
            return defValue;
        } else {
            return v;
        }
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Set<String> set = mKeva.getStringSet(key, defValues);
        return set;
    }

    @Override
    public int getInt(String key, int defValue) {
        int i = mKeva.getInt(key, defValue);
        return i;
    }

    @Override
    public long getLong(String key, long defValue) {
        long l = mKeva.getLong(key, defValue);
        return l;
    }

    @Override
    public float getFloat(String key, float defValue) {
        float f = mKeva.getFloat(key, defValue);
        return f;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        boolean b = mKeva.getBoolean(key, defValue);
        return b;
    }

    @Override
    public boolean contains(String key) {
        boolean contains = mKeva.contains(key);
        return contains;
    }

    @Override
    public Editor edit() {
        // Each call makes a new editor on the shared repo; its changes are not batched or isolated
        // from other editors.
        return new KevaEditor(mKeva);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(
            final OnSharedPreferenceChangeListener listener) {
        // Locking on this keeps the Keva registration and the map update together, matching
        // unregister.
        synchronized (this) {
            Keva.OnChangeListener changeListener =
                    new Keva.OnChangeListener() {
                        @Override
                        public void onChanged(Keva keva, String s) {
                            // The changed key from Keva is passed through as the preference key,
                            // and this adapter, not the Keva repo, is reported as the source.
                            listener.onSharedPreferenceChanged(
                                    KevaSharedPreferences.this, s);
                        }
                    };
            mKeva.registerChangeListener(changeListener);
            mListeners.put(listener, changeListener);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            // For a listener that was never registered or was already removed, remove returns null
            // and that null is passed on to unRegisterChangeListener.
            Keva.OnChangeListener changeListener = mListeners.remove(listener);
            mKeva.unRegisterChangeListener(changeListener);
        }
    }

    public static class KevaEditor implements SharedPreferences.Editor {
        public final Keva mKeva;

        public KevaEditor(Keva keva) {
            mKeva = keva;
        }

        @Override
        public SharedPreferences.Editor putString(String key, @Nullable String value) {
            mKeva.storeString(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
            mKeva.storeStringSet(key, values);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            mKeva.storeInt(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            mKeva.storeLong(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            mKeva.storeFloat(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            mKeva.storeBoolean(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            mKeva.erase(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            mKeva.clear();
            return this;
        }

        /**
         * Returns true regardless, since each change was already handed to Keva when its put,
         * remove or clear method ran.
         */
        @Override
        public boolean commit() {
            // do nothing
            return true;
        }

        /**
         * No pending changes exist to write, for the same reason as commit.
         */
        @Override
        public void apply() {
            // do nothing
        }
    }
}
