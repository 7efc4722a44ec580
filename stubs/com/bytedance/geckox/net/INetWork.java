// Stand-in for the resource-update SDK's network stack type: what a config carries to reach the update server (none is reached here).
package com.bytedance.geckox.net;

public interface INetWork {
}
