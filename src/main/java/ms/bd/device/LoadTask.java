/*
 * Asks loader to load a named library for an ABI and reports the outcome to callback. Only
 * UnsatisfiedLinkError and LibraryNotFoundException reach onFailure; other throwables escape run.
 */
package ms.bd.device;

import android.content.Context;

public class LoadTask implements Runnable {
    public String libName;
    public LibLoaderContracts.LoadCallback callback;
    public String abi;
    public Context context;
    public GuideBaseViewHolder loader;

    @Override
    public void run() {
        try {
            this.loader.load(this.context, this.libName, this.abi);
            this.callback.onSuccess();
        } catch (UnsatisfiedLinkError | LibraryNotFoundException e) {
            this.callback.onFailure(e);
        }

    }
}
