package unnamed;

final class HomeSelectListener implements FocusListener2 {
    private final ListBase list;

    HomeSelectListener(HomeActivity activity, ListBase listBase) {
        this.list = listBase;
    }

    public final void focusLost(CellRenderer component) {
        this.list.a = this.list.q();
        this.list.w().b(-2);
    }

    public final void focusGained(CellRenderer component) {
        this.list.d(this.list.a);
    }
}
