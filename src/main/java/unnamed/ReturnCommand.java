/*
 * Back button of ComicList that returns to the shared main menu from AppScreens.
 */
package unnamed;

final class ReturnCommand extends Button {
    ReturnCommand(ComicList comicList, String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        MainMenu mainMenu = AppScreens.getInstance().getMainMenu();
        mainMenu.show();
    }
}
