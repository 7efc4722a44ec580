// Stand-in for the maker's Fresco network fetcher over its network stack: Fresco's own HttpURLConnection fetcher does the work.
package com.facebook.net;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

public class FrescoTTNetFetcher extends HttpUrlConnectionNetworkFetcher {
}
