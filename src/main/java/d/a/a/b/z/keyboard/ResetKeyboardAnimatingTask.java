/*
 * Resets the shared SoftKeyboardController.animating flag when it runs, 500 ms after the talkback
 * keyboard starts sliding in.
 */
package d.a.a.b.z.keyboard;

public class ResetKeyboardAnimatingTask implements Runnable {
    public ResetKeyboardAnimatingTask(SoftKeyboardController softKeyboardController) {
    }

    @Override
    public void run() {
        SoftKeyboardController.animating = false;
    }
}
