/*
 * Offers a bottom dialog with two tappable rows that report the choice as a number and then close
 * the dialog. The caller sets listener2 before showing. A tap on the gallery row passes 1 to it
 * and a tap on the camera row passes 2, then the dialog is dismissed. onStart hides the shared
 * cancel and confirm buttons and sets the title.
 */
package com.quasavex.assistantphone.account.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavex.assistant.ui.dialog.BottomTextTitleDialogFragment;
import com.quasavex.assistantphone.R;

import app.profile.edit.ChooseImageOptionListener;

public class ChooseImageDialogFragment extends BottomTextTitleDialogFragment {

    public interface ImageSourceListener {
    }

    /**
     * When set, this must be a ChooseImageOptionListener, because the click handlers cast it to
     * that type. When it is null, a tap only closes the dialog.
     */
    public ImageSourceListener listener2;

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.choose_image_dialog_fragment, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 该弹窗不需要取消确定按钮
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
        if (yesButton != null) {
            yesButton.setVisibility(View.GONE);
        }
        titleBarTitle.setText(R.string.choose_image_title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onStart runs after this and sets the title again, so the title shown is the one set
        // there.
        titleBarTitle.setText(R.string.profile_choose_gender);
        View item0 = view.findViewById(R.id.choose_gallery);
        item0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    ((ChooseImageOptionListener)listener2).onOptionSelected(1);
                }
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        View item1 = view.findViewById(R.id.choose_camera);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    ((ChooseImageOptionListener)listener2).onOptionSelected(2);
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
