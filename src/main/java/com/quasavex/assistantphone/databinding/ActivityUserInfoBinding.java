/*
 * Binding for activity_user_info, built through inflate or bind. bind passes the nickname row, the
 * gender row, the avatar row container and the avatar arrow to the constructor, and null for the
 * rest, then fills the extra fields by id. After bind, headerImg, birthdaySetItem and mobileTv are
 * null. nickNameSetItem and nicknameItem share one view, as do genderSetItem with genderItem and
 * arrowImg with arrowImage.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.widget.CircleImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
    @NonNull
    public final ImageView arrowImg;
    @NonNull
    public final SettingItemText birthdaySetItem;

    @NonNull
    public final SettingItemText genderSetItem;
    @NonNull
    public final CircleImageView headerImg;

    @NonNull
    public final TextView mobileTv;

    @NonNull
    public final SettingItemText nickNameSetItem;
    @NonNull
    public final LinearLayout rootView;

    /** The profile edit page's rows (layout activity_user_info): avatar row, nickname, gender, identity. */
    public ImageView avatarImage;
    /** The same avatar image, under the name the avatar upload's observer uses. */
    public ImageView avatarView;
    /**
     * arrowImage, nicknameItem, genderItem and identifyItem are set only by bind; identifyItem has
     * no counterpart among the constructor's fields.
     */
    public ImageView arrowImage;
    public SettingItemText nicknameItem;
    public SettingItemText genderItem;
    public SettingItemText identifyItem;

    /**
     * The first ImageView, the RelativeLayout and the Toolbar arguments are not stored.
     * imageView2, the tenth argument, becomes arrowImg.
     */
    public ActivityUserInfoBinding(@NonNull LinearLayout linearLayout, @NonNull CircleImageView circleImageView, @NonNull ImageView imageView, @NonNull SettingItemText settingItemText, @NonNull SettingItemText settingItemText2, @NonNull SettingItemText settingItemText3, @NonNull RelativeLayout relativeLayout, @NonNull Toolbar toolbar, @NonNull TextView textView, @NonNull ImageView imageView2) {
        this.rootView = linearLayout;
        this.headerImg = circleImageView;
        this.nickNameSetItem = settingItemText;
        this.genderSetItem = settingItemText2;
        this.birthdaySetItem = settingItemText3;
        this.mobileTv = textView;
        this.arrowImg = imageView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and then runs the same lookups as bind, so both entry points
        // give the same fields.
        return bind(inflater.inflate(R.layout.activity_user_info, null, false));
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        // The null arguments fill the header image, birthday row, toolbar and mobile text, so
        // those fields stay null. The rl_avatar container is passed but dropped by the
        // constructor.
        ActivityUserInfoBinding binding = new ActivityUserInfoBinding((LinearLayout) view, null, null,
                view.findViewById(R.id.myinfo_nick_name), view.findViewById(R.id.myinfo_gender), null,
                view.findViewById(R.id.rl_avatar), null, null, view.findViewById(R.id.avatar_arrow));
        binding.avatarImage = view.findViewById(R.id.avatar_image);
        binding.avatarView = binding.avatarImage;
        binding.arrowImage = view.findViewById(R.id.avatar_arrow);
        binding.nicknameItem = view.findViewById(R.id.myinfo_nick_name);
        binding.genderItem = view.findViewById(R.id.myinfo_gender);
        binding.identifyItem = view.findViewById(R.id.myinfo_identify);
        return binding;
    }
}
