/*
 * Declares two registries of class objects, not instances. bridgeMethods lists bridge method
 * classes from app.bridge.method, app.dalnelio.methods, dalnelio.method.misc,
 * galtanor.bridge.methods and the xbridge account, event, info, log, pay, route, storage and ui
 * packages, and interceptorClasses holds one class. No code in this object instantiates or reads
 * them. Several imports are aliased, so an entry's name can differ from its class. ClosePageMethod
 * is CloseMethod, OpenSchemaMethod is RouteMethod, ReportEventMethod is TrackMethod,
 * SetClipboardMethod is CopyTextMethod, ShowDialogMethod is ViewDialogMethod, and
 * PreviewImageMethod is ViewImageMethod.
 */
package app.dalnelio.registry

import app.bridge.method.BottomSheetMethod
import app.dalnelio.methods.CloseMethod as ClosePageMethod
import app.bridge.method.EncryptStringMethod
import app.bridge.method.ExtraBridgeMethod
import app.bridge.method.FacePpMethod
import app.bridge.method.FaceVerificationMethod
import app.bridge.method.GetDouyinAuth
import app.bridge.method.GetLocationMethod
import app.bridge.method.GetSelectedVrDevice
import app.bridge.method.LoginInfoMethod
import app.bridge.method.MsSdkReportMethod
import app.bridge.method.OpenCameraMethod
import app.dalnelio.methods.RouteMethod as OpenSchemaMethod
import app.bridge.method.TrackMethod as ReportEventMethod
import app.bridge.method.RequestPermission
import app.bridge.method.ScanCodeMethod
import app.bridge.method.SelectDeviceInfo
import app.dalnelio.methods.CopyTextMethod as SetClipboardMethod
import app.bridge.method.SetNotificationSwitchState
import app.bridge.share.ShareContentMethod as ShareMethod
import app.bridge.method.ViewDialogMethod as ShowDialogMethod
import app.bridge.method.ShowToast
import app.bridge.method.TrackMethod
import app.bridge.method.TtPayMethod
import app.bridge.method.UploadVideoToVodMethod
import app.bridge.method.VibrateMethod
import app.bridge.method.ViewDialogMethod
import app.bridge.method.ViewImageMethod
import app.bridge.method.ViewLoadingMethod
import app.dalnelio.methods.AppInfoMethod
import app.dalnelio.methods.ChangeViewHeightMethod
import app.dalnelio.methods.CanIUseMethod
import app.dalnelio.methods.ChooseMediaMethod
import app.dalnelio.methods.XChooseMediaMethod
import app.dalnelio.methods.CheckUpdateMethod
import app.dalnelio.methods.CloseMethod
import app.dalnelio.methods.CopyTextMethod
import app.dalnelio.methods.FetchMethod
import app.dalnelio.methods.GetDeviceInfoMethod
import app.dalnelio.methods.IsLoginMethod
import app.dalnelio.methods.LogoutMethod
import app.dalnelio.methods.NaviOpenMethod
import app.dalnelio.methods.OpenPureWebViewMethod
import app.bridge.method.ViewImageMethod as PreviewImageMethod
import app.dalnelio.methods.PublishEventMethod
import app.dalnelio.methods.RefreshControlMethod
import app.dalnelio.methods.RemovePaypalCookiesMethod
import app.dalnelio.methods.RemoveStorageItemMethod
import app.dalnelio.methods.ReportAppLogMethod
import app.dalnelio.methods.ReportLogUrlMethod
import app.dalnelio.methods.RouteMethod
import app.dalnelio.methods.SaveImageMethod
import app.dalnelio.methods.SaveLocalStorageMethod
import app.dalnelio.methods.SaveVideoMethod
import app.dalnelio.methods.SetNavBarMethod
import app.dalnelio.methods.SetStorageItemMethod
import app.dalnelio.methods.SharePosterMethod
import app.dalnelio.methods.StorageInfoMethod
import app.dalnelio.methods.StorageItemMethod
import app.dalnelio.methods.SubscribeEventMethod
import app.dalnelio.methods.UnsubscribeEventMethod
import app.dalnelio.methods.UploadFileMethod
import app.dalnelio.methods.UploadReportLogMethod
import app.dalnelio.methods.UserInfoMethod
import app.dalnelio.methods.ViewConfirmMethod
import com.bytedance.ies.xbridge.account.bridge.XGetUserInfoMethod
import com.bytedance.ies.xbridge.account.bridge.XLoginMethod
import com.bytedance.ies.xbridge.account.bridge.XLogoutMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.event.bridge.XPublishEventMethod
import com.bytedance.ies.xbridge.event.bridge.XSubscribeEventMethod
import com.bytedance.ies.xbridge.event.bridge.XUnsubscribeEventMethod
import com.bytedance.ies.xbridge.info.bridge.XGetAppInfoMethod
import com.bytedance.ies.xbridge.log.bridge.XReportALogMethod
import com.bytedance.ies.xbridge.log.bridge.XReportAppLogMethod
import com.bytedance.ies.xbridge.log.bridge.XReportMonitorLogMethod
import com.bytedance.ies.xbridge.pay.bridge.XPayCheckAppInstallMethod
import com.bytedance.ies.xbridge.pay.bridge.XPayEncryptMethod
import com.bytedance.ies.xbridge.pay.bridge.XPayOCRMethod
import com.bytedance.ies.xbridge.pay.bridge.XPayOpenSchemaMethod
import com.bytedance.ies.xbridge.route.bridge.XCloseMethod
import com.bytedance.ies.xbridge.route.bridge.XOpenMethod
import com.bytedance.ies.xbridge.storage.bridge.XGetStorageInfoMethod
import com.bytedance.ies.xbridge.storage.bridge.XGetStorageItemMethod
import com.bytedance.ies.xbridge.storage.bridge.XRemoveStorageItemMethod
import com.bytedance.ies.xbridge.storage.bridge.XSetStorageItemMethod
import com.bytedance.ies.xbridge.ui.bridge.XConfigureStatusBarMethod
import com.bytedance.ies.xbridge.ui.bridge.XShowToastMethod
import dalnelio.method.misc.OpenAppMethod
import galtanor.bridge.methods.AbTestMethod
import galtanor.bridge.methods.AlogMethod
import galtanor.bridge.methods.AuthAlipayMethod
import galtanor.bridge.methods.ChooseMediaMethod as PayChooseMediaMethod
import galtanor.bridge.methods.CloseCallbackMethod
import galtanor.bridge.methods.GoSettingsMethod
import galtanor.bridge.methods.PhoneInfoMethod
import galtanor.bridge.methods.SendDeviceInfoBridgeMethod
import galtanor.bridge.methods.SettingsMethod
import galtanor.bridge.methods.SignAlipayBridgeMethod
import galtanor.bridge.methods.SwitchBioPaymentStateMethod
import galtanor.bridge.methods.UploadMediaBridgeMethod

/**
 * As a Kotlin object, BridgeMethods gets one instance on first access, and both arrays are built
 * once then and shared. Each ::class.java literal resolves its class during that initialization
 * without constructing it, so a class absent at runtime makes the whole initializer fail.
 * PayChooseMediaMethod is the galtanor ChooseMediaMethod renamed on import. Kotlin cannot import
 * two classes under one simple name, and app.dalnelio.methods.ChooseMediaMethod already uses it,
 * so the two are different classes.
 */
object BridgeMethods {
    @JvmField
    val bridgeMethods: Array<out Class<out XCoreBridgeMethod>> =
        arrayOf(
            ViewImageMethod::class.java,
            ViewLoadingMethod::class.java,
            RequestPermission::class.java,
            AppInfoMethod::class.java,
            TrackMethod::class.java,
            XReportAppLogMethod::class.java,
            XReportALogMethod::class.java,
            XReportMonitorLogMethod::class.java,
            MsSdkReportMethod::class.java,
            EncryptStringMethod::class.java,
            AppInfoMethod::class.java,
            OpenSchemaMethod::class.java,
            SetNotificationSwitchState::class.java,
            LoginInfoMethod::class.java,
            ReportEventMethod::class.java,
            XConfigureStatusBarMethod::class.java,
            ShareMethod::class.java,
            SetClipboardMethod::class.java,
            GetLocationMethod::class.java,
            XPayEncryptMethod::class.java,
            XPayOCRMethod::class.java,
            XPayOpenSchemaMethod::class.java,
            FacePpMethod::class.java,
            FaceVerificationMethod::class.java,
            TtPayMethod::class.java,
            XPayCheckAppInstallMethod::class.java,
            AbTestMethod::class.java,
            AlogMethod::class.java,
            AuthAlipayMethod::class.java,
            PayChooseMediaMethod::class.java,
            CloseCallbackMethod::class.java,
            GoSettingsMethod::class.java,
            PhoneInfoMethod::class.java,
            SendDeviceInfoBridgeMethod::class.java,
            SettingsMethod::class.java,
            SignAlipayBridgeMethod::class.java,
            SwitchBioPaymentStateMethod::class.java,
            UploadMediaBridgeMethod::class.java,
            VibrateMethod::class.java,
            OpenCameraMethod::class.java,
            ViewLoadingMethod::class.java,
            ClosePageMethod::class.java,
            ShowDialogMethod::class.java,
            GetSelectedVrDevice::class.java,
            ViewDialogMethod::class.java,
            BottomSheetMethod::class.java,
            ScanCodeMethod::class.java,
            XSubscribeEventMethod::class.java,
            XUnsubscribeEventMethod::class.java,
            XPublishEventMethod::class.java,
            XGetAppInfoMethod::class.java,
            OpenAppMethod::class.java,
            XOpenMethod::class.java,
            XCloseMethod::class.java,
            XSetStorageItemMethod::class.java,
            XGetStorageItemMethod::class.java,
            XRemoveStorageItemMethod::class.java,
            XGetStorageInfoMethod::class.java,
            XGetUserInfoMethod::class.java,
            XLoginMethod::class.java,
            XLogoutMethod::class.java,
            XShowToastMethod::class.java,
            SubscribeEventMethod::class.java,
            UnsubscribeEventMethod::class.java,
            PublishEventMethod::class.java,
            AppInfoMethod::class.java,
            FetchMethod::class.java,
            UploadFileMethod::class.java,
            NaviOpenMethod::class.java,
            CloseMethod::class.java,
            RouteMethod::class.java,
            SetStorageItemMethod::class.java,
            StorageItemMethod::class.java,
            RemoveStorageItemMethod::class.java,
            StorageInfoMethod::class.java,
            CopyTextMethod::class.java,
            UserInfoMethod::class.java,
            PreviewImageMethod::class.java,
            LogoutMethod::class.java,
            ShowToast::class.java,
            SaveLocalStorageMethod::class.java,
            AppInfoMethod::class.java,
            ChangeViewHeightMethod::class.java,
            RefreshControlMethod::class.java,
            SetNavBarMethod::class.java,
            ChooseMediaMethod::class.java,
            XChooseMediaMethod::class.java,
            SelectDeviceInfo::class.java,
            SaveVideoMethod::class.java,
            GetDeviceInfoMethod::class.java,
            CanIUseMethod::class.java,
            ViewConfirmMethod::class.java,
            CheckUpdateMethod::class.java,
            SaveImageMethod::class.java,
            IsLoginMethod::class.java,
            SharePosterMethod::class.java,
            RemovePaypalCookiesMethod::class.java,
            ReportAppLogMethod::class.java,
            OpenPureWebViewMethod::class.java,
            ReportLogUrlMethod::class.java,
            UploadReportLogMethod::class.java,
            GetDouyinAuth::class.java,
            UploadVideoToVodMethod::class.java,
        )

    @JvmField
    val interceptorClasses: Array<Class<ExtraBridgeMethod>> =
        arrayOf(
            ExtraBridgeMethod::class.java
        )

}
