/*
 * Labelled button that ends the application through the shared MIDlet when pressed.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

final class ExitCommand4 extends Button {
   ExitCommand4(GameLoop owner, String label) {
      super(label);
   }

   public final void actionPerformed(ActionEvent event) {
      ((MIDlet)ApiConfig.cartoonApp).notifyDestroyed();
   }
}
