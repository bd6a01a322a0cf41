/*
 * A command button that removes the selected favorite by starting a FavoritesDeleteThread, so the
 * work leaves the thread handling the press.
 */
package unnamed;

final class FavoritesDeleteButton extends Button {

    private final FavoritesPanel owner;

    FavoritesDeleteButton(FavoritesPanel favoritespage, String s) {
        super(s);
        owner = favoritespage;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        (new FavoritesDeleteThread(this)).start();
    }

    /**
     * Static accessor that FavoritesDeleteThread uses to reach the owning panel.
     */
    static FavoritesPanel getOwner(FavoritesDeleteButton favoritesdeletebutton) {
        return favoritesdeletebutton.owner;
    }

}
