package app.core.assistant.forum.ui.board;

/**
 * Told which row of a board list was picked.
 */
public interface CategoryListener {
    void onCategorySelected(int position);
}
