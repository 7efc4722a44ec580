// Stand-in for the crash SDK's default log-upload strategy.
package com.bytedance.crash.alog;

public class DefaultAlogUploadStrategy implements IAlogUploadStrategy {
}
