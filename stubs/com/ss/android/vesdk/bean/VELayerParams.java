// Stand-in for the video SDK's image-editing API (layer geometry): the values VEImage parses from the engine's layer description.
package com.ss.android.vesdk.bean;

public class VELayerParams {
    public static class Vec2 {
        public float x;
        public float y;
    }

    public String layerId;
    public Vec2 position;
    public Vec2 scaleXY;
    public Vec2 pointlu;
    public Vec2 pointru;
    public Vec2 pointrd;
    public Vec2 pointld;
    public float rotation;
    public float width;
    public float height;
}
