/*
 * Handles a cross-process call named by METHOD_NAME. In the main process, every incoming call logs
 * the sender's process suffix and runs ActivityWakeUpHelper's init with the stored context,
 * whatever its arguments are. In any other process the call does nothing. The current process is
 * looked up once in the constructor, so behaviour depends on the process that built the instance.
 */
package com.bytedance.alliance.process.cross;

import android.content.Context;

import com.bytedance.alliance.helper.ActivityWakeUpHelper;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.process.cross.IMethodObserver;
import com.ss.android.message.util.ToolUtils;

import app.util.text.TextHelper;

import java.util.List;

public class AllianceCrossProcessHookStartActivityMethod implements IMethodObserver {

    private final String TAG = "AllianceCrossProcessHookStartActivityMethod";

    public static final String METHOD_NAME = "hookStartActivity";
    private Context mContext;
    private ProcessEnum mCurProcess;

    public AllianceCrossProcessHookStartActivityMethod(Context context) {
        mContext = context;
        mCurProcess = ToolUtils.getCurProcess(mContext);
    }

    @Override
    public void onMethodCall(ProcessEnum fromProcess, List args) {
        // args is never read here, so a null or empty list is accepted; only the receiving process
        // decides whether init runs.
        if (mCurProcess == ProcessEnum.MAIN) {
            //if app hook startActivity, init ActivityWakeUpHelper
            LoggerHelper.d(TAG, TextHelper.newBuilderWithString("hookStartActivity called from ")
                    .append(fromProcess.processSuffix)
                    .append(" process , try init ActivityWakeUpHelper").toString());
            ActivityWakeUpHelper.getInstance().init(mContext, true);
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
