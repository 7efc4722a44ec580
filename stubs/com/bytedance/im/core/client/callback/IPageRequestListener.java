// Stand-in for the IM SDK's paged request listener: the result with its next cursor and whether more pages exist.
package com.bytedance.im.core.client.callback;

public interface IPageRequestListener<T> extends IRequestListener<T> {
    void onResult(T result, long cursor, boolean hasMore);
}
