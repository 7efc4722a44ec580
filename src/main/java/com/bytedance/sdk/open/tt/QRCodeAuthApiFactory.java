/*
 * Supplies the QR-code authorization API by handing out one QRCodeAuthApiImpl created with the
 * factory, so every createApi call shares its task map and limits.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.api.IOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.QRCodeAuthApi;

public class QRCodeAuthApiFactory implements IOpenApiFactory<QRCodeAuthApi> {
    private QRCodeAuthApi api=new QRCodeAuthApiImpl();
    @Override
    public QRCodeAuthApi createApi(Context context) {
        return this.api;
    }

    @Override
    public Class<QRCodeAuthApi> apiClass() {
        return QRCodeAuthApi.class;
    }
}
