/*
 * A command button that shows the screen given at construction; the favorites panel argument is
 * not kept.
 */
package unnamed;

final class FavoritesBackButton extends Button {

    private final Screen parentPanel;

    FavoritesBackButton(FavoritesPanel favoritespage, String s, Screen screen) {
        super(s);
        parentPanel = screen;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        parentPanel.show();
    }

}
