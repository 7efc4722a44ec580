/*
 * Enumerates three kinds of link source: app link, deep link and clipboard.
 */
package com.bytedance.ug.sdk.deeplink.resolver;

public enum ResolverType {
    TYPE_APP_LINK, TYPE_DEEP_LINK, TYPE_CLIPBOARD
}
