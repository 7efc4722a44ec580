// Stand-in for the maker's HTTP client callback: gets the response (any status) or the failure of an enqueued call, on the main thread.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
