// Stand-in for Compose UI's Density (not served): the screen density a layout node measures with.
package androidx.compose.ui.unit;

public interface Density {
}
