// Stand-in for the performance SDK's CPU sample.
package com.bytedance.apm.perf.entity;

public class CpuInfo {
    public double cpuAppRate;
    public double cpuAppSpeed;
}
