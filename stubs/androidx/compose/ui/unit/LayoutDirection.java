// Stand-in for Compose UI's LayoutDirection (not served).
package androidx.compose.ui.unit;

public enum LayoutDirection {
    Ltr,
    Rtl
}
