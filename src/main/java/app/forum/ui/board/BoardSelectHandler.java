package app.forum.ui.board;

import app.core.assistant.forum.ui.board.CategoryListener;

/**
 * The board-select mode of a board list: holds the listener that is told of the picked board.
 */
public class BoardSelectHandler {
    public final CategoryListener callback;

    public BoardSelectHandler(CategoryListener callback) {
        this.callback = callback;
    }
}
