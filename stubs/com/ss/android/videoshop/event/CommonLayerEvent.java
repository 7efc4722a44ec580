// Stand-in for the video player SDK's layer event: an event type with an optional payload and a handled flag.
package com.ss.android.videoshop.event;

public class CommonLayerEvent implements IVideoLayerEvent {
    private final int mType;
    private Object mParams;
    private boolean mHandled;

    public CommonLayerEvent(int type) {
        mType = type;
    }

    public CommonLayerEvent(int type, Object params) {
        mType = type;
        mParams = params;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public <T> T getParam(Class<T> clazz) {
        return clazz.isInstance(mParams) ? clazz.cast(mParams) : null;
    }

    @Override
    public Object getParams() {
        return mParams;
    }

    @Override
    public boolean isHandled() {
        return mHandled;
    }

    @Override
    public void setHandled(boolean handled) {
        mHandled = handled;
    }
}
