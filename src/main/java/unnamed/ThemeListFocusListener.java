/*
 * Calls setFocus(true) on the category list both when it loses focus and when it gains focus; the
 * page argument is unused.
 */
package unnamed;

final class ThemeListFocusListener implements FocusListener2 {
    private final ListBase list;

    ThemeListFocusListener(CartoonHomePage cartoonHomePage, ListBase list) {
        this.list = list;
    }

    @Override
    public final void focusLost(CellRenderer cellRenderer) {
        this.list.setFocus(true);
    }

    @Override
    public final void focusGained(CellRenderer cellRenderer) {
        this.list.setFocus(true);
    }
}
