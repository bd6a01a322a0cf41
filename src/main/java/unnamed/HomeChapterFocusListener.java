package unnamed;

final class HomeChapterFocusListener implements FocusListener2 {
    private final ListBase list;

    HomeChapterFocusListener(CartoonHomePage cartoonHomePage, ListBase list) {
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
