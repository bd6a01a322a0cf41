/*
 * When focus leaves, stores the list's selected index in lastIndex and sets the model index to -2;
 * when focus returns, reselects the stored index.
 */
package unnamed;

final class HomeChapterFocusListener implements FocusListener2 {
    private final ListBase list;

    HomeChapterFocusListener(CartoonHomePage cartoonHomePage, ListBase list) {
        this.list = list;
    }

    @Override
    public final void focusLost(CellRenderer cellRenderer) {
        this.list.lastIndex = this.list.getSelectedIndex();
        this.list.getModel().setSelectedIndex(-2);
    }

    @Override
    public final void focusGained(CellRenderer cellRenderer) {
        this.list.setSelectedIndex(this.list.lastIndex);
    }
}
