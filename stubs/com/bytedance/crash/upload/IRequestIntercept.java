// Stand-in for the crash SDK's upload-request interceptor the app may hand in.
package com.bytedance.crash.upload;

public interface IRequestIntercept {
}
