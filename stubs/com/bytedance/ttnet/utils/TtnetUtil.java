// Stand-in for the maker's network utility: stack trace text of a throwable.
package com.bytedance.ttnet.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TtnetUtil {
    public static String outputThrowableStackTrace(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        tr.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
