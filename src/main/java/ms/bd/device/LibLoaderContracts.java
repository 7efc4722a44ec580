/*
 * Groups the contracts for native-library loading; only LoadCallback declares methods, reporting
 * success or the failure's cause.
 */
package ms.bd.device;

public class LibLoaderContracts {
    public interface LibLoader {
    }

    public interface LibLocator {
    }

    public interface LoadCallback {
        void onFailure(Throwable error);

        void onSuccess();
    }
}
