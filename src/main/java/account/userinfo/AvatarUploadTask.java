/*
 * Wraps the account SDK's avatar upload as an Observable source: each subscription uploads the
 * file at avatarPath, emits one response and then completes. A failed upload that still returns a
 * response is emitted as an item, not an error, so downstream code such as AvatarUrlMapper must
 * check its success flag. Only a null response becomes an error.
 */
package account.userinfo;

import androidx.annotation.NonNull;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.information.BDInformationAPIImpl;
import com.bytedance.sdk.account.information.method.upload_avatar.UploadAvatarCallback;
import com.bytedance.sdk.account.information.method.upload_avatar.UploadAvatarResponse;

import app.util.text.TextHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.plugins.RxJavaPlugins;

public class AvatarUploadTask implements ObservableOnSubscribe<UploadAvatarResponse> {
    public final String avatarPath;

    public AvatarUploadTask(String str) {
        this.avatarPath = str;
    }

    @Override
    public void subscribe(@NonNull final ObservableEmitter<UploadAvatarResponse> emitter) throws Exception {
        BDInformationAPIImpl.instance().uploadAvatar(this.avatarPath, new UploadAvatarCallback() {
            @Override
            public void onError(BaseApiResponse baseApiResponse, int i) {
                UploadAvatarResponse uploadAvatarResponse = (UploadAvatarResponse) baseApiResponse;
                if(uploadAvatarResponse != null) {
                    emitter.onNext(uploadAvatarResponse);
                }else {
                    ObservableEmitter<UploadAvatarResponse> currentEmitter = emitter;
                    // The exception message is built from the error code i alone.
                    RuntimeException runtimeException = new RuntimeException(TextHelper.concatStringInt("", i));
                    // tryOnError returns false when the subscriber is already disposed, so the
                    // error goes to the global RxJava handler instead of being lost.
                    if(!currentEmitter.tryOnError(runtimeException)) {
                        RxJavaPlugins.onError(runtimeException);
                    }
                }
                // Once an error has been delivered, the emitter ignores this completion.
                emitter.onComplete();
            }

            @Override
            public void onSuccess(BaseApiResponse baseApiResponse) {
                UploadAvatarResponse uploadAvatarResponse = (UploadAvatarResponse) baseApiResponse;
                emitter.onNext(uploadAvatarResponse);
                emitter.onComplete();
            }
        });
    }
}
