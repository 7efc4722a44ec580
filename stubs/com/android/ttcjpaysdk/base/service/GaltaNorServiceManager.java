// Stand-in for the pay SDK's service locator: hands on to the app's service registry (ServiceManager); the SDK's built-in normal counter style answers when nothing else is registered for it.
package com.android.ttcjpaysdk.base.service;

import com.bytedance.news.common.service.manager.ServiceManager;

public class GaltaNorServiceManager {
    private static final GaltaNorServiceManager INSTANCE = new GaltaNorServiceManager();

    public static GaltaNorServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T getIService(Class<T> type) {
        T service = ServiceManager.getService(type);
        if (service == null && SDK_SERVICES.containsKey(type.getName())) {
            try {
                service = type.cast(Class.forName(SDK_SERVICES.get(type.getName())).getDeclaredConstructor().newInstance());
                ServiceManager.registerService(type, service);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return service;
    }

    /** The SDK's own services (its @CJPayService index): interface -> implementation, made on first use when the host registered none. */
    private static final java.util.Map<String, String> SDK_SERVICES = new java.util.HashMap<>();

    static {
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayRealNameAuthService", "com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayAgreementDialogService", "com.android.ttcjpaysdk.bindcard.base.service.GaltaNorAgreementDialogService");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService", "com.android.ttcjpaysdk.integrated.counter.normal.CJPayIntegratedNormalService");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayOCRService", "com.android.ttcjpaysdk.ocr.CJPayOCRService");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayH5Service", "com.android.ttcjpaysdk.base.h5.CJPayH5Service");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayRenlatixService", "com.android.ttcjpaysdk.bindcard.renlatix.CJPayRenlatixService");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayFingerprintService", "com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService", "com.android.ttcjpaysdk.bdpay.bindcard.normal.CJPayNormalBindCardProvider");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService", "com.android.ttcjpaysdk.base.counter.CJPayIntegratedCounterProvider");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService", "com.android.ttcjpaysdk.facelive.CJPayFaceCheckProvider");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayAgreementService", "com.android.ttcjpaysdk.thirdparty.agreement.CJPayAgreementService");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService", "com.android.ttcjpaysdk.thirdparty.front.cardlist.CJPayFrontCardListService");
        SDK_SERVICES.put("com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignService", "com.android.ttcjpaysdk.thirdparty.supplementarysign.utils.CJPaySupplementarySignProvider");
    }
}
