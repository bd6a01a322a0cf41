/*
 * A command button that calls openItem on the owning favorites panel's list, on the thread
 * handling the press.
 */
package unnamed;

final class FavoritesOpenButton extends Button {

    private final FavoritesPanel owner;

    FavoritesOpenButton(FavoritesPanel favoritespage, String s) {
        super(s);
        owner = favoritespage;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        FavoritesPanel.getListPanel(owner).openItem();
    }

}
