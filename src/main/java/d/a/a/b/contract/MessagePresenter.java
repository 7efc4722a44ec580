/*
 * Declares one method for showing a message string with an integer type in a context.
 */
package d.a.a.b.contract;

import android.content.Context;

public interface MessagePresenter {
    void showMessage(Context context, String message, int type);
}
