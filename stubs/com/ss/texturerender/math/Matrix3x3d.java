// Stand-in for the texture renderer's 3x3 rotation matrix: built from a unit quaternion, read back as the yaw angle.
package com.ss.texturerender.math;

public class Matrix3x3d {
    private final double[] m = new double[9];

    public static Matrix3x3d rotationMatrix3x3(Quaternion q) {
        Matrix3x3d r = new Matrix3x3d();
        double x = q.x, y = q.y, z = q.z, w = q.w;
        r.m[0] = 1 - 2 * (y * y + z * z);
        r.m[1] = 2 * (x * y - z * w);
        r.m[2] = 2 * (x * z + y * w);
        r.m[3] = 2 * (x * y + z * w);
        r.m[4] = 1 - 2 * (x * x + z * z);
        r.m[5] = 2 * (y * z - x * w);
        r.m[6] = 2 * (x * z - y * w);
        r.m[7] = 2 * (y * z + x * w);
        r.m[8] = 1 - 2 * (x * x + y * y);
        return r;
    }

    /** The turn about the vertical (y) axis, in degrees. */
    public double toEulerYaw() {
        return Math.toDegrees(Math.atan2(m[2], m[8]));
    }
}
