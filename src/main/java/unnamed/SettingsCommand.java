/*
 * Settings button that builds and shows a new SettingsScreen on each press.
 */
package unnamed;

final class SettingsCommand extends Button {
    SettingsCommand(MainMenu mainMenu, String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        SettingsScreen settingsScreen = new SettingsScreen();
        settingsScreen.show();
    }
}
