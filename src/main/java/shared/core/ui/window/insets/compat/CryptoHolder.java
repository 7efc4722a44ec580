package shared.core.ui.window.insets.compat;

import android.view.Window;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * A window's system bars: their appearance, and the insets they take from the content.
 */
public final class CryptoHolder {
    public final Window window;
    public final WindowInsetsControllerCompat insetsController;

    public CryptoHolder(Window window) {
        this.window = window;
        this.insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
    }

    public void setInsetsListener(OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), listener);
    }
}
