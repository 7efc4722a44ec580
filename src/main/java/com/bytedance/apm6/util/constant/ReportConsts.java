/*
 * Path fragments and a scheme prefix for composing report URLs, plus a shared default list.
 */
package com.bytedance.apm6.util.constant;

import java.util.ArrayList;
import java.util.List;

public class ReportConsts {

    public static final String EXCEPTION_PATH = "/monitor/collect/c/exception";
    public static final String COLLECT_PATH = "/monitor/collect/batch/";
    public static final String ZSTD_DICT_PATH = "/monitor/collect/zstd_dict/";
    public static final String HTTPS = "https://";
    public static final String TRACING_PATH = "/monitor/collect/c/trace_collect";
    /**
     * It starts empty; final fixes only the reference, so its contents stay mutable and shared.
     */
    public static final List<String> DEFAULT_LOG_REPORT = new ArrayList<>();

}
