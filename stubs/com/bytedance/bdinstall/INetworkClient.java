// Stand-in for the install SDK's network client interface: the app supplies the HTTP calls to the tracking servers.
package com.bytedance.bdinstall;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public interface INetworkClient {
    String get(String url, Map<String, String> headers) throws RangersHttpException;

    String post(String url, byte[] body, Map<String, String> headers) throws RangersHttpException;

    String post(String url, byte[] body, String mediaType) throws RangersHttpException;

    byte[] postStream(String url, byte[] body, Map<String, String> headers) throws RangersHttpException;

    String post(String url, List<Pair<String, String>> form) throws RangersHttpException;
}
