/*
 * Stores a recommend-tab list's selected row in savedIndex and sets the model index to -2 on focus
 * loss, then restores the stored row on focus gain.
 */
package unnamed;

final class HomeSelectListener implements FocusListener2 {
    private final ListBase list;

    HomeSelectListener(HomeActivity activity, ListBase listBase) {
        this.list = listBase;
    }

    public final void focusLost(CellRenderer component) {
        this.list.savedIndex = this.list.getSelectedIndex();
        this.list.getModel().setSelectedIndex(-2);
    }

    public final void focusGained(CellRenderer component) {
        this.list.setSelectedIndex(this.list.savedIndex);
    }
}
