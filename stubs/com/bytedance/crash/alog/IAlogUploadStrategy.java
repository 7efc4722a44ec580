// Stand-in for the crash SDK's log-upload strategy the app may hand in.
package com.bytedance.crash.alog;

public interface IAlogUploadStrategy {
}
