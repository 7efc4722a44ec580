/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and identity status, all
 * read from the shared UserSession. Clicks open a gender dialog, a nickname dialog, an image
 * chooser, or the identity flow. An avatar change passes through onActivityResult twice. First,
 * request code 1 (album) or 2 (camera) hands a file to startCropImage. Then request code 3 decodes
 * the crop, scales it, saves it as a PNG and uploads it through an Rx chain. The fields binding,
 * tempImageFile and cropImageUri carry state between these steps, so each must be set before the
 * step that reads it.
 */
package com.quasavex.assistantphone.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import butterknife.OnClick;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.assistant.identify.IdentifyActivity;
import com.quasavex.assistant.ui.dialog.PicoAlertEditTextTitleDialog;
import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.widget.ChangeGenderDialogFragment;
import com.quasavex.assistantphone.account.widget.ChooseImageDialogFragment;
import com.quasavex.assistantphone.databinding.ActivityUserInfoBinding;
import com.quasavex.assistantphone.ui.BaseActivity;

import app.identify.ui.IdentifyManager;
import app.core2.UserSession;
import account.userinfo.AvatarUploadTask;
import account.userinfo.AvatarUrlMapper;
import app.profile.edit.UserInfoRefreshTask;
import app.profile.edit.NicknameClickListener;
import app.profile.edit.GenderClickListener;
import app.profile.edit.DismissDialogClickListener;
import app.profile.edit.NicknameTextWatcher;
import app.profile.edit.ChooseImageOptionListener;
import app.profile.edit.AvatarUpdateObserver;
import app.alog.report.CommonUtils2;
import app.utils.AppUtilsKt;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RouteUri({"//assistant/me_profile_page"})
@SuppressLint("NonConstantResourceId")
public class UserInfoActivity extends BaseActivity {

    public static final int DEFAULT_FLAG;
    // Assigned in createViewBinding; every view access in this class goes through it.
    public ActivityUserInfoBinding binding;

    // Holds the most recent nickname dialog; each nickname click replaces it with a new one.
    public PicoAlertEditTextTitleDialog nickNameDialog;
    // Set from the album path under request code 1; request code 2 crops this same file, so it
    // must already point at the capture when the camera result arrives.
    public File tempImageFile;
    // Output target of the crop intent, set in startCropImage. A null value makes the
    // request-code-3 branch ignore the result.
    @Nullable
    public Uri cropImageUri;

    static {
        DEFAULT_FLAG = 0;
    }

    public void finishCurrentActivity(View view) {
        finish();
    }

    @Override
    public void afterBind() {
    }

    @Override
    public void initViews() {
        // Avatar, primary colour, nickname and gender are read from UserSession at this moment;
        // later session changes are not shown until these setters run again.
        AppUtilsKt.loadImageGlideAlt(this, UserSession.SingletonHolder.INSTANCE.getAvatar(), binding.avatarImage);
        CommonUtils2.applyBackgroundColor(binding.arrowImage, UserSession.SingletonHolder.INSTANCE.getPrimaryColor());
        String nickname = UserSession.SingletonHolder.INSTANCE.getNickname();
        binding.nicknameItem.setRightArrowText(nickname);
        String gender = UserSession.SingletonHolder.INSTANCE.getGender();
        // "unknown", null and empty all show the select-gender prompt, as does any value other
        // than "male" or "female".
        if ("unknown".equals(gender) || TextUtils.isEmpty(gender)) {
            binding.genderItem.setRightText(getText(R.string.select_gender));
        } else if ("male".equals(gender)) {
            binding.genderItem.setRightText(getText(R.string.male));
        } else if ("female".equals(gender)) {
            binding.genderItem.setRightText(getString(R.string.female));
        } else {
            // Any other value also shows the select-gender prompt.
            binding.genderItem.setRightText(getText(R.string.select_gender));
        }

        // Fills the identity row from whatever identity data IdentifyManager already holds.
        updateIdentifyStatus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired onTrace calls, true on entry and false on exit, bracket the lifecycle work for
        // the tracing agent.
        ActivityAgent.onTrace("com.quasavex.assistantphone.account.UserInfoActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Passes no callback, so the row is not updated when this fetch returns.
        IdentifyManager.SingletonHolder.INSTANCE.fetchIdentifyInfo(getApplicationContext(), UserSession.SingletonHolder.INSTANCE.getToken(), null);
        ActivityAgent.onTrace("com.quasavex.assistantphone.account.UserInfoActivity", "onCreate", false);
    }

    @Override
    public ViewBinding createViewBinding() {
        // The binding is stored in the field before it is returned, which all later view access
        // relies on.
        this.binding = ActivityUserInfoBinding.inflate(this.getLayoutInflater());
        return binding;
    }

    @Override
    @Deprecated
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @OnClick({2131363318, 2131364031, 2131363707, 2131363702, 2131363705})
    public void onViewClicked(View view) {
        // Ids other than the five cases below cause no action.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.myinfo_gender:
                ChangeGenderDialogFragment genderFragment = new ChangeGenderDialogFragment();
                // The listener is attached before showDialog, so it is in place when the dialog
                // appears.
                genderFragment.listener = new GenderClickListener(this, genderFragment);

                genderFragment.showDialog(this);
                break;
            case R.id.myinfo_identify:
                String tokenForIdentify = UserSession.SingletonHolder.INSTANCE.getToken();
                // There are three outcomes. Cached data and already identified does nothing.
                // Cached data but not identified opens IdentifyActivity with the session token. No
                // cached data fetches it with IdentifyInfoCallback.
                if (IdentifyManager.SingletonHolder.INSTANCE.hasIdentifyData(getApplicationContext())) {
                    if (!IdentifyManager.SingletonHolder.INSTANCE.isIdentified(getApplicationContext())) {
                        Intent intent = new Intent(this, IdentifyActivity.class);
                        intent.putExtra("param_token", tokenForIdentify);
                        startActivity(intent);
                    }
                } else {
                    IdentifyManager.SingletonHolder.INSTANCE.fetchIdentifyInfo(getApplicationContext(), tokenForIdentify, new IdentifyInfoCallback());

                }
                break;
            case R.id.myinfo_nick_name:
                // The current row text becomes the dialog's starting text.
                String nickName = binding.nicknameItem.getRightArrowText().toString();
                nickNameDialog = new PicoAlertEditTextTitleDialog(this);
                nickNameDialog.setTitle(R.string.edit_nickname);
                nickNameDialog.noButton.setText(R.string.dialog_cancel);
                nickNameDialog.noButton.setOnClickListener(new DismissDialogClickListener(this));
                nickNameDialog.yesButton.setText(R.string.dialog_save);
                nickNameDialog.yesButton.setOnClickListener(new NicknameClickListener(this));
                nickNameDialog.editText.addTextChangedListener(new NicknameTextWatcher(this));
                nickNameDialog.show();
                Window window = nickNameDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attr = window.getAttributes();
                    // Shifts the dialog up by half the status bar height; for example, a 48 px bar
                    // gives y = -24.
                    attr.y = -AppUtilsKt.getStatusBarHeight(this) / 2;
                    nickNameDialog.getWindow().setAttributes(attr);
                }
                // This runs while the field is still empty, so Save starts disabled. The setText
                // below then notifies the text watcher added above, because TextView.setText calls
                // registered watchers.
                nickNameDialog.yesButton.setEnabled(!TextUtils.isEmpty(nickNameDialog.editText.getText()));
                nickNameDialog.editText.setText(nickName);
                nickNameDialog.editText.requestFocus();
                break;


            case R.id.rl_avatar:
                ChooseImageDialogFragment imageFragment = new ChooseImageDialogFragment();
                imageFragment.listener2 = new ChooseImageOptionListener(this);
                imageFragment.showDialog(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The log message spells out the codes: 1 album, 2 camera, 3 crop, and a result of -1 for
        // RESULT_OK.
        String msg = String.format(Locale.US, "onActivityResult: request(1album,2camera,3crop) = %d, result(-1ok) = %d, %s", requestCode, resultCode, intent);
        Logger.i("UserInfoActivity", msg);
        switch (requestCode) {
            case 1:
                // An album pick needs RESULT_OK and data. A uri that resolves to no file path ends
                // handling through the return.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    String realFilePath = AppUtilsKt.getFilePathFromUri(this, uri);
                    if (TextUtils.isEmpty(realFilePath)) {
                        return;
                    }
                    tempImageFile = new File(realFilePath);
                    // Cropping starts from a uri built by getFileUri for the file, not from the
                    // uri the album returned.
                    startCropImage(AppUtilsKt.getFileUri(this, tempImageFile));
                }
                break;
            case 2:
                // No intent data is checked here; the crop relies on tempImageFile already holding
                // the capture.
                if (resultCode == Activity.RESULT_OK) {
                    startCropImage(AppUtilsKt.getFileUri(this, tempImageFile));
                }

                break;
            case 3:
                Logger.i("UserInfoActivity", "uriCutImage = " + cropImageUri);
                // Needs RESULT_OK, a non-null intent and a crop target from startCropImage.
                if (resultCode == Activity.RESULT_OK && intent != null && cropImageUri != null) {
                    Bitmap image = null;
                    InputStream inputStream = null;
                    try {
                        // API 29 and up decode through MediaStore.getBitmap. Older versions open a
                        // stream that is closed at the end of this branch.
                        if (Build.VERSION.SDK_INT >= 29) {
                            image = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
                        } else {
                            inputStream = getContentResolver().openInputStream(cropImageUri);
                            image = BitmapFactory.decodeStream(inputStream);
                        }
                        //scale large images down
                        if (image.getWidth() > 300 || image.getHeight() > 300) {
                            image = Bitmap.createScaledBitmap(image, 300, 300, true);
                        }
                    } catch (Exception e) {
                        // A failure during decode or scaling is printed, and image keeps its last
                        // assigned value, which is null if decoding never completed.
                        e.printStackTrace();
                    }

                    Logger.i("UserInfoActivity", "image is null? :" + (image == null));
                    if (image != null) {
                        // The avatar view shows the cropped uri at once, before the saved file is
                        // uploaded.
                        AppUtilsKt.loadImageGlide(this, binding.avatarImage, cropImageUri.toString());
                        //convert bitmap to file

                        //create new file name and path
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                        // The name has second resolution, so two saves in the same second produce
                        // the same file name.
                        String shortTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                        String dcim = Environment.DIRECTORY_DCIM;
                        // API 28 and below write to the public DCIM directory; later versions use
                        // the app-specific DCIM directory. startCropImage makes the same split.
                        String files = Build.VERSION.SDK_INT <= 28
                                ? Environment.getExternalStoragePublicDirectory(dcim + "").getPath()
                                : "" + getExternalFilesDir(dcim);
                        String name = shortTime + ".png";
                        String fileName = new File(files, name).getAbsolutePath();
                        // The bitmap is compressed with a limit argument of 500, then written to
                        // fileName.
                        File imageFile = AppUtilsKt.saveStreamToFileCompat(fileName, AppUtilsKt.compressBitmapToLimitCompat(image, 500));

                        //upload image file

                        Bundle statsData = new Bundle();
                        // The bundle records type "photo" and the avatar URL from before the
                        // change, and it travels with the upload to the observer.
                        statsData.putString("type", "photo");
                        statsData.putString("profile_before", UserSession.SingletonHolder.INSTANCE.getAvatar());
                        uploadImage(imageFile.getAbsolutePath(), statsData);
                        // Recycling happens only after the file has been written, since the upload
                        // works from the file path, not the bitmap.
                        if (!image.isRecycled()) {
                            image.recycle(); //recycle image
                        }


                    }
                    // The stream is only opened on the pre-29 path; on that path it is closed
                    // here.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;


        }
    }

    private void uploadImage(String imagePath,Bundle statsBundle) {
        Context appContext = this.getApplicationContext();
        // AvatarUploadTask produces the first value, AvatarUrlMapper flatMaps it into the next
        // stage, and subscribeAsync subscribes AvatarUpdateObserver, which receives the outcome
        // with the stats bundle.
        AppUtilsKt.subscribeAsync(Observable.create(new AvatarUploadTask(imagePath)).flatMap(new AvatarUrlMapper()),new AvatarUpdateObserver(this,statsBundle));
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.account.UserInfoActivity", "onResume", true);
        super.onResume();
        if (binding.identifyItem != null) {
            // Each resume schedules UserInfoRefreshTask on the identity row one second later, so
            // coming back from IdentifyActivity refreshes the screen with a delay.
            binding.identifyItem.postDelayed(new UserInfoRefreshTask(this), 1000L);
        }
        ActivityAgent.onTrace("com.quasavex.assistantphone.account.UserInfoActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.account.UserInfoActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.account.UserInfoActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.account.UserInfoActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    public final void startCropImage(Uri imageUri) {
        Intent cropImageIntent = null;
        try {
            // If no app handles the crop action, the ActivityNotFoundException is caught and
            // printed, and no crop starts.
            cropImageIntent = new Intent("com.android.camera.action.CROP");
            // Flags 1 and 2 are the Intent read and write uri permission grants, letting the crop
            // app read the source and write the output.
            cropImageIntent.addFlags(1);
            cropImageIntent.addFlags(2);
            cropImageIntent.setDataAndType(imageUri, "image/*");
            cropImageIntent.putExtra("crop", "true");
            // An aspect of 1:1 asks for a square crop, which matches the later 300×300 scaling.
            cropImageIntent.putExtra("aspectX", 1);
            cropImageIntent.putExtra("aspectY", 1);
            cropImageIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            //uri for output
            String pictures = Environment.DIRECTORY_PICTURES;
            String path;
            // Same storage split as the save step: the public Pictures directory up to API 28, the
            // app-specific one after that.
            if (Build.VERSION.SDK_INT <= 28) {
                path = Environment.getExternalStoragePublicDirectory(pictures + "").getPath();
            } else {
                path = getExternalFilesDir(pictures) + "";
            }
            // Every crop targets the same small.jpg, so each crop overwrites the previous one.
            cropImageUri = AppUtilsKt.getFileUri(this,
                    new File(path + File.separator + "small.jpg"));
            cropImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
            AppUtilsKt.grantUriToResolvers(this, cropImageIntent, cropImageUri);
            // Request code 3 routes the result to the crop branch of onActivityResult.
            startActivityForResult(cropImageIntent, 3);


        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }


    }

    // Cached and identified shows a green "yes" text. Cached but not identified shows a red "no"
    // text with an arrow. Without cached data only the arrow is shown. A null identifyItem skips
    // every update.
    public final void updateIdentifyStatus() {
        if (IdentifyManager.SingletonHolder.INSTANCE.hasIdentifyData(getApplicationContext())) {
            if (binding.identifyItem != null) {
                if (IdentifyManager.SingletonHolder.INSTANCE.isIdentified(getApplicationContext())) {
                    binding.identifyItem.setRightType(SettingItemText.RightType.TEXT);
                    binding.identifyItem.setRightText(getString(R.string.identify_status_yes));
                    binding.identifyItem.setRightTextColor(getColor(R.color.color_pico_green_6));
                } else {
                    binding.identifyItem.setRightType(SettingItemText.RightType.TEXT_ARROW);
                    binding.identifyItem.setRightArrowText(getString(R.string.identify_status_no));
                    binding.identifyItem.setRightArrowTextColor(Color.RED);

                }
            }

        } else if (binding.identifyItem != null) {
            binding.identifyItem.setRightType(SettingItemText.RightType.ARROW);
        }
    }


    /** The identity-info request's callback: on success the identity row is shown again. */
    public class IdentifyInfoCallback implements IdentifyManager.InfoCallback {
        /**
         * Explicit reference to the enclosing activity, the same one this inner class already
         * captures.
         */
        public final UserInfoActivity this$0 = UserInfoActivity.this;
    }
}
