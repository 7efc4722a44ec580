// Stand-in for Compose UI's InspectorInfo (not served): a modifier's name and properties for the layout inspector.
package androidx.compose.ui.platform;

public final class InspectorInfo {
    private String name;
    private final ValueElementSequence properties = new ValueElementSequence();

    public void setName(String name) {
        this.name = name;
    }

    public ValueElementSequence getProperties() {
        return properties;
    }
}
