/*
 * A Runnable that reads the wheel's current item and stores a gender string on the fragment
 * reached through the wheel's listener. Item 0 gives "female" and any other index gives "male".
 */
package app.picker;

import com.contrarywind.view.WheelView;
import com.quasavex.assistantphone.account.widget.ChangeGenderDialogFragment;

import d.m.c.b;

public class GenderWheelTask implements Runnable {
    public final WheelView wheelView;

    public GenderWheelTask(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        b listener = wheelView.f;
        int currentItem = wheelView.getCurrentItem();

        ((ChangeGenderDialogFragment.GenderListener) listener).fragment.gender = currentItem == 0 ? "female" : "male";
    }
}
