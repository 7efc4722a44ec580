/*
 * Keeps registries of crash listeners: four ListMaps keyed by CrashType for ICrashCallback,
 * CrashCallbackEx (regular and on-drop) and CrashInfoCallback, plus plain lists for OOM, hprof and
 * ANR listeners. Callers register through the add methods and detach some through the remove
 * methods, and crash handling fetches the listeners for one type through the getters. Registering
 * with CrashType.ALL is expanded into four concrete types, so ALL itself is never stored as a key.
 * Only the ICrashCallback map is guarded by a lock on itself; the three plain lists rely on
 * CopyOnWriteArrayList for concurrent add, remove and iteration.
 */
package com.bytedance.crash.runtime;

import androidx.annotation.NonNull;

import com.bytedance.crash.CrashCallbackEx;
import com.bytedance.crash.CrashInfoCallback;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.IANRCallback;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.IOOMCallback;
import com.bytedance.crash.util.ListMap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackCenter {
    /**
     * Every read and write of this map happens inside synchronized (sCrashCallbacks), so any new
     * accessor should take the same lock.
     */
    private final ListMap<CrashType, ICrashCallback> sCrashCallbacks = new ListMap<>();
    private final ListMap<CrashType, CrashCallbackEx> sCrashCallbacksEx = new ListMap<>();
    private final ListMap<CrashType, CrashInfoCallback> sCrashInfoCallbacks = new ListMap<>();
    private final ListMap<CrashType, CrashCallbackEx> sCrashCallbacksOnDrop = new ListMap<>();
    /**
     * Despite the Map suffix this is a list, and it keeps duplicates: adding the same callback
     * twice makes it appear twice.
     */
    private final List<IOOMCallback> sOOMCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<IOOMCallback> sHprofCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<IANRCallback> sANRCallbacks = new CopyOnWriteArrayList<>();

    /**
     * No matching remove method exists here, so an ANR callback stays registered once it is added.
     */
    public void addANRCallback(final IANRCallback callback) {
        sANRCallbacks.add(callback);
    }

    public void addCrashCallback(final ICrashCallback callback, final CrashType type) {
        synchronized (sCrashCallbacks) {
            if (type == CrashType.ALL) {
                // ALL becomes NATIVE, ANR, JAVA and LAUNCH. A new CrashType is only covered by ALL
                // once it is added to this array and to the three like it below.
                sCrashCallbacks.addMulti(callback, new CrashType[]{CrashType.NATIVE, CrashType.ANR, CrashType.JAVA, CrashType.LAUNCH});
            } else {
                sCrashCallbacks.add(type, callback);
            }
        }
    }

    public void addCrashCallbackEx(final CrashCallbackEx callback, final CrashType type) {
        if (type == CrashType.ALL) {
            sCrashCallbacksEx.addMulti(callback, new CrashType[]{CrashType.NATIVE, CrashType.ANR, CrashType.JAVA, CrashType.LAUNCH});
        } else {
            sCrashCallbacksEx.add(type, callback);
        }
    }

    public void addCrashCallbackOnDrop(final CrashCallbackEx callback, final CrashType type) {
        if (type == CrashType.ALL) {
            sCrashCallbacksOnDrop.addMulti(callback, new CrashType[]{CrashType.NATIVE, CrashType.ANR, CrashType.JAVA, CrashType.LAUNCH});
        } else {
            sCrashCallbacksOnDrop.add(type, callback);
        }
    }

    public void addCrashInfoCallback(final CrashInfoCallback callback, final CrashType type) {
        if (type == CrashType.ALL) {
            sCrashInfoCallbacks.addMulti(callback, new CrashType[]{CrashType.NATIVE, CrashType.ANR, CrashType.JAVA, CrashType.LAUNCH});
        } else {
            sCrashInfoCallbacks.add(type, callback);
        }
    }


    public void addHprofCallback(final IOOMCallback callback) {
        sHprofCrashCallbackMap.add(callback);
    }

    public void addOOMCallback(final IOOMCallback callback) {
        sOOMCrashCallbackMap.add(callback);
    }

    @NonNull
    public List<IANRCallback> getANRCallback() {
        // Returns the live list rather than a copy. Iterating it walks the snapshot taken when the
        // iteration starts, so callbacks added during a dispatch are not seen by that pass.
        return sANRCallbacks;
    }

    @NonNull
    public List<ICrashCallback> getANRCrashCallbackMap() {
        synchronized (sCrashCallbacks) {
            // The lock covers only the lookup. The caller iterates the returned list after the
            // lock has been released.
            return sCrashCallbacks.getList(CrashType.ANR);
        }
    }

    @NonNull
    public List<CrashCallbackEx> getCrashCallbackEx(final CrashType type) {
        // Asking for ALL finds no entry stored under that key, because every add method expands
        // ALL into the concrete types.
        return sCrashCallbacksEx.getList(type);
    }

    @NonNull
    public List<CrashCallbackEx> getCrashCallbackOnDrop(final CrashType type) {
        return sCrashCallbacksOnDrop.getList(type);
    }

    @NonNull
    public List<CrashInfoCallback> getCrashInfoCallback(final CrashType type) {
        return sCrashInfoCallbacks.getList(type);
    }

    // 获取Heprof文件回调
    @NonNull
    public List<IOOMCallback> getHprofCallbackMap() {
        return sHprofCrashCallbackMap;
    }

    @NonNull
    public List<ICrashCallback> getJavaCrashCallbackMap() {
        synchronized (sCrashCallbacks) {
            return sCrashCallbacks.getList(CrashType.JAVA);
        }
    }

    @NonNull
    public List<ICrashCallback> getLaunchCrashCallbackMap() {
        synchronized (sCrashCallbacks) {
            return sCrashCallbacks.getList(CrashType.LAUNCH);
        }
    }

    @NonNull
    public List<ICrashCallback> getNativeCrashCallbackMap() {
        synchronized (sCrashCallbacks) {
            return sCrashCallbacks.getList(CrashType.NATIVE);
        }
    }

    @NonNull
    public List<IOOMCallback> getOOMCallbackMap() {
        return sOOMCrashCallbackMap;
    }

    public void removeCrashCallback(final ICrashCallback callback, final CrashType type) {
        synchronized (sCrashCallbacks) {
            if (type == CrashType.ALL) {
                // ALL is handed to removeAll instead of the four-type array that the add path
                // uses.
                sCrashCallbacks.removeAll(callback);
            } else {
                sCrashCallbacks.removeInList(type, callback);
            }
        }
    }

    public void removeCrashInfoCallback(final CrashInfoCallback callback, final CrashType type) {
        if (type == CrashType.ALL) {
            sCrashInfoCallbacks.removeAll(callback);
        } else {
            sCrashInfoCallbacks.removeInList(type, callback);
        }
    }

    public void removeHprofCallback(final IOOMCallback callback) {
        // CopyOnWriteArrayList.remove matches by equals and drops only the first match. A callback
        // that is not registered is ignored.
        sHprofCrashCallbackMap.remove(callback);
    }

    public void removeOOMCallback(final IOOMCallback callback) {
        sOOMCrashCallbackMap.remove(callback);
    }
}
