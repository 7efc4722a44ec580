/*
 * Binds IServiceLogin to the imported account helper class: collectService records the name pair
 * and newInstance builds a new helper.
 */
package com.bytedance.quasavex.apilayer.login;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.usercenter.bd.TTAccountHelper;

import java.util.Map;

public class IServiceLogin__ServiceProxy implements IServiceProxy<IServiceLogin> {
    public void collectService(Map<String, String> map) {
        // Map.put replaces any earlier entry for the same key.
        map.put("com.bytedance.quasavex.apilayer.login.IServiceLogin", "com.quasavex.assistantphone.usercenter.bd.TTAccountHelper");
    }

    public IServiceLogin newInstance() {
        return new TTAccountHelper() ;
    }
}
