/*
 * OK button of HelpScreen that returns to the shared main menu from AppScreens.
 */
package unnamed;

final class OkCommand extends Button {
    OkCommand(HelpScreen parent, String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        MainMenu mainMenu = AppScreens.getInstance().getMainMenu();
        mainMenu.show();
    }
}
