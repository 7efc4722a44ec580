/*
 * Interceptor that adds TTTokenManager's headers for the request URL to each request, sends the
 * rebuilt request, then hands the response headers to TTTokenManager for the same URL. The
 * original headers are copied into a new list first, so they are kept and token headers are
 * appended after them.
 */
package com.ss.android.account.token;

import android.text.TextUtils;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.ss.android.token.TTTokenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TTTokenInterceptor implements Interceptor {

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        List<Header> headers = new ArrayList<>();
        headers.addAll(request.getHeaders());

        Map<String,String> headerMap = TTTokenManager.addRequestHeader(request.getUrl());
        if(headerMap != null && !headerMap.isEmpty()){

            for(Map.Entry<String,String> entry : headerMap.entrySet()){

                // Entries with a null or empty key or value are skipped; a name already present is
                // appended again, not replaced.
                if(entry != null && !TextUtils.isEmpty(entry.getKey()) &&  !TextUtils.isEmpty(entry.getValue())){
                    Header header =  new Header(entry.getKey(),entry.getValue());
                    headers.add(header);
                }
            }
        }

        SsResponse ssResponse =  chain.proceed(request.newBuilder()
                .headers(headers)
                .build());

        // Runs only if proceed returns; an exception from proceed skips response processing.
        TTTokenManager.processResponseHeader(request.getUrl(), TTTokenUtils.toHeaders(ssResponse.headers()));

        return ssResponse;
    }

}
