/*
 * Callback, also a ContextView, delivering a typed notice message and a non-null configuration
 * model.
 */
package app.cashier.callback;

import androidx.annotation.NonNull;

import app.counter.bean.ConfigModel;
import d.a.a.b.r.presenter.ContextView;

public interface PayNotifyListener extends 
ContextView
{
    void onNotify(String type, String message);

    void onStatus(@NonNull ConfigModel data);
}
