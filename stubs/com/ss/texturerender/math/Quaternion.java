// Stand-in for the texture renderer's rotation quaternion (x, y, z, w).
package com.ss.texturerender.math;

public class Quaternion {
    public double x;
    public double y;
    public double z;
    public double w = 1;
}
