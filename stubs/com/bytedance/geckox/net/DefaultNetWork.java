// Stand-in for the resource-update SDK's built-in network stack: the one a config gets when the host names none.
package com.bytedance.geckox.net;

public class DefaultNetWork implements INetWork {
}
