// Stand-in for the xbridge SDK's marker of a method that keeps state between calls (a new instance per container).
package com.bytedance.sdk.xbridge.cn.protocol;

public interface StatefulMethod {
}
