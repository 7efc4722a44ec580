/*
 * Callback, also a ContextView, delivering a non-null result info and tagged event content.
 */
package app.cashier.callback;

import androidx.annotation.NonNull;

import cashdesk.sdk.model.ResultInfo;
import d.a.a.b.r.presenter.ContextView;

public abstract interface PayUpdateListener
  extends ContextView
{
    void onUpdate(@NonNull ResultInfo info);

    void onEvent(String tag, String content);
}
