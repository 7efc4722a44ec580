// Stand-in for Compose UI's MeasurePolicy (not served): how a layout node places its children.
package androidx.compose.ui.layout;

public interface MeasurePolicy {
}
