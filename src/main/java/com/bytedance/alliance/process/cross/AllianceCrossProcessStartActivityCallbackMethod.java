/*
 * Receives, in the push process, the outcome of a start-activity request that the main process
 * carried out. It forwards the uuid, success flag and message to the activity wakeup service,
 * which matches the uuid to a pending callback. Calls that arrive in any other process, or with
 * null args, are dropped.
 */
package com.bytedance.alliance.process.cross;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.process.cross.IMethodObserver;
import com.ss.android.message.util.ToolUtils;

import java.util.List;

public class AllianceCrossProcessStartActivityCallbackMethod implements IMethodObserver {

    private final String TAG = "AllianceCrossProcessStartActivityCallbackMethod";

    public static final String METHOD_NAME = "startActivityCallback";
    private Context mContext;
    private ProcessEnum mCurProcess;

    public AllianceCrossProcessStartActivityCallbackMethod(Context context) {
        mContext = context;
        mCurProcess = ToolUtils.getCurProcess(mContext);
    }

    @Override
    public void onMethodCall(ProcessEnum fromProcess, List args) {
        // The list must hold at least three String entries in the order uuid, flag, message, as
        // the main-process start method builds it. Fewer entries throw IndexOutOfBoundsException,
        // and non-String entries throw ClassCastException.
        if (args != null && mCurProcess == ProcessEnum.PUSH) {
            LoggerHelper.d(TAG, "start activity callback on  push process");
            // uuid
            String uuid = (String) args.get(0);
            // result flag, 1:success, otherwise failure
            String isError = (String) args.get(1);
            // msg
            String msg = (String) args.get(2);

            // Only the exact string "1" counts as success; "0", null or any other text is passed
            // on as false.
            AllianceSupport.getSupport().getActivityWakeupService().onActivityStartResult(uuid, TextUtils.equals(isError, "1"), msg);
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
