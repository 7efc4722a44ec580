// Stand-in for the init-task SDK's start periods: where in Application.attachBaseContext/onCreate a task runs.
package com.bytedance.lego.init.model;

public enum InitPeriod {
    /** In attachBaseContext. */
    APP_ATTACHBASE2SUPER,
    /** In onCreate, before the super call. */
    APP_ONCREATE2SUPER,
    /** At the end of onCreate. */
    APP_SUPER2ONCREATEEND
}
