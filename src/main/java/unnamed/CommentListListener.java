/*
 * Keeps the comment list's selection while focus is away. On losing focus it saves the selected
 * index into the list's own field and clears the model's selection; on gaining focus it restores
 * that saved index.
 */
package unnamed;

final class CommentListListener implements FocusListener2 {
    private final OpusDetailPage page;

    CommentListListener(OpusDetailPage page) {
        this.page = page;
    }

    public final void focusLost(CellRenderer cell) {
        OpusDetailPage.getCommentList(this.page).selectedIndex =
            OpusDetailPage.getCommentList(this.page).getSelectedIndex();
        OpusDetailPage.getCommentList(this.page).getModel().setSelectedIndex(-1);
    }

    public final void focusGained(CellRenderer cell) {
        OpusDetailPage.getCommentList(this.page).setSelectedIndex(
            OpusDetailPage.getCommentList(this.page).selectedIndex
        );
    }
}
