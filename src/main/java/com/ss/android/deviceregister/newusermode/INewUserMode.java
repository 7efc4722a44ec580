/*
 * Contract for switching new-user and auto mode and passing custom params, with done closing a
 * batch of changes.
 */
package com.ss.android.deviceregister.newusermode;

import java.util.Map;

public interface INewUserMode {

    void addCustomParam(String name, String value);

    void clearCache();

    void done();

    String getCustomParam(String key, String default_value);

    boolean isAutoMode();

    boolean isNewUserMode();

    void mapCustomParams(Map<String, String> maps);

    void setAutoMode(boolean mode);

    void setNewUserMode(boolean mode);
}
