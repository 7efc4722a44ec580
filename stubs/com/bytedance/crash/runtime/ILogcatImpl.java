// Stand-in for the crash SDK's logcat source the app may hand in.
package com.bytedance.crash.runtime;

public interface ILogcatImpl {
}
