/*
 * A stateless task, shared through one static instance, that logs under the tag ByteCastSinkImpl a
 * fixed label followed by the text CrashUtil.getFds() returns when run.
 */
package app.cast.sink.impl;

import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.common.performance.CrashUtil;

import app.util.text.TextHelper;

public final class LogFdsTask implements Runnable {
    public static final LogFdsTask instance = new LogFdsTask();

    @Override
    public final void run() {
        Logger.i("ByteCastSinkImpl", TextHelper.newBuilderWithString("Current process fds info:").append(CrashUtil.getFds()).toString());
    }
}
