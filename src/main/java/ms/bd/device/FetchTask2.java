/*
 * Runs on a background thread started by DeviceIdHelper.fetchId and uses the manufacturer to pick
 * one fetcher, which reports through the owner's callback. Many manufacturers, and either property
 * check, end the task without fetching anything. Every throwable is swallowed, so in those cases
 * the callback is never invoked.
 */
package ms.bd.device;

import android.content.Context;

public class FetchTask2 implements Runnable {
    public final DeviceIdHelper owner;

    public final Context context;

    public FetchTask2(DeviceIdHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The extra toUpperCase repeats what manufacturer already does. The first two matches
            // use OaidServiceBinder and ServiceIdFetcher.
            if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase())) {
                (new OaidServiceBinder(this.context)).fetchOaid(this.owner.callback);
            } else if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase())) {
                (new ServiceIdFetcher(this.context)).fetch(this.owner.callback);
            } else {
                VendorIdFetcher vendorFetcher;
                if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase())) {
                    vendorFetcher = new VendorIdFetcher(this.context);
                } else {
                    // A match here falls through to the VendorIdFetcher created below, the same as
                    // the previous branch.
                    if (!((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase())) {
                        // These manufacturers, or a matching property, end the task without a
                        // fetch.
                        if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase()) || ((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase()) || (this.owner.hasMatchingProperty() || ((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase()))) {
                            return;
                        }

                        if (this.owner.hasNonMatchingProperty()) {
                            return;
                        }

                        if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase())) {
                            return;
                        }

                        ServiceIdFetcherV2 serviceFetcher;
                        // Only two remaining manufacturers reach ServiceIdFetcherV2; anything else
                        // returns.
                        if (((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase())) {
                            serviceFetcher = new ServiceIdFetcherV2(this.context);
                        } else {
                            if (!((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdHelper.manufacturer(this.owner).toUpperCase())) {
                                return;
                            }
                            serviceFetcher = new ServiceIdFetcherV2(this.context);
                        }
                        serviceFetcher.fetch(this.owner.callback);
                        return;
                    }
                    vendorFetcher = new VendorIdFetcher(this.context);
                }
                // Serves the two manufacturers matched by the VendorIdFetcher branches above.
                vendorFetcher.fetch(this.owner.callback);
            }
        } catch (Throwable e) {
        }

    }
}
