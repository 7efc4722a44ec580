// Stand-in for the pay SDK's fingerprint-guide callback: the guide's events.
package com.android.ttcjpaysdk.base.service;

public interface IFingerprintGuideCallback {
    default void onAuthSucceededEvent() {
    }

    default void onAuthFailedEvent() {
    }

    default void onAuthErrorEvent() {
    }

    default void onEnableSucceededEvent() {
    }

    default void onEnableFailedEvent(String reason) {
    }

    default void onFingerprintDialogImpEvent() {
    }

    default void onFingerprintDialogCancelClickEvent() {
    }

    default void onHandleVerifyFingerprintErrorEvent() {
    }
}
