// Stand-in for the push SDK's trace service: keeps the steps of each traced flow in memory and logs them.
package com.bytedance.android.service.manager.push.trace;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PushTraceExternalService {
    private final Map<PushTraceSceneType, Scene> mScenes = new EnumMap<>(PushTraceSceneType.class);

    public synchronized IPushTraceScene getTraceScene(PushTraceSceneType type) {
        Scene scene = mScenes.get(type);
        if (scene == null) {
            scene = new Scene(type);
            mScenes.put(type, scene);
        }
        return scene;
    }

    public static class Scene implements IPushTraceScene {
        private final PushTraceSceneType mType;
        private final List<String> mNodes = Collections.synchronizedList(new ArrayList<String>());

        Scene(PushTraceSceneType type) {
            mType = type;
        }

        @Override
        public void enterNode(String nodeName, String desc) {
            enterNode(nodeName, desc, null);
        }

        @Override
        public void enterNode(String nodeName, String desc, JSONObject extra) {
            mNodes.add(nodeName);
            Log.d("PushTrace", mType + " -> " + nodeName + ": " + desc + (extra == null ? "" : " " + extra));
        }

        public List<String> getNodes() {
            return new ArrayList<>(mNodes);
        }
    }
}
