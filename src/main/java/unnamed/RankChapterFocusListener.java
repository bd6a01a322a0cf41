package unnamed;

final class RankChapterFocusListener implements FocusListener2 {
    private final ListBase list;

    RankChapterFocusListener(CartoonHomePage cartoonHomePage, ListBase list) {
        this.list = list;
    }

    @Override
    public final void onFocus(CellRenderer cellRenderer) {
        this.list.lastIndex = this.list.getSelectedIndex();
        this.list.getItemStyle().setSpacing(-2);
    }

    @Override
    public final void onRelease(CellRenderer cellRenderer) {
        this.list.setSelectedIndex(this.list.lastIndex);
    }
}
