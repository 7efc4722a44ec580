/*
 * Shared static list holding GaltaNorH5Activity instances through weak references, so listed
 * activities can still be garbage collected.
 */
package d.a.a.b.h5;

import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ActivityRegistry {

    public static LinkedList<WeakReference<GaltaNorH5Activity>> activities
            = new LinkedList<WeakReference<GaltaNorH5Activity>>();
}
