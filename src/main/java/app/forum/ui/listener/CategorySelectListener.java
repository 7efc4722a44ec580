package app.forum.ui.listener;

/**
 * Told when another category title is checked: the name and id of the category checked before,
 * the id of the new one and where the change came from.
 */
public interface CategorySelectListener {
    void onCategoryChanged(String previousName, String previousId, String categoryId, String trackSource);
}
