/*
 * Shows a post-category picker in one of three looks: a gray prompt, a red prompt, or the chosen
 * category text in place of the prompt. After inflation, onFinishInflate binds the child views by
 * id and applies the gray prompt. The state methods then switch between the prompt group and the
 * text view by changing their visibility.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

public class ChoosePostCategoryLayout extends RelativeLayout {

    public RelativeLayout tipsRoot;
    public TextView selectedCategoryText;
    public View arrowView;

    public ChoosePostCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null and "" both count as empty for TextUtils.isEmpty, so either one falls back to the gray
     * prompt instead of showing a blank label.
     */
    public void showSelectedCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            showDefaultState();
        } else {
            tipsRoot.setVisibility(GONE);

            selectedCategoryText.setVisibility(VISIBLE);
            selectedCategoryText.setText(category);
        }
    }

    /**
     * Uses the same prompt text as the default state but paints the background, the text and the
     * arrow red, and hides any chosen category.
     */
    public void showActiveState() {
        tipsRoot.setVisibility(VISIBLE);

        selectedCategoryText.setVisibility(GONE);

        tipsRoot.setBackgroundResource(R.drawable.choose_category_bg_red_radius_8dp);
        categoryTips.setText(R.string.post_choose_category);
        categoryTips.setTextColor(Color.RED);
        arrowView.setBackgroundResource(R.drawable.choose_content_arrow_red);
    }

    /**
     * Called from onFinishInflate, so every field it touches is already bound; any caller must
     * likewise wait until inflation has finished.
     */
    public void showDefaultState() {
        tipsRoot.setVisibility(VISIBLE);
        tipsRoot.setBackgroundResource(R.drawable.choose_category_bg_gray_radius_8dp);
        selectedCategoryText.setVisibility(GONE);

        categoryTips.setText(R.string.post_choose_category);
        categoryTips.setTextColor(getResources().getColor(R.color.text_color_text, null));
        arrowView.setBackgroundResource(R.drawable.choose_content_arrow);
    }

    /**
     * Reads whatever text was last set on the selected-category view, without checking whether
     * that view is currently visible.
     */
    public String getCurrentCategory() {
        return selectedCategoryText.getText().toString();
    }

    public TextView categoryTips;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These lookups must come before showDefaultState, which reads all four fields.
        tipsRoot = findViewById(R.id.choose_tips_root);
        categoryTips = findViewById(R.id.choose_category_tips);
        arrowView = findViewById(R.id.chooser_category_arrow);
        selectedCategoryText = findViewById(R.id.choose_which_selected);

        showDefaultState();
    }
}
