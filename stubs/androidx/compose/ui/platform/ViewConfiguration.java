// Stand-in for Compose UI's ViewConfiguration (not served): the touch settings a layout node gets.
package androidx.compose.ui.platform;

public interface ViewConfiguration {
}
