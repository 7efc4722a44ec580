/*
 * Collects the base names of the native modules and derives each module's file name in the
 * lib<name>.so form, so NPTH_NAME "npth" yields NPTH_FILE_NAME "libnpth.so".
 */
package com.bytedance.crash.constants;

public class SoName {

    public static final String NPTH_DUMPER_NAME = "npth_dumper";

    public static final String NPTH_NAME = "npth";

    public static final String NPTH_LOGCAT_NAME = "npth_logcat";

    public static final String NPTH_WRAPPER_NAME = "npth_wrapper";

    public static final String NPTH_DUMPER_FILE_NAME = "lib" + NPTH_DUMPER_NAME + ".so";

    public static final String NPTH_FILE_NAME = "lib" + NPTH_NAME + ".so";

    public static final String NPTH_LOGCAT_FILE_NAME = "lib" + NPTH_LOGCAT_NAME + ".so";

    public static final String NPTH_WRAPPER_FILE_NAME = "lib" + NPTH_WRAPPER_NAME + ".so";

    /**
     * Only a base name is defined here; no file name is derived from it.
     */
    public static final String NPTH_TOOL_NAME = "npth_tools";
}
