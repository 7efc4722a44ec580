/*
 * Shows a bottom dialog with a two-row wheel for picking a gender, starting on the value stored in
 * the user session. createContentView reads the stored gender into the gender field, builds the
 * wheel with its rows in a fixed order and maps the stored string to a row index. GenderListener
 * holds a reference to this dialog and is registered as the wheel's selection listener.
 * onViewCreated only sets the title.
 */
package com.quasavex.assistantphone.account.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.view.WheelView;
import com.quasavex.assistant.ui.dialog.BottomTextTitleDialogFragment;
import com.quasavex.assistantphone.R;

import app.core2.UserSession;
import d.m.c.b;
import wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangeGenderDialogFragment extends BottomTextTitleDialogFragment {

    /**
     * Holds the session's gender once createContentView has run; the default applies only before
     * that.
     */
    public String gender = "female";

    @Override
    public View createContentView(LayoutInflater inflater) {
        String tag = UserSession.TAG;
        gender = UserSession.getInstance().getUserInfo().getGender();
        View view = inflater.inflate(R.layout.change_gender_dialog_fragment, null);
        WheelView gender_wheel_view = view.findViewById(R.id.gender_wheel_view);
        gender_wheel_view.setTextSize(18.0f);
        gender_wheel_view.setLineSpacingMultiplier(2.0f);
        gender_wheel_view.setCyclic(false);
        gender_wheel_view.setDividerType(WheelView.a.ROUND_RECT);
        gender_wheel_view.setCenterTextBold(true);
        // The row order fixes the index mapping below: index 0 is the first entry and index 1 the
        // second, so reordering this list means changing the setCurrentItem values too.
        List<String> gender_list = new ArrayList<>();
        gender_list.add("女");
        gender_list.add("男");
        gender_wheel_view.setAdapter(new ArrayWheelAdapter<>(gender_list));
        // Only the exact strings "female" and "male" are matched. Any other value, including null,
        // falls to row 0, the same as "female".
        if ("female".equals(gender)) {
            gender_wheel_view.setCurrentItem(0);
        } else if ("male".equals(gender)) {
            gender_wheel_view.setCurrentItem(1);
        } else {
            gender_wheel_view.setCurrentItem(0);
        }
        // The wheel's handler posts GenderWheelTask when a selection settles; it writes the gender
        // back through this listener.
        gender_wheel_view.setOnItemSelectedListener(new GenderListener(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBarTitle.setText(R.string.profile_choose_gender);
    }

    /** The wheel's selection listener: the dialog whose gender the picked row sets. */
    public static class GenderListener implements b {
        public final ChangeGenderDialogFragment fragment;

        public GenderListener(ChangeGenderDialogFragment fragment) {
            this.fragment = fragment;
        }
    }
}
