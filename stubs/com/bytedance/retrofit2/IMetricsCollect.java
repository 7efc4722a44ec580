// Stand-in for the maker's HTTP client metrics hook: a call that can fill its request info with timings after it ran.
package com.bytedance.retrofit2;

public interface IMetricsCollect {
    void doCollect();
}
