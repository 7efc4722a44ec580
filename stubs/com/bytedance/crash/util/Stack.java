// Stand-in for the crash SDK's stack printer.
package com.bytedance.crash.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Stack {
    public static String getExceptionStack(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
