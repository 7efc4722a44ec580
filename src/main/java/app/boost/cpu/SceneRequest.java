/*
 * Pairs a preset scene with a status, which stays null until a caller sets it.
 */
package app.boost.cpu;

import android.ss.com.vboost.CustomScene;
import android.ss.com.vboost.Status;

public class SceneRequest {
    public CustomScene customScene;
    public Status status;

    public SceneRequest(CustomScene customScene) {
        this.customScene = customScene;
    }
}
