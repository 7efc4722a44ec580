/*
 * Contract that supplies header and footer views built from a given context.
 */
package d.a.a.b.contract;

import android.content.Context;
import android.view.View;

public interface ViewProvider {
    View createHeaderView(Context context);

    View createFooterView(Context context);
}
