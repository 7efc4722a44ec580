// Stand-in for a crash SDK callback type the app can register; the plain crash stand-in never calls it.
package com.bytedance.crash;

public interface CrashInfoCallback {
}
