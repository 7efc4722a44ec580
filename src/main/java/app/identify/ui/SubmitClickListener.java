/*
 * Validates the identity form on IdentifyActivity and submits it. The checks run in order: name,
 * then ID number, then policy agreement, and the first failing one shows its error and stops. A
 * form that passes hides the submit button, encrypts the name and ID number, and posts them with
 * the token and common parameters. IdentifyObserver handles the reply on the main thread.
 */
package app.identify.ui;

import android.text.TextUtils;
import android.view.View;

import com.quasavex.assistant.identify.IIdentifyApi;
import com.quasavex.assistant.identify.IdentifyActivity;
import com.quasavex.assistant.identify.bean.IdentifyResult;
import com.quasavex.assistantphone.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import app.utils.AppUtilsKt;
import app.alog.report.CommonUtils2;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SubmitClickListener implements View.OnClickListener {

    public final IdentifyActivity activity;

    @Override
    public final void onClick(View it) {

        // 检查数据
        String name = activity.nameInput.getText().toString().trim();
        // Length is measured after trimming, so "  Ann  " counts as 3 characters, while 31 or more
        // fails.
        if (TextUtils.isEmpty(name)) {
            activity.showError(activity.getString(R.string.input_name));
            return;
        } else if (name.length() > 30) {
            activity.showError(activity.getString(R.string.name_too_long));
            return;
        } else {
            String idNumber = activity.idCardInput.getText().toString().trim();
            if (TextUtils.isEmpty(idNumber)) {
                activity.showError(activity.getString(R.string.input_id_number));
                return;
            } else if (idNumber.length() != 18) {
                activity.showError(activity.getString(R.string.id_length_not_18));
                return;
            } else {
                // Agreement is true only while the checkbox shows the yes drawable, the same test
                // PolicyCheckListener toggles on.
                boolean isAgree = (activity.checkBox.backgroundResId == R.drawable.private_policy_check_yes) ? true : false;
                if (!isAgree) {
                    activity.showError(activity.getString(R.string.need_read_policy));
                    return;
                }

                // An invisible view takes no clicks, so the form cannot be sent again while this
                // request runs.
                activity.submitButton.setVisibility(View.INVISIBLE);
                // The name and ID number are sent only in encrypted, Base64 form.
                String encryptName = AppUtilsKt.encryptAesBase64(name);
                String idNum = AppUtilsKt.encryptAesBase64(idNumber);
                IdentifyManager manager = IdentifyManager.InstanceHolder.INSTANCE;
                String token = activity.token;
                IdentifyActivityCallback callback = new IdentifyActivityCallback(this.activity);
                IdentifyApiProvider provider = IdentifyApiProvider.INSTANCE;
                boolean debug = manager.isDebug;
                HashMap<String, String> body = new HashMap<>();
                body.put("token", token);
                body.put("name", encryptName);
                body.put("identitytype", String.valueOf(1));
                body.put("identitycode", idNum);
                Map<String, String> map = CommonUtils2.withCommonParams(body);
                // The shared manager's debug flag selects which API is used.
                IIdentifyApi identifyApi = provider.getApi(debug);
                FormBody requestBody = AppUtilsKt.createPostFormBody(map);
                Observable<IdentifyResult> observable = identifyApi.identityUserExt(requestBody);
                Scheduler io = Schedulers.io();
                observable.subscribeOn(io).unsubscribeOn(io).observeOn(AndroidSchedulers.mainThread()).subscribe(new IdentifyObserver(manager, callback));
            }
        }
    }

    public SubmitClickListener(IdentifyActivity activity) {
        this.activity = activity;
    }
}
