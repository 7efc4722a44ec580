/*
 * Click handler that posts an EventMessage of type SHOW_HOME_LIST (2) with null text on the
 * default EventBus, reaching any subscriber of that type.
 */
package app.event.home;

import android.view.View;

import com.quasavex.assistantphone.event.MyActivityFragment;

import org.greenrobot.eventbus.EventBus;

public class MyActivityRefreshClickListener implements View.OnClickListener {
    public final MyActivityFragment fragment;

    public MyActivityRefreshClickListener(MyActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventMessage(2, null));
    }
}
