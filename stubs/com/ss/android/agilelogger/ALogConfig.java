// Stand-in for the agile logger's configuration: the context and the directory the log files go to.
package com.ss.android.agilelogger;

import android.content.Context;

public class ALogConfig {
    private final Context context;
    private final String logDirPath;

    public ALogConfig(Context context, String logDirPath) {
        this.context = context;
        this.logDirPath = logDirPath;
    }

    public Context getContext() {
        return context;
    }

    public String getLogDirPath() {
        return logDirPath;
    }
}
