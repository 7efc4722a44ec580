// Stand-in for the resource-update SDK's cache-cleaning settings: the host hands one to the config builder; no cache cleaner runs here.
package com.bytedance.geckox.clean.cache;

public class CacheConfig {
}
