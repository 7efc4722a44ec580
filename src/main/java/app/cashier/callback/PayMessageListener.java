/*
 * Callback, also a ContextView, delivering a named data string and a non-null result model.
 */
package app.cashier.callback;

import androidx.annotation.NonNull;

import app.counter.bean.ResultModel;
import d.a.a.b.r.presenter.ContextView;

public interface PayMessageListener
extends ContextView
{
    void onMessage(String name, String data);

    void onResult(@NonNull ResultModel resultModel);
}
