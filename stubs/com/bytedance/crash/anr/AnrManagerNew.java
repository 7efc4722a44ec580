// Stand-in for the crash SDK's ANR signal-file check: no native signal files here.
package com.bytedance.crash.anr;

public final class AnrManagerNew {
    public static void checkSignalFileExist() {
    }
}
