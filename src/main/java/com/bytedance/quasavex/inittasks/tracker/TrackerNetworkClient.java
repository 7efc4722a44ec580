/*
 * Adapts the app's SSNetworkClient to the bdinstall INetworkClient interface, so that library's
 * requests go out through the client held in mClient. Each method hands its arguments to one
 * mClient call and returns the response body as a String or a byte array. A CommonHttpException is
 * turned into RangersHttpException, which carries its response code and its cause, because that is
 * the only checked exception these methods declare.
 */
package com.bytedance.quasavex.inittasks.tracker;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.article.common.network.SSNetworkClient;
import com.bytedance.bdinstall.INetworkClient;
import com.bytedance.bdinstall.RangersHttpException;
import com.bytedance.common.utility.CommonHttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerNetworkClient implements INetworkClient {
    /**
     * Created once per adapter and used by every request method, either directly or through the
     * map overload of post. The field is public and not final.
     */
    public SSNetworkClient mClient = new SSNetworkClient();

    @Override
    public String get(String s, Map<String, String> map) throws RangersHttpException {
        String result;
        try {
            result = mClient.get(s, map, null);
        } catch (Exception e) {
            // Any failure is reported as an HTTP error; unknown ones fall back to 400
            if (e instanceof CommonHttpException) {
                // The new exception carries the cause of the CommonHttpException, not the
                // exception itself, so only its response code is kept from the outer exception.
                throw new RangersHttpException(((CommonHttpException) e).getResponseCode(), e.getCause());
            } else {
                throw new RangersHttpException(400, e.getCause());
            }

        }
        return result;
    }

    @Override
    public String post(String s, byte[] bytes, Map<String, String> map) throws RangersHttpException {
        String result;
        try {
            result = mClient.post(s, bytes, map, null);
        } catch (CommonHttpException e) {
            throw new RangersHttpException(e.getResponseCode(), e.getCause());
        }
        return result;
    }

    @Override
    public String post(String url, byte[] content, String mediaType) throws RangersHttpException {
        Map<String, String> headers = new HashMap<>();
        // A null or empty media type leaves the map empty, so no Content-Type header is added. For
        // example, "application/json" becomes the single entry Content-Type: application/json.
        if (!TextUtils.isEmpty(mediaType)) {
            headers.put("Content-Type", mediaType);
        }
        return post(url, content, headers);
    }

    @Override
    public byte[] postStream(String s, byte[] bytes, Map<String, String> map) throws RangersHttpException {
        byte[] result;
        try {
            result = mClient.postDataStream(s, bytes, map, null);
        } catch (CommonHttpException e) {
            throw new RangersHttpException(e.getResponseCode(), e.getCause());
        }
        return result;
    }

    @Override
    public String post(String s, List<Pair<String, String>> list) throws RangersHttpException {
        String result;
        try {
            result = mClient.post(s, list);
        } catch (CommonHttpException e) {
            throw new RangersHttpException(e.getResponseCode(), e.getCause());
        }
        return result;
    }

}
