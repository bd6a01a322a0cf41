/*
 * A worker thread that calls removeFavor on the list of the favorites panel that owns the delete
 * button.
 */
package unnamed;

final class FavoritesDeleteThread extends Thread {

    private final FavoritesDeleteButton button;

    FavoritesDeleteThread(FavoritesDeleteButton favoritesdeletebutton) {
        button = favoritesdeletebutton;
    }

    public final void run() {
        FavoritesPanel.getListPanel(FavoritesDeleteButton.getOwner(button)).removeFavor();
    }

}
