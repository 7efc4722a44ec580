/*
 * Shows a promotion image as the background, with a QR code of the user's phone number drawn over
 * it. initViews parses the stored authorization JSON and sends the promotion request with it. A
 * response with code 0 and a non-empty image URL starts an image load. In that load's callback the
 * background is set, and then the QR code is built from the Base64-encoded phone number with the
 * launcher icon as its logo. Each failure path only writes a log line and leaves the images as the
 * layout defines them.
 */
package com.quasavex.assistantphone.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.PromotionBaseBean;
import com.quasavex.assistantphone.bean.PromotionBean;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.ImageLoad;
import com.quasavex.assistantphone.utils.QRCode;
import com.quasavex.assistantphone.utils.UIUtils;
import com.quasavex.assistantphone.utils.UrlUtils;

import okhttp3.Request;

public class QRCodeActivity extends BaseActivity {
    public static final String TAG = QRCodeActivity.class.getSimpleName();
    private ImageView bg_iv;
    private ImageView qr_code_iv;

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.qr_code_layout;
    }

    /**
     * Left empty because both image views are looked up in initViews instead.
     */
    @Override
    protected void initFindViewById() {

    }

    @Override
    protected void initViews() {
        bg_iv = (ImageView) findViewById(R.id.bg_iv);
        qr_code_iv = (ImageView) findViewById(R.id.qr_code_iv);
        String tempGson = UserManager.getInstance().getAuthorization();
        // The stored authorization is a JSON string. When parsing yields null, no request is sent
        // and nothing else in this method runs.
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            Request request = UrlUtils.getPromotionRequest(newForumAuth.getAuthorization());
            FokHttpClient.sendRequest(request, new NetCallBack() {
                @Override
                public void isShowDialog(boolean show) {

                }

                @Override
                public void onSucceed(String json) {
                    // Logs the raw response body at error level before parsing it.
                    Log.e("推广接口==", json);
                    PromotionBaseBean<PromotionBean> baseBean = GsonUtils.fromJson(json, new TypeToken<PromotionBaseBean<PromotionBean>>() {
                    }.getType());
                    // A code of 0 marks success. A success with null data or an empty image URL
                    // leaves the screen unchanged and logs nothing.
                    if (baseBean != null && baseBean.getCode() == 0) {
                        PromotionBean promotionBean = baseBean.getData();
                        if (promotionBean != null && !TextUtils.isEmpty(promotionBean.getImageUrl())) {
                            // The QR code is built inside this callback, so it appears only after
                            // the background bitmap has loaded.
                            ImageLoad.load(QRCodeActivity.this, promotionBean.getImageUrl(), new ImageLoad.BitmapCallback() {
                                @Override
                                public void bitmapCallback(Bitmap bitmap) {
                                    bg_iv.setImageBitmap(bitmap);
                                    String phone = UserManager.getInstance().getPhone();
                                    if (!TextUtils.isEmpty(phone)) {
                                        // With Base64.DEFAULT the encoded string ends with a
                                        // newline, and that newline becomes part of the QR
                                        // content.
                                        phone = Base64.encodeToString(phone.getBytes(), Base64.DEFAULT);
                                        // The side length is 200 dp converted to pixels for this
                                        // screen, and the launcher icon is turned into a bitmap to
                                        // serve as the centre logo.
                                        qr_code_iv.setImageBitmap(
                                                QRCode.createQRCodeWithLogo(phone, UIUtils.dp2px(QRCodeActivity.this, 200.0F),
                                                        QRCode.drawableToBitmap(getDrawable(R.mipmap.ic_launcher))));
                                    }
                                }
                            });
                        }
                    } else {
                        // Reached when the body parsed to null or the code is non-zero; only a log
                        // line results.
                        if (baseBean != null)
                            Log.e(TAG, "推广接口" + baseBean.getMsg());
                        else{
                            Log.e(TAG, "推广接口,二维码背景请求失败");
                        }
                    }
                }

                @Override
                public void onFailed(OkHttpException error) {
                    // Network failures are only logged; neither image is changed.
                    LogUtils.e(error.getMessage());
                }
            });
        }
    }
}
