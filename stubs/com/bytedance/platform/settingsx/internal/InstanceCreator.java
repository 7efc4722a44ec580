// Stand-in for the settings library's factory interface: makes the instance for a setting's type.
package com.bytedance.platform.settingsx.internal;

public interface InstanceCreator {
    Object create(Class type);
}
