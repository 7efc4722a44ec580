/*
 * Generic contract that creates an object from a context and type string, then reports its success
 * or failure.
 */
package d.a.a.b.contract;

import android.content.Context;

public interface PaymentFactory<T> {
    T create(Context context, String type);

    void onSuccess(T content);

    void onFailure(T content);
}
