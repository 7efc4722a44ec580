/*
 * Wraps a map from a key to a list of NewForumAreaBean.SonListBean in a Serializable holder. Java
 * serialization succeeds only if the map, the lists and the elements held at runtime are
 * themselves serializable. The map reference is stored and returned as is.
 */
package com.quasavex.assistantphone.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PostChooseAreaDataSerializableMap implements Serializable {

    private Map<String, List<NewForumAreaBean.SonListBean>> hashMap;

    public PostChooseAreaDataSerializableMap(Map<String, List<NewForumAreaBean.SonListBean>> hashMap) {
        this.hashMap = hashMap;
    }

    public Map<String, List<NewForumAreaBean.SonListBean>> getHashMap() {
        return hashMap;
    }

    public void setHashMap(Map<String, List<NewForumAreaBean.SonListBean>> hashMap) {
        this.hashMap = hashMap;
    }
}
