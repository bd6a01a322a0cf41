/*
 * Confirm button of the exit dialog; it ends the application by calling notifyDestroyed on the
 * MIDlet stored in ApiConfig.cartoonApp.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

final class ConfirmExitCommand extends Button {
    ConfirmExitCommand(MainMenu mainMenu, String text) {
        super(text);
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        MIDlet midlet = (MIDlet) ApiConfig.cartoonApp;
        midlet.notifyDestroyed();
    }
}
