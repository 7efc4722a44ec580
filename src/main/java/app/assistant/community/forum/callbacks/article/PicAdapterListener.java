package app.assistant.community.forum.callbacks.article;

/** Told when a picture of the comment's strip was removed. */
public interface PicAdapterListener {
    void onPicRemoved(int position);
}
