/*
 * A read-only 2D transform: X/Y translation, X/Y scale and a rotation, all floats.
 */
package com.quasavex.assistantphone.connect.meishe;

public interface Transform2D {
    float getTransX();

    float getTransY();

    float getScaleX();

    float getScaleY();

    float getRotate();


}
