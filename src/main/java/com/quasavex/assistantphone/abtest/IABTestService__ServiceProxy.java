/*
 * Tells a service manager how to build AbTestService for the IABTestService interface and records
 * that pairing by class name.
 */
package com.quasavex.assistantphone.abtest;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IABTestService__ServiceProxy implements IServiceProxy<IABTestService>{
    @Override
    public IABTestService newInstance() {return new com.quasavex.assistantphone.abtest.AbTestService();}
    @Override
    public void collectService(Map<String,String> map){
    // Both key and value are fully qualified class names, not instances.
    map.put("com.quasavex.assistantphone.abtest.IABTestService","com.quasavex.assistantphone.abtest.AbTestService");
}
}
