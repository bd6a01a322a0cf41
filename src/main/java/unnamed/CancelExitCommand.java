/*
 * Cancel button of the exit dialog; its handler does nothing itself.
 */
package unnamed;

final class CancelExitCommand extends Button {
    CancelExitCommand(MainMenu mainMenu, String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent actionEvent) {
    }
}
