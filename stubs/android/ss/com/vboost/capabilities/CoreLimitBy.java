// Stand-in for the vendor boost SDK's way of limiting CPU affinity: by binding a thread to a core cluster.
package android.ss.com.vboost.capabilities;

public enum CoreLimitBy {
    BIND_CLUSTER
}
