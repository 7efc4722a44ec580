// Stand-in for the push SDK's local settings marker: settings the app itself writes.
package com.bytedance.push.settings;

public interface ILocalSettings {
}
