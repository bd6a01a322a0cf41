/*
 * Button that asks the MIDlet platform to dial the number in a tel: URI when pressed; a
 * ConnectionNotFoundException from that request is caught and ignored.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class CallCommand extends Button {

        CallCommand(NetworkHintScreen networkhint, String label) {
            super(label);
        }

        public final void actionPerformed(ActionEvent e) {
            try {
                ((MIDlet) ApiConfig.cartoonApp).platformRequest("tel:10086");
            } catch (ConnectionNotFoundException ex) {
            }
        }
    }
