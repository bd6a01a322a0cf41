/*
 * Opens the detail page for the work at the ranking title list's selected row with the main menu,
 * then refocuses that list; the page argument is unused.
 */
package unnamed;

final class RankChapterClickListener implements ActionListener {
    private final ComicItem[] items;
    private final ListBase list;

    RankChapterClickListener(CartoonHomePage cartoonHomePage, ComicItem[] items, ListBase list) {
        this.items = items;
        this.list = list;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AppScreens.getInstance().getOpusDetailPage().open(this.items[this.list.getSelectedIndex()].opusId, "2",
            AppScreens.getInstance().getMainMenu());
        this.list.setFocus(true);
    }
}
