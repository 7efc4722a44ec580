/*
 * Scrolls the holder's scroll view to its bottom when run; 130 is View.FOCUS_DOWN for fullScroll.
 */
package app.keepdialog.holder;

public class ScrollToBottomTask implements Runnable {
    public final BankCardFormHolder holder;

    public ScrollToBottomTask(BankCardFormHolder bankCardFormHolder) {
        this.holder = bankCardFormHolder;
    }

    @Override
    public void run() {
        this.holder.scrollView.fullScroll(130);
    }
}
