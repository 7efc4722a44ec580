/*
 * Holds the relative endpoint paths for crash, exception, event, quota, log, core-dump and
 * native-memory reporting, plus one shared static domain. Each path begins with a slash and
 * carries no host; getDomainName returns the domain.
 */
package com.bytedance.crash.runtime;

import com.bytedance.crash.util.NpthLog;

import org.json.JSONArray;

public class AllDefaultUrls {

  public static final String APM_CONFIG_URL = "/monitor/appmonitor/v3/settings";

  public static final String JAVA_CRASH_URL = "/monitor/collect/c/crash";
  public static final String EXCEPTION_URL = "/monitor/collect/c/exception";
  public static final String NATIVE_CRASH_URL = "/monitor/collect/c/native_bin_crash";

  /**
   * Same string as NATIVE_CRASH_URL, so ASAN reports and native crashes share one endpoint.
   */
  public static final String ASAN_REPORT_URL = "/monitor/collect/c/native_bin_crash";

  public static final String EVENT_URL = "/monitor/collect";
  public static final String QUOTA_STATUS_URL = "/monitor/collect/quota_status";
  public static final String LAUNCH_CRASH_URL = "/monitor/collect/c/exception/dump_collection";
  public static final String ALOG_UPLOAD_URL = "/monitor/collect/c/logcollect";

  public static final String CORE_DUMP_URL = "/monitor/collect/c/core_dump_collect";

  public static final String UPLOAD_CHECK_COREDUMP_URL =
          "/monitor/collect/c/core_dump_upload_check";

  public static final String NATIVE_MEM_URL = "/monitor/collect/c/rapheal_file_collect";

  /**
   * Same string as LAUNCH_CRASH_URL, so both constants name one endpoint.
   */
  public static final String EXCEPTION_ZIP_URL = "/monitor/collect/c/exception/dump_collection";


  /**
   * Public and non-final, so only direct assignment changes what getDomainName returns.
   */
  public static String domainName = "https://monitor.example";

  // Only logs the requested domain; the stored domain is left unchanged.
  public static void setDomainName(String newDomain, JSONArray subUrls) {
    NpthLog.i("setDomainName begin:" + newDomain);
  }


  public static String getDomainName() {
    return domainName;
  }
}
