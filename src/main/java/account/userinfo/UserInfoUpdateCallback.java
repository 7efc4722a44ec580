/*
 * Adapts the account SDK's user-info update callback to an RxJava emitter that sends one converted
 * result and then completes. An error that still carries a response is converted and emitted like
 * a success, so subscribers must read the result to tell the two apart. A null response becomes an
 * error with the message failed.
 */
package account.userinfo;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.information.method.update_user_info.UpdateUserInfoCallback;
import com.bytedance.sdk.account.information.method.update_user_info.UpdateUserInfoResponse;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;

import app.alog.report.CommonUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.plugins.RxJavaPlugins;

public class UserInfoUpdateCallback extends UpdateUserInfoCallback {
    public final ObservableEmitter emitter;

    public UserInfoUpdateCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(BaseApiResponse baseApiResponse, int i) {
        UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse) baseApiResponse;
        if(updateUserInfoResponse != null) {
            UpdateUserInfoResult result = CommonUtils2.toUpdateUserInfoResult(updateUserInfoResponse);
            this.emitter.onNext(result);
        }else {
            ObservableEmitter emitter = this.emitter;
            RuntimeException runtimeException = new RuntimeException("failed");
            // tryOnError returns false once the subscriber is disposed, so the exception goes to
            // the global RxJava handler.
            if(!emitter.tryOnError(runtimeException)) {
                RxJavaPlugins.onError(runtimeException);
            }
        }
        // The emitter ignores this when an error was already delivered.
        this.emitter.onComplete();
    }

    @Override
    public void onSuccess(BaseApiResponse baseApiResponse) {
        UpdateUserInfoResult result = CommonUtils2.toUpdateUserInfoResult((UpdateUserInfoResponse) baseApiResponse);
        this.emitter.onNext(result);
        this.emitter.onComplete();
    }
}
