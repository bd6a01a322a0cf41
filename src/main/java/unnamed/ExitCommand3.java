/*
 * Exit button: pressing it calls notifyDestroyed on the application's MIDlet, which ends the
 * application.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

final class ExitCommand3 extends Button {

        ExitCommand3(NetworkHintScreen networkhint, String label) {
            super(label);
        }

        public final void actionPerformed(ActionEvent e) {
            ((MIDlet)ApiConfig.cartoonApp).notifyDestroyed();
        }
    }
