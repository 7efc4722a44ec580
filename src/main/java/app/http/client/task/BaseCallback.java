/*
 * Adapts a Retrofit-style callback to a string-based one: the response body is passed unchanged to
 * the String overload, and subclasses override that overload and onFailure, which both do nothing
 * here.
 */
package app.http.client.task;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;

public class BaseCallback implements Callback<String> {
    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        onResponse(call, response.body());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
    }

    public void onResponse(Call<String> call, String response) {
    }
}
