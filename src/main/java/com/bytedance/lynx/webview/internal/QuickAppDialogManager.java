package com.bytedance.lynx.webview.internal;

import android.os.ConditionVariable;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 提供调起快应用确认窗的统一管理能力
 */

public class QuickAppDialogManager {
    /**
     * Dialogs are keyed by the WebView's hashCode and are never removed, so each distinct hash
     * keeps its dialog for the life of the process.
     */
    final private  HashMap<Integer, QuickAppDialog> mDialogs = new HashMap<>();
    final private Object mDialogsLock = new Object();

    public static QuickAppDialogManager getInstance(){
        return QuickAppDialogManager.LazyHolder.sInstance;
    }

    public void allowJumpQuickApp(WebView view, ValueCallback<TTWebSdk.QuickAppHandler.QuickAppAction> callback) {
        try {
            Integer viewKey = Integer.valueOf(view.hashCode());

            QuickAppDialog dialog;
            synchronized (mDialogsLock) {
                // 以 webview 作为粒度缓存，同一个 WebView 始终只会触发一个 QuickApp 确认窗
                dialog = mDialogs.get(viewKey);
                if (dialog == null) {
                    dialog = new QuickAppDialog();
                    mDialogs.put(viewKey, dialog);
                }
            }

            // 内部采用串行等待的方式，同一时刻仅响应处理一个确认窗
            dialog.allowJumpQuickApp(view, callback);

        } catch (Exception ex) {
            // Any failure before or during the dialog flow falls back to PROCEED, so the caller
            // always receives an answer.
            callback.onReceiveValue(TTWebSdk.QuickAppHandler.QuickAppAction.QUICK_APP_ACTION_PROCEED);
            return ;
        }
    }

    /**
     * Quick app confirm dialog state for a single WebView. Only one dialog is shown at a time;
     * callers arriving while it is shown are queued and notified with the same action.
     */
    public static class QuickAppDialog {

        /**
         * True while a dialog round is open; only the caller that flips it from false to true
         * starts a round.
         */
        private final AtomicBoolean mIsShow = new AtomicBoolean(false);
        private final LinkedList<ValueCallback<TTWebSdk.QuickAppHandler.QuickAppAction>> mCustomers = new LinkedList<>();
        private final Object mCustomerAndIsShowLock = new Object();
        /**
         * Closed when a round starts and opened once every queued callback has been notified;
         * callers block on it until then.
         */
        private final ConditionVariable mCondition = new ConditionVariable();

        /**
         * Notifies all waiting customers with the given action and releases the blocked callers.
         *
         * @param view the WebView the dialog belongs to
         * @param action the action chosen for the dialog
         */
        private void notifyAllCustomers(final WebView view, final TTWebSdk.QuickAppHandler.QuickAppAction action) {
            try {
                // Callbacks run while holding the lock, so a callback that calls allowJumpQuickApp
                // on another thread waits until the queue is cleared.
                synchronized (mCustomerAndIsShowLock) {
                    try {
                        for (ValueCallback<TTWebSdk.QuickAppHandler.QuickAppAction> customer: mCustomers) {
                            customer.onReceiveValue(action);
                        }
                    } finally {
                        mCustomers.clear();
                        mIsShow.set(false);
                        // Opening in finally, under the lock, releases blocked callers even if a
                        // callback throws, before any new round can close the condition.
                        mCondition.open();
                    }
                }

                // If the user complains, run handleComplain() from the QuickAppHandler interface
                if (action == TTWebSdk.QuickAppHandler.QuickAppAction.QUICK_APP_ACTION_COMPLAIN) {
                    final TTWebSdk.QuickAppHandler handler = TTWebContext.getQuickAppHandler();
                    if (handler != null && TTWebContext.getUIHandler() != null) {
                        TTWebContext.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                handler.handleComplain(view, "https://contact.example/page/outer/contact");
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                Log.e("ttweb_quickapp","notifyAllCustomers exception: " + ex.toString());
            }
        }


        /**
         * Process quick app call
         *
         * QuickApp action could be one of three below:
         *
         * - PROCEED:  default action, also used when no handler is available or posting fails
         *
         * - CANCEL:   passed on to the callbacks
         *
         * - COMPLAIN: passed on to the callbacks, then the handler's handleComplain() is posted
         *
         * @param view the WebView requesting the jump
         * @param callback receives the chosen action
         */
        public void allowJumpQuickApp(final WebView view, ValueCallback<TTWebSdk.QuickAppHandler.QuickAppAction> callback) {

            // The do/while(false) runs exactly once.
            do {
                synchronized (mCustomerAndIsShowLock) {
                    // First, append the callback to the customer queue
                    mCustomers.add(callback);

                    // Second, if there is task in progress, omit. elsewise, post new show task
                    if (!mIsShow.getAndSet(true)) {
                        // Closed before posting so that a fast answer from the UI thread cannot
                        // open the condition before it is closed.
                        mCondition.close();

                        boolean need_exec_sync = false;
                        try {
                            final TTWebSdk.QuickAppHandler handler = TTWebContext.getQuickAppHandler();
                            // PROCEED is used right away when there is no handler, no UI handler,
                            // or post() returns false.
                            if (handler != null
                                && TTWebContext.getUIHandler() != null
                                && TTWebContext.getUIHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.allowJumpQuickApp(view, new ValueCallback<TTWebSdk.QuickAppHandler.QuickAppAction>() {
                                            @Override
                                            public void onReceiveValue(TTWebSdk.QuickAppHandler.QuickAppAction value) {
                                                notifyAllCustomers(view, value);
                                            }
                                        });
                                    }
                                }) == true) {
                                need_exec_sync = false;
                            } else {
                                need_exec_sync = true;
                            }
                        } catch (Exception ex) {
                            Log.i("ttweb_quickapp", "call QickAppHandler popup error：" + ex.toString());
                            need_exec_sync = true;
                        }

                        /// If any error or exception, then exec callback notify event
                        if (need_exec_sync) {
                            // Runs while holding the same lock notifyAllCustomers takes; the lock
                            // is reentrant, so the current thread can take it again.
                            notifyAllCustomers(view, TTWebSdk.QuickAppHandler.QuickAppAction.QUICK_APP_ACTION_PROCEED);
                            Log.i("ttweb_quickapp","QickAppHandler post error, will exec callback sync");
                        }
                    }
                }
            } while (false);

            // Block until the customers have been notified, making the call synchronous
            mCondition.block();

            return ;
        }

    }

    private QuickAppDialogManager(){
    }

    /**
     * The holder's static field is created on first access, giving lazy, thread-safe construction
     * without explicit locking.
     */
    public static class LazyHolder {
        private static final QuickAppDialogManager sInstance = new QuickAppDialogManager();
        private LazyHolder() {}
    }
}
