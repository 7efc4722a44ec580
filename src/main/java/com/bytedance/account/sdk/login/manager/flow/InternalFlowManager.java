/*
 * Process-wide registry of live flows and their listeners. Each flow is pushed onto two stacks
 * when constructed: a per-class stack that getFlow peeks for the newest flow of a kind, and a
 * global stack whose top gives the current controller. Listeners are kept per exact flow class and
 * called in the order they were added.
 */
package com.bytedance.account.sdk.login.manager.flow;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class InternalFlowManager {

    private static final InternalFlowManager manager = new InternalFlowManager();
    /**
     * popFlow removes by object, so flows can finish out of order: with LoginFlow A then
     * BindMobileFlow B started, flowStack is [A, B], and finishing A leaves [B].
     */
    private final Map<Class<?>, Stack<AbsFlow<?, ?>>> mFlowMap = new HashMap<>();
    private final Stack<AbsFlow<?, ?>> flowStack = new Stack<>();

    public static InternalFlowManager getManager() { //单例模式
        return manager;
    }

    /**
     * 存放回调监听器
     */
    public Map<Class<?>, List<FlowListener>> mFlowListeners = new HashMap<>();


    public AccountFlowController getCurrentFlowController() {

        if (flowStack.isEmpty()) {
            return null;
        }

        // The top of the global stack is the newest unfinished flow of any kind.
        AbsFlow flow = flowStack.peek();
        if (flow == null) {
            return null;
        }
        return flow.getController();
    }

    public void addFlow(@NonNull AbsFlow<?, ?> flow) {

        Class<?> clazz = flow.getClass();
        Stack<AbsFlow<?, ?>> flows = mFlowMap.get(clazz);
        if (flows == null) {
            flows = new Stack<>();
            mFlowMap.put(clazz, flows);
        }
        flows.push(flow);
        flowStack.push(flow);
    }

    public void popFlow(@NonNull AbsFlow<?, ?> flow) {

        Class<?> clazz = flow.getClass();
        Stack<AbsFlow<?, ?>> flows = mFlowMap.get(clazz);
        if (flows != null) {
            flows.remove(flow);
            flowStack.remove(flow);
        }
    }

    public <T extends AbsFlow<?, ?>> T getFlow(Class<T> clazz) {
        Stack<AbsFlow<?, ?>> flows = mFlowMap.get(clazz);
        if (flows != null && !flows.isEmpty()) {
            return (T) flows.peek();
        }
        return null;
    }

    public void addListener(Class<?> clazz, FlowListener l) {
        List<FlowListener> listeners = mFlowListeners.get(clazz);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mFlowListeners.put(clazz, listeners);
        }
        // There is no duplicate check: adding the same listener twice makes it fire twice, and one
        // removeListener drops only one copy.
        listeners.add(l);
    }

    public void removeListener(Class<?> clazz, FlowListener l) {
        List<FlowListener> listeners = mFlowListeners.get(clazz);
        if (listeners != null) {
            listeners.remove(l);
        }
    }

    public void traverseListener(Class<?> clazz, TraverseCallback callback) {
        List<FlowListener> listeners = mFlowListeners.get(clazz);
        if (listeners != null && !listeners.isEmpty()) {
            // Iterates the live list, so listeners must not be added or removed for the same class
            // from inside a callback.
            for (FlowListener l : listeners) {
                if (l != null) {
                    callback.onTraverse(l);
                }
            }
        }
    }

    public interface TraverseCallback {
        public void onTraverse(FlowListener l);
    }

}
