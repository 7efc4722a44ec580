/*
 * Callback with a single no-argument method for reacting to a click.
 */
package app.ui.listener;

public interface ClickListener {

    void onClick();
}
