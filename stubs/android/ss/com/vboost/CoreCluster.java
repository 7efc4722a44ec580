// Stand-in for the vendor boost SDK's CPU clusters, from the little cores to the prime core.
package android.ss.com.vboost;

public enum CoreCluster {
    SILVER,
    GOLD,
    SUPER
}
