/*
 * A static logging facade that sends each call to one replaceable ILogger kept in a static field
 * and swapped through setLoggerImpl. The default implementation writes nothing, so messages are
 * dropped until another one is installed. Each forwarding method copies the field to a local and
 * skips the call when it is null.
 */
package com.bytedance.apm6.util.log;

import com.bytedance.apm6.util.ApmBaseContext;

public class Logger {

    // Writes nothing; only the debug flag is queried.
    public static class DefaultLogger implements ILogger {
        @Override
        public void d(String tag, String msg) {
            ApmBaseContext.isDebugMode();
        }

        @Override
        public void e(String tag, String msg) {
            ApmBaseContext.isDebugMode();
        }

        @Override
        public void i(String tag, String msg) {
            ApmBaseContext.isDebugMode();
        }

        @Override
        public void v(String tag, String msg) {
            ApmBaseContext.isDebugMode();
        }

        @Override
        public void w(String tag, String msg) {
            ApmBaseContext.isDebugMode();
        }

        @Override
        public void wtf(String tag, String msg) {
            ApmBaseContext.isDebugMode();
        }

        @Override
        public void e(String tag, String msg, Throwable throwable) {
            ApmBaseContext.isDebugMode();
        }

        @Override
        public void w(String tag, String msg, Throwable throwable) {
            ApmBaseContext.isDebugMode();
        }

        @Override
        public void wtf(String tag, String msg, Throwable throwable) {
            ApmBaseContext.isDebugMode();
        }
    }

    /**
     * Starts as a DefaultLogger, so calls made before setLoggerImpl reach a no-op rather than
     * null.
     */
    private static ILogger sApmLogImp = new DefaultLogger();

    /**
     * The private constructor blocks instances; the class is used only through its static methods.
     */
    private Logger() {
    }

    public static void d(String tag, String msg) {
        // With a local copy, the null check and the call use the same reference even if
        // setLoggerImpl changes the field in between.
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.i(tag, msg);
        }
    }

    /**
     * Null is accepted: every forwarding method then skips its call, which silences logging
     * entirely.
     */
    public static void setLoggerImpl(ILogger loggerImp) {
        sApmLogImp = loggerImp;
    }

    public static void v(String tag, String msg) {
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.w(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.e(tag, msg);
        }
    }


    /**
     * The throwable is passed to the implementation unchanged, with no null check of its own.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.e(tag, msg, throwable);
        }
    }

    public static void w(String tag, String msg, Throwable throwable) {
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.w(tag, msg, throwable);
        }
    }

    public static void wtf(String tag, String msg, Throwable throwable) {
        ILogger logger = sApmLogImp;
        if (logger != null) {
            logger.e(tag, msg, throwable);
        }
    }

}
