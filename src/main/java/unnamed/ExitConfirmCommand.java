/*
 * Confirm button in the exit dialog; it casts the stored application object to MIDlet and tells
 * the platform the application is destroyed.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

final class ExitConfirmCommand extends Button {
    ExitConfirmCommand(OpusDetailPage page, String label) {
        super(label);
    }

    public final void actionPerformed(ActionEvent event) {
        ((MIDlet) ApiConfig.cartoonApp).notifyDestroyed();
    }
}
