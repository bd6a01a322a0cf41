/*
 * Opens the detail page of the opus picked in one recommend-tab node list; the selected row
 * indexes the opus array built in the same order, and focus then returns to the list.
 */
package unnamed;

final class HomeItemListener implements ActionListener {
    private final OpusItem4[] opusItems;
    private final ListBase list;

    HomeItemListener(HomeActivity activity, OpusItem4[] items, ListBase listBase) {
        this.opusItems = items;
        this.list = listBase;
    }

    public final void actionPerformed(ActionEvent e) {
        AppScreens.getInstance().getOpusDetailPage().open(this.opusItems[this.list.getSelectedIndex()].opusId, "4", AppScreens.getInstance().getMainMenu());
        this.list.setFocus(true);
    }
}
