// Stand-in for the performance SDK's allocation record; the reports are built by the SDK, not rebuilt here.
package com.bytedance.apm6.java_alloc.model;

public class ReportInfo {
}
