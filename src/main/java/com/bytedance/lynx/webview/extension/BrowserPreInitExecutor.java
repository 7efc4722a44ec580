/*
 * Dispatches the steps of browser pre-initialization. Each PreInitAction passed to handleMessage
 * becomes a Runnable that calls the matching BrowserPreInitializer step, and that Runnable is
 * handed to the InitTaskHandler together with a TaskThreadType. The executor never runs tasks
 * itself; the handler decides where each one runs. init must therefore be called before start or
 * any other message, because mInitTaskHandler is null until then. Both finish actions post a null
 * task with the PreInitFinish type as the end signal.
 */
package com.bytedance.lynx.webview.extension;

public class BrowserPreInitExecutor {
    /**
     * Double-checked singleton; volatile makes sure other threads see the instance only after it
     * is fully constructed.
     */
    public static volatile BrowserPreInitExecutor sInstance = null;

    private InitTaskHandler mInitTaskHandler;

    private BrowserPreInitExecutor(){}

    public static BrowserPreInitExecutor getInstance() {
        if (sInstance == null) {
            synchronized(BrowserPreInitExecutor.class) {
                if (sInstance == null) {
                    sInstance = new BrowserPreInitExecutor();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the handler, and every later message uses the new one.
     */
    public void init(InitTaskHandler taskHandler) {
        mInitTaskHandler = taskHandler;
    }

    public void start(){
        handleMessage(PreInitAction.START);
    }

    public interface InitTaskHandler {
        void postTask(Runnable executableTask, TaskThreadType taskThreadType);
    }

    public enum PreInitAction {
        UN_PRE_INIT,
        START,
        ENSURE_FACTORY_PROVIDER_CREATE,
        CREATE_BROWSER_UI_EXECUTOR,
        INIT_BROWSER_DEPENDENCIES,
        PRE_INIT_BROWSER_PROCESS,
        FAILED_FINISH,
        SUCCESS_FINISH,
    }

    public enum TaskThreadType {
        UIThread,
        AnyThread,
        PreInitFinish,
    }

    /**
     * Each step is run on the thread type the handler picks for it, not on the caller's thread, so
     * callers return at once.
     */
    public void handleMessage(PreInitAction action) {
        switch (action) {
            case START: {
                mInitTaskHandler.postTask(new Runnable() {
                    @Override
                    public void run() {
                        BrowserPreInitializer.getInstance().start();
                    }
                }, TaskThreadType.AnyThread);
                break;
            }
            case ENSURE_FACTORY_PROVIDER_CREATE: {
                mInitTaskHandler.postTask(new Runnable() {
                    @Override
                    public void run() {
                        BrowserPreInitializer.getInstance().ensureFactoryProviderCreateAnyThread();
                    }
                }, TaskThreadType.AnyThread);
                break;
            }
            case CREATE_BROWSER_UI_EXECUTOR: {
                mInitTaskHandler.postTask(new Runnable() {
                    @Override
                    public void run() {
                        BrowserPreInitializer.getInstance().CreateBrowserUITaskExecutor();
                    }
                }, TaskThreadType.UIThread);
                break;
            }
            case INIT_BROWSER_DEPENDENCIES: {
                mInitTaskHandler.postTask(new Runnable() {
                    @Override
                    public void run() {
                        BrowserPreInitializer.getInstance().initAwBrowserDependencies();
                    }
                }, TaskThreadType.AnyThread);
                break;
            }
            case PRE_INIT_BROWSER_PROCESS: {
                mInitTaskHandler.postTask(new Runnable() {
                    @Override
                    public void run() {
                        BrowserPreInitializer.getInstance().preInitAwBrowserAsync();
                    }
                }, TaskThreadType.AnyThread);
                break;
            }
            case SUCCESS_FINISH: {
                // 无论成败预加载都算结束
            }
            // SUCCESS_FINISH has no break, so it falls through to this case, and both outcomes
            // post the same signal.
            case FAILED_FINISH: {
                // A null task marks completion; the handler must accept null for the PreInitFinish
                // type.
                mInitTaskHandler.postTask(null, TaskThreadType.PreInitFinish);
                break;
            }
            // UN_PRE_INIT has no case and is ignored.
            default:
                break;
        }
    }
}
