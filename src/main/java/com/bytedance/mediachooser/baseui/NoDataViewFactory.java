/*
 * Builds NoDataView instances and the option objects that configure them. createView makes a view
 * and applies the options through initView. It then attaches the view according to the container's
 * layout type and returns it hidden. TextOption, ImgOption and ButtonOption are created only
 * through their static build methods, which fill public fields that NoDataView reads, with -1 in
 * an int field meaning unset. ButtonBuilder holds the button text and click listener that a
 * ButtonOption carries.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

public class NoDataViewFactory {
    public NoDataViewFactory() {
    }

    public static NoDataView createView(Context context, View container, ImgOption imgOption, TextOption textOption, ButtonOption buttonOption) {
        // Appends the view and, in a RelativeLayout or LinearLayout, centers it horizontally only.
        return createView(context, container, imgOption, textOption, buttonOption, false, false);
    }

    public static NoDataView createView(Context context, View container, ImgOption imgOption, TextOption textOption, ButtonOption buttonOption, boolean isCenter) {
        // Passes false for addAtFirst, so the view is appended after the container's existing
        // children.
        return createView(context, container, imgOption, textOption, buttonOption, false, isCenter);
    }

    public static NoDataView createView(Context context, View container, ImgOption imgOption, TextOption textOption, ButtonOption buttonOption, boolean addAtFirst, boolean isCenter) {
        NoDataView view = new NoDataView(context);
        view.initView(buttonOption, imgOption, textOption);
        // A null container, or one of another type, leaves the view unattached. A FrameLayout
        // always gets the view at index 0, beneath its other children, whatever addAtFirst and
        // isCenter say.
        if (container != null) {
            if (container instanceof RelativeLayout) {
                // -2 is WRAP_CONTENT and -1 is MATCH_PARENT: a centered view wraps its content,
                // otherwise it fills the parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(isCenter ? -2 : -1, isCenter ? -2 : -1);
                // 13 = CENTER_IN_PARENT, 14 = CENTER_HORIZONTAL
                params.addRule(isCenter ? 13 : 14);
                if (addAtFirst) {
                    ((RelativeLayout)container).addView(view, 0, params);
                } else {
                    ((RelativeLayout)container).addView(view, params);
                }
            } else if (container instanceof LinearLayout) {
                // addView without params gives the child default LinearLayout.LayoutParams, so the
                // cast below succeeds and only gravity needs changing.
                if (addAtFirst) {
                    ((LinearLayout)container).addView(view, 0);
                } else {
                    ((LinearLayout)container).addView(view);
                }

                LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)view.getLayoutParams();
                // 17 = Gravity.CENTER, 1 = Gravity.CENTER_HORIZONTAL
                params.gravity = isCenter ? 17 : 1;
                view.setLayoutParams(params);
            } else if (container instanceof FrameLayout) {
                ((FrameLayout)container).addView(view, 0);
            }
        }

        // The view stays invisible, even when attached, until setVisibility is called on it.
        view.setVisibility(View.GONE);
        return view;
    }

    public static class TextOption {
        public String mTitle;
        public String mSubTitle;
        public int mTitleTopMargin = -1;

        private TextOption() {
        }

        /**
         * The string is resolved once here through the application context and stored as plain
         * text.
         */
        public static TextOption build(Context context, int stringId) {
            return build(context.getApplicationContext().getResources().getString(stringId));
        }

        public static TextOption buildWithMargin(Context context, int stringId, int topMargin) {
            TextOption option = new TextOption();
            option.mTitle = context.getApplicationContext().getResources().getString(stringId);
            option.mTitleTopMargin = topMargin;
            return option;
        }

        /**
         * Both ids are resolved immediately; a non-empty subtitle makes NoDataView show the small
         * tip too.
         */
        public static TextOption build(Context context, int titleId, int subTitleId) {
            return build(context.getApplicationContext().getResources().getString(titleId), context.getApplicationContext().getResources().getString(subTitleId));
        }

        public static TextOption build(String title) {
            TextOption option = new TextOption();
            option.mTitle = title;
            return option;
        }

        public static TextOption build(String title, String subTitle) {
            TextOption option = new TextOption();
            option.mTitle = title;
            option.mSubTitle = subTitle;
            return option;
        }
    }

    public static class ImgOption {
        public ImgType mImgType;
        @DrawableRes
        public int drawableResId;
        public int mMarginTop;
        public int mHeight;
        public int mWidth;

        /**
         * Defaults mean: image chosen by type NOT_FOUND, no explicit drawable, and the layout's
         * own top margin and size kept.
         */
        private ImgOption() {
            this.mImgType = ImgType.NOT_FOUND;
            this.drawableResId = -1;
            this.mMarginTop = -1;
            this.mHeight = -1;
            this.mWidth = -1;
        }

        public static ImgOption build(ImgType imgType, int topMargin) {
            ImgOption option = new ImgOption();
            option.mImgType = imgType;
            option.mMarginTop = topMargin;
            return option;
        }

        /**
         * NoDataView applies height and width only when both are positive; a margin of 0 or more
         * replaces the top margin.
         */
        public static ImgOption build(ImgType imgType, int topMargin, int height, int width) {
            ImgOption option = new ImgOption();
            option.mImgType = imgType;
            option.mMarginTop = topMargin;
            option.mHeight = height;
            option.mWidth = width;
            return option;
        }

        public static ImgOption build(ImgType imgType) {
            ImgOption option = new ImgOption();
            option.mImgType = imgType;
            return option;
        }

        /**
         * Setting drawableResId makes NoDataView ignore mImgType, which still holds the NOT_FOUND
         * default.
         */
        public static ImgOption build(@DrawableRes int res, int topMargin) {
            ImgOption option = new ImgOption();
            option.drawableResId = res;
            option.mMarginTop = topMargin;
            return option;
        }
    }

    public static enum ImgType {
        NOT_NETWORK,
        NOT_ARTICLE,
        DELETE_ARTICLE,
        NOT_FAVORITE,
        NOT_BLACKLIST,
        NOT_LOCATION,
        NOT_FOUND,
        NO_CONTACT;

        private ImgType() {
        }
    }

    public static class ButtonOption {
        public ButtonBuilder mButton;
        /**
         * -1 keeps the button's layout top margin.
         */
        public int mBtnTopMargin = -1;

        private ButtonOption() {
        }

        /**
         * Leaves mBtnTopMargin at -1; a null button yields an option that NoDataView neither shows
         * nor hides.
         */
        public static ButtonOption build(ButtonBuilder button) {
            ButtonOption option = new ButtonOption();
            option.mButton = button;
            return option;
        }

        public static ButtonOption build(ButtonBuilder button, int btnMarginTop) {
            ButtonOption option = new ButtonOption();
            option.mButton = button;
            option.mBtnTopMargin = btnMarginTop;
            return option;
        }
    }

    public static class ButtonBuilder {
        public String mText;
        public View.OnClickListener mListener;

        /**
         * mListener stays null, so NoDataView passes null to setOnClickListener and attaches no
         * click handler.
         */
        public ButtonBuilder(String text) {
            this.mText = text;
        }

        public ButtonBuilder(String text, View.OnClickListener clickListener) {
            this.mText = text;
            this.mListener = clickListener;
        }
    }
}
