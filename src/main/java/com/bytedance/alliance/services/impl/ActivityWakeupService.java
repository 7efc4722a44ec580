/*
 * Lets callers request an activity start and keeps each callback, keyed by a generated uuid, until
 * a result arrives. The constructor registers cross-process observers according to the process:
 * the main process gets the start and hook handlers, the push process gets the result handler, and
 * other processes register none. startActivity sends the uuid and URI to the main process. The
 * reply comes back through the callback observer into onActivityStartResult, which runs the stored
 * callback and removes it.
 */
package com.bytedance.alliance.services.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.interfaze.IStartActivityCallback;
import com.bytedance.alliance.process.cross.AllianceCrossProcessHookStartActivityMethod;
import com.bytedance.alliance.process.cross.AllianceCrossProcessStartActivityCallbackMethod;
import com.bytedance.alliance.process.cross.AllianceCrossProcessStartActivityMethod;
import com.bytedance.alliance.services.interfaze.IActivityWakeupService;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.process.cross.CrossProcessHelper;
import com.ss.android.message.util.ToolUtils;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityWakeupService implements IActivityWakeupService {

    private final String TAG = "ActivityWakeupService";

    private Context mContext;
    /**
     * Pending callbacks keyed by uuid string; putIfAbsent on this ConcurrentHashMap claims each
     * key atomically.
     */
    private ConcurrentHashMap<String, IStartActivityCallback> mIStartActivityCallbackMap;
    private ProcessEnum mCurProcess;

    public ActivityWakeupService(Context context) {
        mContext = context;
        mIStartActivityCallbackMap = new ConcurrentHashMap<>();
        mCurProcess = ToolUtils.getCurProcess(mContext);
        LoggerHelper.d(TAG, TextHelper.newBuilderWithString("ActivityWakeupService init on ")
                .append(mCurProcess.processSuffix).append(" process")
                .toString());
        if (mCurProcess == ProcessEnum.MAIN) {
            //support start activity cross process
            CrossProcessHelper.getInstance().registerMethodObserver(new AllianceCrossProcessStartActivityMethod(mContext));
            //listen hook startActivity, init ActivityWakeUpHelper
            CrossProcessHelper.getInstance().registerMethodObserver(new AllianceCrossProcessHookStartActivityMethod(mContext));
        } else if (mCurProcess == ProcessEnum.PUSH){
            //listen start activity callback from main process
            CrossProcessHelper.getInstance().registerMethodObserver(new AllianceCrossProcessStartActivityCallbackMethod(mContext));
        }
    }

    @Override
    public void onActivityStartResult(String uuid, boolean isSuccess, String msg) {
        // A uuid with no stored entry, for example one that was already answered, is ignored. The
        // entry is removed only after the callback returns, so a callback that throws leaves it in
        // place.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        IStartActivityCallback iStartActivityCallback = mIStartActivityCallbackMap.get(uuid);
        if (iStartActivityCallback == null) {
            return;
        }

        iStartActivityCallback.onActivityStartResult(isSuccess, msg);
        mIStartActivityCallbackMap.remove(uuid);
    }

    @Override
    public void startActivity(String uri, IStartActivityCallback iStartActivityCallback) {
        // With no callback to report to, nothing is stored or sent.
        if (iStartActivityCallback == null) {
            return;
        }

        if (TextUtils.isEmpty(uri)) {
            iStartActivityCallback.onActivityStartResult(false, "uri is empty");
            return;
        }

        // The uuid is the current time in milliseconds, advanced past any key already in use so a
        // second request in the same millisecond keeps its own entry.
        long id = ToolUtils.currentTimeMillis();
        // Example: at time 5000, with keys "5000" and "5001" already held, the loop settles on
        // "5002".
        while (mIStartActivityCallbackMap.putIfAbsent(String.valueOf(id), iStartActivityCallback) != null) {
            id++;
        }
        String uuid = String.valueOf(id);
        List args = new ArrayList();
        args.add(uuid);
        args.add(uri);
        // The literal "startActivity" matches AllianceCrossProcessStartActivityMethod.METHOD_NAME,
        // which the main process registers.
        CrossProcessHelper.getInstance().callMethod(ProcessEnum.MAIN, "startActivity", args);
    }
}
