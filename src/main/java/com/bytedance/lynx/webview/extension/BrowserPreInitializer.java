/*
 * Runs the pre-initialization steps that BrowserPreInitExecutor posts, as a chain. start checks
 * the sdk_start_web_engine_async setting. The factory-provider step fetches the glue bridge and
 * then requests both the dependencies step and the UI-executor step, and each of those, once done,
 * requests the final preInitAwBrowserAsync step. mInitFlag, indexed by PreInitAction ordinal,
 * records finished steps, so the final step runs only after both earlier ones and only once, and
 * failure is posted at most once through postFailedFinishOnce. mSdkToGlue, set by the
 * factory-provider step, is read by the later steps, which report failure when it is null.
 */
package com.bytedance.lynx.webview.extension;

import com.bytedance.lynx.webview.glue.ISdkToGlue;
import com.bytedance.lynx.webview.glue.TTWebProviderWrapper;
import com.bytedance.lynx.webview.glue.sdk113.ISdkToGlueSdk113;
import com.bytedance.lynx.webview.internal.LogManager;
import com.bytedance.lynx.webview.internal.Setting;
import com.bytedance.lynx.webview.internal.TTWebContext;

public class BrowserPreInitializer {
    private ISdkToGlue mSdkToGlue;
    private static volatile BrowserPreInitializer sInstance = null;
    private BrowserPreInitializer() {
        // One flag slot for each PreInitAction, so ordinal() can be used directly as the index.
        mInitFlag = new boolean[BrowserPreInitExecutor.PreInitAction.values().length];
    }
    private boolean[] mInitFlag;
    public static BrowserPreInitializer getInstance() {
        if (sInstance == null) {
            synchronized(BrowserPreInitializer.class) {
                if (sInstance == null) {
                    sInstance = new BrowserPreInitializer();
                }
            }
        }
        return sInstance;
    }

    public void CreateBrowserUITaskExecutor() {
        LogManager.i("[interface] call CreateBrowserUITaskExecutor ");

        if (mSdkToGlue != null) {
            ISdkToGlueSdk113 sdkToGlue113 = (ISdkToGlueSdk113) mSdkToGlue;
            sdkToGlue113.CreateBrowserUITaskExecutor();
            // PRE_INIT_BROWSER_PROCESS is sent from both branches; it runs fully only once both
            // flags are set.
            // The flag is set before the message is posted, so that task sees it set.
            mInitFlag[BrowserPreInitExecutor.PreInitAction.CREATE_BROWSER_UI_EXECUTOR.ordinal()] = true;
            BrowserPreInitExecutor.getInstance().handleMessage(BrowserPreInitExecutor.PreInitAction.PRE_INIT_BROWSER_PROCESS);

        } else {
            LogManager.i("[PreInit] Failed! sdkToGlue is null");
            // A null bridge ends the chain here instead of requesting the final step.
            postFailedFinishOnce();
        }
    }

    /**
     * Synchronized check-and-set: when both the dependencies step and the UI step fail, only the
     * first caller posts FAILED_FINISH.
     */
    private synchronized void postFailedFinishOnce() {
        if (mInitFlag[BrowserPreInitExecutor.PreInitAction.FAILED_FINISH.ordinal()]) {
            return;
        }
        mInitFlag[BrowserPreInitExecutor.PreInitAction.FAILED_FINISH.ordinal()] = true;
        BrowserPreInitExecutor.getInstance().handleMessage(BrowserPreInitExecutor.PreInitAction.FAILED_FINISH);
    }

    public void ensureFactoryProviderCreateAnyThread() {
        LogManager.i("[interface] call ensureFactoryProviderCreateAnyThread ");
        TTWebProviderWrapper providerWrapper = TTWebContext.getInstance().getLibraryLoader().getProviderWrapper();
        if (providerWrapper != null) {
            providerWrapper.ensureFactoryProviderCreated();
        } else {
            LogManager.e("[BrowserPreInit] TTWebProviderWrapper is null. Maybe we should call initTTWebView firstly.");
        }

        // The bridge fetched here is the one every later step uses; the chain continues below even
        // when it is null, and the later steps then fail.
        mSdkToGlue = TTWebContext.getInstance().getLibraryLoader().getGlueBridge();
        if (mSdkToGlue != null) {
            mSdkToGlue.ensureFactoryProviderCreated();
        } else {
            LogManager.e("[BrowserPreInit] sdkToGlue is null. Maybe TTWebView init failed.");
        }
        mInitFlag[BrowserPreInitExecutor.PreInitAction.ENSURE_FACTORY_PROVIDER_CREATE.ordinal()] = true;
        // Both steps are posted one after the other with different thread types, so their
        // finishing order depends on the handler; the flag check in preInitAwBrowserAsync copes
        // with either order.
        BrowserPreInitExecutor.getInstance().handleMessage(BrowserPreInitExecutor.PreInitAction.INIT_BROWSER_DEPENDENCIES);
        BrowserPreInitExecutor.getInstance().handleMessage(BrowserPreInitExecutor.PreInitAction.CREATE_BROWSER_UI_EXECUTOR);
    }


    public void initAwBrowserDependencies(){
        LogManager.i("[interface] call initAwBrowserDependencies ");
        if (mSdkToGlue != null) {
            ISdkToGlueSdk113 sdkToGlue113 = (ISdkToGlueSdk113) mSdkToGlue;
            sdkToGlue113.initAwBrowserDependencies();
            mInitFlag[BrowserPreInitExecutor.PreInitAction.INIT_BROWSER_DEPENDENCIES.ordinal()] = true;
            BrowserPreInitExecutor.getInstance().handleMessage(BrowserPreInitExecutor.PreInitAction.PRE_INIT_BROWSER_PROCESS);
        } else {
            // Failure may be signalled from this step and again from CREATE_BROWSER_UI_EXECUTOR,
            // but FAILED_FINISH is posted only once.
            postFailedFinishOnce();
        }
    }

    public void preInitAwBrowserAsync() {
        LogManager.i("[interface] call preInitAwBrowserAsync ");
        if (mSdkToGlue != null) {
            // Check-and-set under the lock. For example, if dependencies finish first, that step's
            // final-step task sees the UI flag false and returns. When the UI step finishes, its
            // task sees both flags, sets PRE_INIT_BROWSER_PROCESS and proceeds, and any later task
            // returns.
            synchronized (this) {
                if (!mInitFlag[BrowserPreInitExecutor.PreInitAction.CREATE_BROWSER_UI_EXECUTOR.ordinal()] ||
                        !mInitFlag[BrowserPreInitExecutor.PreInitAction.INIT_BROWSER_DEPENDENCIES.ordinal()] ||
                        mInitFlag[BrowserPreInitExecutor.PreInitAction.PRE_INIT_BROWSER_PROCESS.ordinal()]) {
                    return ;
                }
                mInitFlag[BrowserPreInitExecutor.PreInitAction.PRE_INIT_BROWSER_PROCESS.ordinal()] = true;
            }

            // Times only the glue call itself; the duration is logged on success.
            long start = System.currentTimeMillis();
            ((ISdkToGlueSdk113) mSdkToGlue).preInitAwBrowserAsync();
            long duration = System.currentTimeMillis() -start;
            LogManager.i("[PreInit] PreInit Success. Duration:" + duration);
            BrowserPreInitExecutor.getInstance().handleMessage(BrowserPreInitExecutor.PreInitAction.SUCCESS_FINISH);
        } else {
            postFailedFinishOnce();
        }
    }

    public void start() {
        // With the switch off, FAILED_FINISH is posted directly and bypasses the once-only flag.
        if (Setting.getInstance().getBooleanByKey("sdk_start_web_engine_async")) {
            BrowserPreInitExecutor.getInstance().handleMessage(BrowserPreInitExecutor.PreInitAction.ENSURE_FACTORY_PROVIDER_CREATE);
        } else {
            LogManager.i("[PreInit] PreInit Switch Off!");
            BrowserPreInitExecutor.getInstance().handleMessage(BrowserPreInitExecutor.PreInitAction.FAILED_FINISH);
        }
    }
}
