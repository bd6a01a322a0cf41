/*
 * Focus listener for the comment list; it reaches the list through the canvas's owner screen.
 */
package unnamed;

/**
 * 评论列表的焦点消息处理类。
 */
final class CommentPagingListener implements FocusListener2 {
    private final CommentListCanvas canvas;
    CommentPagingListener(CommentListCanvas canvas, CommentListScreen screen) {
        this.canvas = canvas;
    }

    /**
     * Remembers the selected index in savedIndex and clears the model selection, so no row looks
     * selected while focus is away.
     */
    public final void focusLost(CellRenderer focusCell) {
        CommentListScreen.getList(CommentListCanvas.getOwner(canvas)).savedIndex = CommentListScreen.getList(CommentListCanvas.getOwner(canvas)).getSelectedIndex();
        CommentListScreen.getList(CommentListCanvas.getOwner(canvas)).getModel().setSelectedIndex(-1);
    }

    /**
     * Restores the index that focusLost saved.
     */
    public final void focusGained(CellRenderer focusCell) {
        CommentListScreen.getList(CommentListCanvas.getOwner(canvas)).setSelectedIndex(CommentListScreen.getList(CommentListCanvas.getOwner(canvas)).savedIndex);
    }
}
