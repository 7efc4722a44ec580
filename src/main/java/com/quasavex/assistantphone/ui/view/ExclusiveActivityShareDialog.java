/*
 * Offers a bitmap for sharing to one of four targets through ShareUtils, or for saving to the
 * device's image store. bindActivity must come before show and before any tap, because show and
 * sharing use mActivity and the install checks use mContext. setContent supplies the bitmap.
 * Saving reports through SavePictureListener: saving on the tap, then success or failure once a
 * background insert finishes on an RxJava io thread and the result is delivered on the main
 * thread. Dismissal is also forwarded to an optional OnDismissListener.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.utils.ShareUtils;
import com.umeng.socialize.UMShareListener;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExclusiveActivityShareDialog extends BaseDialog implements
    View.OnClickListener {

    /**
     * mContext and mActivity are both set by bindActivity to the same activity object.
     */
    private Context mContext;
    private FragmentActivity mActivity;
    private DialogInterface.OnDismissListener listener;
    private UMShareListener shareListener;
    private String sourcePath;
    private LinearLayout ll_share_sina;
    private LinearLayout ll_share_qq;
    private LinearLayout ll_share_wx;
    private LinearLayout ll_share_circle;
    private LinearLayout ll_save_pic;
    private TextView tv_cancel;
    private RelativeLayout rl_outsider;
    /**
     * May be null; sharing passes it on as it is, while saveToPhotoAlbum checks it and reports
     * failure.
     */
    private Bitmap bitmap;
    /**
     * Must be set before save is tapped, because onClick and saveToPhotoAlbum call it without a
     * null check.
     */
    private SavePictureListener savePictureListener;

    public void bindActivity(FragmentActivity fragmentActivity) {
        this.mActivity = fragmentActivity;
        this.mContext = fragmentActivity;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    public void setShareCallback(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setSavePictureListener(SavePictureListener savePictureListener) {
        this.savePictureListener = savePictureListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.exclusive_activity_share_dialog_layout;
    }

    @Override
    protected void findViewsById() {
        // Besides binding views, this wires all seven clickable views to this class's onClick,
        // which tells them apart by view id.
        rl_outsider = (RelativeLayout) findViewById(R.id.rl_outsider);
        rl_outsider.setOnClickListener(this);
        ll_share_sina = (LinearLayout) findViewById(R.id.ll_share_sina);
        ll_share_sina.setOnClickListener(this);
        ll_share_qq = (LinearLayout) findViewById(R.id.ll_share_qq);
        ll_share_qq.setOnClickListener(this);
        ll_share_wx = (LinearLayout) findViewById(R.id.ll_share_wx);
        ll_share_wx.setOnClickListener(this);
        ll_share_circle = (LinearLayout) findViewById(R.id.ll_share_circle);
        ll_share_circle.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        ll_save_pic = (LinearLayout) findViewById(R.id.ll_save_pic);
        ll_save_pic.setOnClickListener(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // For each share target, the app's package is checked first. If it is missing, a toast is
        // shown and the dialog stays open. Otherwise the dialog is dismissed and the bitmap is
        // handed to ShareUtils with that target's key string.
        if (viewId == R.id.ll_share_sina) {
            if (!ShareUtils.isInstallApp(mContext, "com.sina.weibo")) {
                ToastUtils.showShort("您还未安装微博应用");
            } else {
                dismiss();
                ShareUtils.openShareBitmap(mActivity,
                    "Sina", bitmap,
                    shareListener);
            }
        } else if (viewId == R.id.ll_share_qq) {
            if (!ShareUtils.isInstallApp(mContext, "com.tencent.mobileqq")) {
                ToastUtils.showShort("您还未安装QQ应用");
            } else {
                dismiss();
                ShareUtils.openShareBitmap(mActivity,
                    "QQ", bitmap,
                    shareListener);
            }
        } else if (viewId == R.id.ll_share_wx) {
            if (!ShareUtils.isInstallApp(mContext, "com.tencent.mm")) {
                ToastUtils.showShort("您还未安装微信应用");
            } else {
                dismiss();
                ShareUtils.openShareBitmap(mActivity,
                    "WX", bitmap,
                    shareListener);
            }
        } else if (viewId == R.id.ll_share_circle) {
            // This target checks the same package as the button above, because both share keys go
            // through one installed app.
            if (!ShareUtils.isInstallApp(mContext, "com.tencent.mm")) {
                ToastUtils.showShort("您还未安装微信应用");
            } else {
                dismiss();
                ShareUtils.openShareBitmap(mActivity,
                    "WXCircle", bitmap, shareListener);
            }
        } else if (viewId == R.id.tv_cancel || viewId == R.id.rl_outsider) {
            dismiss();
        } else if (viewId == R.id.ll_save_pic) {
            // saving is reported before the save starts, and the dialog stays open while the image
            // is written.
            savePictureListener.saving();
            saveToPhotoAlbum(mContext);
        }
    }

    public void setContent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    /**
     * Shows the dialog over the bound activity, so bindActivity must already have run.
     */
    public void show() {
        show(mActivity);
    }

    public void saveToPhotoAlbum(final Context context) {
        // A missing bitmap is reported as a failure at once, with a toast and no background work.
        if (null == bitmap) {
            savePictureListener.failure();
            ToastUtils.showShort("图片无法保存");
            return;
        }
        // A millisecond timestamp keeps each title distinct, e.g. pico_share_<millis>.jpg.
        final String fileName = "pico_share_" + System.currentTimeMillis() +
            ".jpg";
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // insertImage returns a content URI string, which is turned into a file path
                    // so the file can be handed to the media scanner broadcast.
                    String extr = MediaStore.Images.Media.insertImage(context
                        .getContentResolver(), bitmap, fileName, null);
                    String path = getRealPathFromURI(Uri.parse(extr), context);
                    // An empty path, meaning no row came back from the query, is reported to the
                    // observer as false.
                    if (TextUtils.isEmpty(path)) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    } else {
                        File file = new File(path);
                        context.sendBroadcast(new Intent(Intent
                            .ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile
                            (file)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    subscriber.onCompleted();
                } finally {
                    Log.d("保存图片", "保存完毕");
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                     Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error reports failure to the listener without showing a toast.
                    savePictureListener.failure();

                }

                @Override
                public void onNext(Boolean result) {
                    // true shows the saved toast with success, and false shows the failure toast
                    // with failure.
                    if (result) {
                        savePictureListener.success();
                        ToastUtils.showShort("图片已保存到相册");
                    } else {
                        savePictureListener.failure();
                        ToastUtils.showShort("图片保存失败");
                    }
                }
            });
    }


    /**
     * Queries only the DATA column of the given URI, sorted by DATE_ADDED. The loop keeps the
     * value from the last row read, so with several rows the last in that order wins. It returns
     * "" when the cursor is null or empty, which the caller treats as failure.
     */
    private static String getRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj,
            null, null, MediaStore.Images.ImageColumns.DATE_ADDED);
        String res = "";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                res = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore
                    .Images.Media.DATA));
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Called in the order saving, then success or failure, on the main thread, except for a
     * missing bitmap, which reports failure on the caller's thread.
     */
    public interface SavePictureListener {
        void saving();

        void success();

        void failure();
    }
}
