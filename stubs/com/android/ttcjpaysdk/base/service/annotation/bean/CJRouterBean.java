// Stand-in for the cashier SDK's route table entry: the page class a route path opens and whether it is an activity or a fragment.
package com.android.ttcjpaysdk.base.service.annotation.bean;

public class CJRouterBean {
    public enum Type {
        ACTIVITY,
        FRAGMENT
    }

    public Type type;

    public Class<?> targetClz;

    public CJRouterBean(Type type, Class<?> targetClz) {
        this.type = type;
        this.targetClz = targetClz;
    }
}
