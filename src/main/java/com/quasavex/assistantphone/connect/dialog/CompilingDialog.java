/*
 * Shows compile progress in a rounded bar with a gray track and a purple fill. On each resume with
 * a listener set, it schedules CompileStartRunnable after 200 ms on the dialog's own handler.
 * onDestroy clears everything pending on that handler, so the runnable cannot run after the dialog
 * is destroyed.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;

import video.compile.CompileStartRunnable;
import com.blankj.utilcode.util.ConvertUtils;

public class CompilingDialog extends BaseDialog {

    public ProgressBar progressBar;
    /**
     * new Handler() attaches to the Looper of the thread that builds the dialog, and the runnable
     * posted here runs on that thread.
     */
    public Handler handler = new Handler();

    public interface CompileListener {
    }

    public CompileListener listener;

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_compiling;
    }

    @Override
    public void findViewsById() {
        this.progressBar = (ProgressBar) findViewById(R.id.pb_compile_progress);
        // 3 dp converted to pixels, for example 9 px on a density-3 screen. The track and the fill
        // share this radius so their corners match.
        int borderRadius = ConvertUtils.dp2px(3f);
        GradientDrawable backgroundProgressDrawable = new GradientDrawable();
        backgroundProgressDrawable.setCornerRadius(borderRadius);
        backgroundProgressDrawable.setColor(Color.GRAY);
        progressBar.setBackground(backgroundProgressDrawable);

        GradientDrawable storkProgressDrawable = new GradientDrawable();
        storkProgressDrawable.setCornerRadius(borderRadius);
        storkProgressDrawable.setColor(Color.parseColor("#6445E2"));
        // A horizontal ClipDrawable with LEFT gravity shows a left part of the fill sized by its
        // level, and ProgressBar sets that level from the progress. For example, progress 50 of
        // 100 shows the left half.
        ClipDrawable clipDrawable = new ClipDrawable(storkProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
    }

    @Override
    public void initViews() {
        
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing a null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            // Runs on every resume, so coming back to the dialog schedules the runnable again.
            handler.postDelayed(new CompileStartRunnable(this), 200);
        }
    }
}
