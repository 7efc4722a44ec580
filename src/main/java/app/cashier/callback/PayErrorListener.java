/*
 * Callback, also a ContextView, delivering an error type with its log and a non-null detail
 * response.
 */
package app.cashier.callback;

import androidx.annotation.NonNull;

import app.counter.bean.ResponseBean;
import d.a.a.b.r.presenter.ContextView;

public interface PayErrorListener
extends ContextView 
{
    void onError(String errorType, String log);

    void onDetail(@NonNull ResponseBean detailResult);
}
