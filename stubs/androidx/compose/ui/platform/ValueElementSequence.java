// Stand-in for Compose UI's inspector properties (not served): named values in the order they were set.
package androidx.compose.ui.platform;

import java.util.ArrayList;
import java.util.List;

public final class ValueElementSequence {
    private final List<Object[]> elements = new ArrayList<>();

    public void set(String name, Object value) {
        elements.add(new Object[] {name, value});
    }
}
