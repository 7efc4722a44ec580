/*
 * Shows up to visibleCount circular avatars from a list, loading each image with Glide into child
 * views inflated from a layout. The constructor sizes every child to the avatar_size attribute.
 * setAvatars then fills the first children in reversed list order, hides the unused ones, and
 * hides the whole row when the list is empty.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.quasavex.assistantphone.R;

import java.util.Collections;
import java.util.List;

public class AvatarLayout2 extends ConstraintLayout {
    public int visibleCount = 3;
    public int avatarSize = 0;
    public Context context;
    public AvatarList items;

    public AvatarLayout2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.avatar_layout_content_2, this);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                new int[]{R.attr.avatar_size},
                0,
                0
        );
        // Falls back to 0 pixels when avatar_size is not set; the cast below requires every
        // inflated child to be a CircleImageView.
        avatarSize = a.getDimensionPixelSize(0,0);
        for(int i=0;i<this.getChildCount();i++){
            CircleImageView icon = (CircleImageView) this.getChildAt(i);
            icon.getLayoutParams().width = avatarSize;
            icon.getLayoutParams().height = avatarSize;
        }
        a.recycle();

    }

    public <T> void setAvatars(List<T> avatars){
        // Reverses the caller's list in place, so the last entry is shown first; e.g. [a, b, c, d]
        // becomes [d, c, b, a] and with visibleCount 3 shows d, c, b.
        Collections.reverse(avatars);
        if(avatars.size()<=0){
            this.setVisibility(View.GONE);
        }else{
            if (items == null) {
                items = new AvatarList<>(avatars);
            } else {
                items.list = avatars;
            }
            // With two avatars and visibleCount 3, children 0 and 1 show images and child 2 is
            // hidden.
            int showNum = items.list.size();
            for(int i=0; i < this.visibleCount; i++) {
                CircleImageView icon = (CircleImageView) this.getChildAt(i);
                if(i < showNum){
                    icon.setVisibility(View.VISIBLE);
                    T image = avatars.get(i);
                    Glide.with(context.getApplicationContext()).load(image).error(R.mipmap.ic_launcher).into(icon);
                }else{
                    icon.setVisibility(View.GONE);
                }
            }
            this.setVisibility(View.VISIBLE);
        }
    }

    public static class AvatarList<T> {
        public List<T> list;
        public AvatarList(List<T> list) {
            this.list = list;
        }
    }
}
