package unnamed;

final class CommentListListener implements FocusListener2 {
    private final OpusDetailPage page;

    CommentListListener(OpusDetailPage page) {
        this.page = page;
    }

    public final void onFocusGained(CellRenderer cell) {
        OpusDetailPage.getCommentList(this.page).selectedIndex =
            OpusDetailPage.getCommentList(this.page).currentIndex();
        OpusDetailPage.getCommentList(this.page).getModel().setSelectedIndex(-1);
    }

    public final void onFocusLost(CellRenderer cell) {
        OpusDetailPage.getCommentList(this.page).setSelectedIndex(
            OpusDetailPage.getCommentList(this.page).selectedIndex
        );
    }
}
