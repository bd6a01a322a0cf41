/*
 * A worker thread that loads page 1 of the favorites list, started by FavoritesPanel.refresh.
 */
package unnamed;

final class FavoritesRefreshThread extends Thread {

    private final FavoritesPanel panel;

    FavoritesRefreshThread(FavoritesPanel favoritespage) {
        panel = favoritespage;
    }

    public final void run() {
        FavoritesPanel.getListPanel(panel).loadPage(1);
    }

}
