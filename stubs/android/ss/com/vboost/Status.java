// Stand-in for the vendor boost SDK's scene state: a boosted scene begins or ends.
package android.ss.com.vboost;

public enum Status {
    BEGIN,
    END
}
