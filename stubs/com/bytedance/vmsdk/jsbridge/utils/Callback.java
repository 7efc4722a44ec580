// Stand-in for the maker's JS engine bridge callback: hands a result back to the calling script
// (no JS engine here).
package com.bytedance.vmsdk.jsbridge.utils;

public interface Callback {
    void invoke(Object... args);
}
