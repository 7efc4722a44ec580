// Stand-in for the crash SDK's file reader used by the ANR file observer.
package com.bytedance.crash;

public interface IFileContentGetter {
    String get(String dir, String fileName);
}
