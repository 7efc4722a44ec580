package app.pay;

import android.content.Context;
import android.view.View;

/**
 * Holds a view and the context taken from it; the view must not be null.
 */
public class ViewHolder2 {
    public Context context;
    public View view;

    public ViewHolder2(View view) {
        this.view = view;
        this.context = view.getContext();
    }

    /** The context of the page the view is on. */
    public Context getOwnerContext() {
        return context;
    }
}
