// Stand-in for the crash SDK's upload permission check the app may hand in.
package com.bytedance.crash.upload;

public interface IRequestPermission {
}
