/*
 * Reports an action on a list item by its position and item id.
 */
package app.forum.listeners.callback;

public interface ItemActionListener {
    void onItemAction(int position, String itemId);
}
