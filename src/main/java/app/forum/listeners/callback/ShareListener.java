/*
 * Receives a share request with a URL, title, description and image URL.
 */
package app.forum.listeners.callback;

public interface ShareListener {
    void onShare(String url, String title, String description, String imageUrl);
}
