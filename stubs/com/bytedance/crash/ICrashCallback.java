// Stand-in for the crash SDK's crash callback: told the crash type, the stack dump and the crashing thread.
package com.bytedance.crash;

public interface ICrashCallback {
    void onCrash(CrashType type, String dump, Thread thread);
}
