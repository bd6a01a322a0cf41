/*
 * Switch button that moves the main menu to the next tab through MainMenu.switchTab.
 */
package unnamed;

final class SwitchCommand extends Button {
    private final MainMenu menu;

    SwitchCommand(MainMenu mainMenu, String text) {
        super(text);
        menu = mainMenu;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        MainMenu.switchTab(menu);
    }
}
