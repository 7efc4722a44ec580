// Stand-in for the video SDK's image-editing API (undoredo calls): what VEImage calls on its UndoRedo invoker.
package com.ss.android.vesdk.internal;

import com.ss.android.vesdk.bean.VEUndoRedoBean;

public interface IVEImageUndoRedo {
    String cacheCurrentFrame(String p0, boolean p1);
    void enableUndoRedo();
    void executeConfirmParams();
    void executeRedoUndo(boolean p0, int p1, boolean p2);
    java.util.ArrayList<VEUndoRedoBean> getUndoRedoList(boolean p0, int p1);
    int getUndoRedoListSize(boolean p0);
}
