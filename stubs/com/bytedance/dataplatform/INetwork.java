// Stand-in for the A/B experiment SDK: the app's GET, which answers the body of the URL.
package com.bytedance.dataplatform;

public interface INetwork {
    String get(String url) throws Exception;
}
