// Stand-in for the boost SDK's limit rule of a value capability: the value range and the longest and shortest
// boost a request may ask for (each with whether it applies).
package app.boost.config;

public class CapabilityRule {
    public final boolean limitValue;
    public final int minValue;
    public final int maxValue;
    public final boolean limitDuration;
    public final int maxDurationMs;
    public final boolean limitInterval;
    public final int minIntervalMs;

    public CapabilityRule(boolean limitValue, int minValue, int maxValue, boolean limitDuration, int maxDurationMs,
                          boolean limitInterval, int minIntervalMs) {
        this.limitValue = limitValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.limitDuration = limitDuration;
        this.maxDurationMs = maxDurationMs;
        this.limitInterval = limitInterval;
        this.minIntervalMs = minIntervalMs;
    }
}
