// Stand-in for the boost SDK's level table entry: the value and its bound a boost level stands for, the provider
// that serves it and the level it is served at.
package app.boost.cpu;

import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.provider.Provider;

public class FrequencyLimit {
    public final int value;
    public final int bound;
    public final Provider provider;
    public final FrequencyLevel level;

    public FrequencyLimit(int value, int bound, Provider provider, FrequencyLevel level) {
        this.value = value;
        this.bound = bound;
        this.provider = provider;
        this.level = level;
    }
}
