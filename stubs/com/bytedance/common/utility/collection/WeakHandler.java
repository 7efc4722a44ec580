// Stand-in for the network utility library (WeakHandler): plain calls that let the app's code run.
package com.bytedance.common.utility.collection;

import android.os.Looper;
import android.os.Message;
import com.ss.android.pull.model.RedbadgeBody;
import com.ss.android.pull.support.impl.PullServiceImpl;
import org.json.JSONObject;

public class WeakHandler {
    public WeakHandler(Looper p0, PullServiceImpl p1) {
    }
    public void sendEmptyMessageDelayed(int p0, long p1) {
    }
    public Message obtainMessage(int p0, JSONObject p1) {
        return null;
    }
    public void sendMessageDelayed(Message p0, long p1) {
    }
    public void sendEmptyMessage(int p0) {
    }
    public void sendMessage(Message p0) {
    }
    public Message obtainMessage(int p0, RedbadgeBody p1) {
        return null;
    }
    public interface IHandler {
    }
}
