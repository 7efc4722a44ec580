package app.core.main.common.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.quasavex.assistantphone.utils.UrlUtils;

import okhttp3.FormBody;

/** The forum server's account API, on the forum host of UrlUtils. */
public final class ApiServiceProvider {
    private ApiServiceProvider() {
    }

    public interface ApiService {
        /** The forum user (with its Authorization) of the form's account token. */
        @POST("/api/sys/app/getUser")
        Call<String> getUser(@Body FormBody body);
    }

    public static ApiService getService() {
        return RetrofitUtils.getSsRetrofit(UrlUtils.getForumAuthorizationUrl()).create(ApiService.class);
    }
}
