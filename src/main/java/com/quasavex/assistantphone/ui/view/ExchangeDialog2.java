/*
 * Reports how many games were exchanged and lists their names, with confirm and cancel buttons
 * that use ExchangeDialog1's listener type. initViews sets only the list's layout manager. The
 * adapter is first created in setData, so the list stays empty until setData runs after the views
 * are bound.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.ExchangeAdapter;
import com.quasavex.assistantphone.base.BaseDialog;

import java.util.List;

public class ExchangeDialog2 extends BaseDialog {

    private TextView tv_tip;
    private TextView tv_go;
    private TextView tv_cancel;
    private RecyclerView rv_game_names;
    /**
     * Shares ExchangeDialog1's interface, so a single listener implementation can serve both
     * exchange dialogs.
     */
    private ExchangeDialog1.OnDialogClickListener listener;
    private ExchangeAdapter adapter;

    @Override
    protected int specifyLayout(Bundle savdInstanceState) {
        return R.layout.dialog_exchange2;
    }

    @Override
    protected void findViewsById() {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rv_game_names = (RecyclerView) findViewById(R.id.rv_game_names);
    }

    @Override
    protected void initViews() {
        // Each button calls the listener before dismissing; the dialog closes even when no
        // listener is set.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirm();
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });
        rv_game_names.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener's onResume is posted 50 ms after each resume, on the resuming thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }, 50);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    public void setOnDialogClickListener(
        ExchangeDialog1.OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * rv_game_names must already be bound when this runs, because only tv_tip is checked for null.
     * Each call builds a new ExchangeAdapter that replaces the previous one.
     */
    public void setData(List<String> names) {
        if (tv_tip != null) {
            // The tip reports the number of names, not the names themselves: with three names, 3
            // is substituted for %s.
            tv_tip.setText(String.format("成功兑换%s款游戏！", names.size()));
        }
        adapter = new ExchangeAdapter(names);
        rv_game_names.setAdapter(adapter);
    }
}
