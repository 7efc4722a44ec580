/*
 * Lets callers request an ISceneDelegate for a given class.
 */
package com.bytedance.android.gaia.scene;

public interface ISceneAbility {

    <T> ISceneDelegate getSceneDelegate(Class<T> condition);
}
