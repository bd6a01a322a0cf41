/*
 * Menu button that opens a newly built HelpScreen on every press.
 */
package unnamed;

final class HelpCommand extends Button {
    HelpCommand(MainMenu mainMenu, String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        HelpScreen helpScreen = new HelpScreen();
        helpScreen.show();
    }
}
