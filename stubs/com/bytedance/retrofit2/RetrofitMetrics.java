// Stand-in for the maker's HTTP client per-request timings (milliseconds).
package com.bytedance.retrofit2;

public class RetrofitMetrics {
    public long tryNecessaryInitDuration;
    public long callStart;
    public long executeDuration;
}
