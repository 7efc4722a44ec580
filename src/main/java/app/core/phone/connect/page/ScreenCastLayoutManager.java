package app.core.phone.connect.page;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

/**
 * Lays the screen-cast page's devices out in one column.
 */
public final class ScreenCastLayoutManager extends LinearLayoutManager {
    public final ScreenCastActivity activity;

    public ScreenCastLayoutManager(Context context, ScreenCastActivity activity) {
        super(context);
        this.activity = activity;
    }
}
