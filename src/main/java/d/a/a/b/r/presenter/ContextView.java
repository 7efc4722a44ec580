package d.a.a.b.r.presenter;

import android.content.Context;

public interface ContextView {
    /**
     * Non-null, unlike BasePresenter.context, which is null without a view.
     */
    Context getContext();
}
