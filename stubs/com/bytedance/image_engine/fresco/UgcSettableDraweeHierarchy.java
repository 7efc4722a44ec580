// Stand-in for the maker's settable drawee hierarchy type: Fresco's own SettableDraweeHierarchy (no members of its own).
package com.bytedance.image_engine.fresco;

import com.facebook.drawee.interfaces.SettableDraweeHierarchy;

public interface UgcSettableDraweeHierarchy extends SettableDraweeHierarchy {
}
