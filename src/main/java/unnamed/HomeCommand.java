/*
 * Soft key that shows the main menu screen, whichever screen opened this page.
 */
package unnamed;

final class HomeCommand extends Button {
    HomeCommand(OpusDetailPage page, String label) {
        super(label);
    }

    public final void actionPerformed(ActionEvent event) {
        AppScreens.getInstance().getMainMenu().show();
    }
}
