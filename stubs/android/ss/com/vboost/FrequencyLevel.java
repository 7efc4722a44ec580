// Stand-in for the vendor boost SDK's boost levels, from the lowest (LEVEL_0) to the highest (LEVEL_9).
package android.ss.com.vboost;

public enum FrequencyLevel {
    LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9
}
