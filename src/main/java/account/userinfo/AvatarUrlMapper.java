/*
 * Turns an upload response into the next request. A null or unsuccessful response becomes an error
 * Observable with the message upload avatar failed. A successful one becomes the user-info update
 * Observable that sets avatar to the uploaded web URI. Returning an Observable rather than a plain
 * value lets one request chain after another.
 */
package account.userinfo;

import androidx.annotation.NonNull;

import com.bytedance.sdk.account.information.method.upload_avatar.UploadAvatarResponse;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;

import app.alog.report.CommonUtils2;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class AvatarUrlMapper implements Function {
    @Override
    public Object apply(@NonNull Object o) throws Exception {
        UploadAvatarResponse uploadAvatarResponse = (UploadAvatarResponse) o;
        Observable<UpdateUserInfoResult> observable;
        if(uploadAvatarResponse == null) {
            observable = Observable.error(new RuntimeException("upload avatar failed."));
        }else if(!uploadAvatarResponse.success) {
            observable = Observable.error(new RuntimeException("upload avatar failed."));
        }else {
            String str = uploadAvatarResponse.getWebUri();
            HashMap<String, String> map = new HashMap<>();
            map.put("avatar", str);
            observable = CommonUtils2.createUpdateUserInfoObservable(map);
        }
        return observable;
    }
}
